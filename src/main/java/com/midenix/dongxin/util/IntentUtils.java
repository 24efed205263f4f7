/*
 * Starts two screens with their data in extras: the full-info screen with a phone number and a
 * step0 reply, and the detail screen with a list of detail beans.
 */
package com.midenix.dongxin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.one.detail.OneDetailActivity;
import com.midenix.dongxin.one.detail.OneDetailBean;
import com.midenix.dongxin.one.signinlogin.OneFullInfoV2Activity;

import java.util.ArrayList;

public class IntentUtils {
    public static void toFullInfoV2(Activity activity, String phoneNum, Step0Reponse step0) {
        Intent intent = new Intent(activity, OneFullInfoV2Activity.class);
        intent.putExtra("KEY_PHONE_NUM", phoneNum);
        intent.putExtra("KEY_STEP0", step0);
        activity.startActivity(intent);
    }

    public static void startDetailActivity(Context context, ArrayList<OneDetailBean> list) {
        Intent intent = new Intent(context, OneDetailActivity.class);
        intent.putExtra("KEY_LIST", list);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
