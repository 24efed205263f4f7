/*
 * Runs at launch: stores the device id, then has its presenter send three requests in turn. When
 * step0 is answered, it opens the phone registration screen with that reply and closes itself.
 */
package com.midenix.dongxin.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;

import com.flyup.utils.AuthUtils;
import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.presenter.WelecomPrestener;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.view.IWelecomView;

/**
 * The launcher: activates the install, fetches the user term and step0, then opens the phone screen.
 */
public class WelecomActivity extends OneBaseActivity implements IWelecomView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved before any of the presenter's requests are made.
        SharePreferenceUtil.saveString("deviceId", AuthUtils.getUniqueId(this));
        WelecomPrestener presenter = new WelecomPrestener(this);
        presenter.activate();
        presenter.getUserTerm();
        presenter.step0();
    }

    @Override
    public void step0Result(Step0Reponse response) {
        Intent intent = new Intent(this, PhoneRegistActvity.class);
        intent.putExtra("KEY_STEP0", response);
        startActivity(intent);
        // finish takes the launcher off the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
