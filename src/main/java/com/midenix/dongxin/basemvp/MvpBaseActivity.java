/*
 * Base for activities that drive a presenter. onCreate builds it through createPresenter and
 * attaches this activity as its view, and onDestroy detaches it so that later callbacks find no
 * view.
 */
package com.midenix.dongxin.basemvp;

import android.os.Bundle;

import com.midenix.dongxin.one.OneBaseActivity;

public abstract class MvpBaseActivity<P extends MvpBasePresenter> extends OneBaseActivity {
    protected P mBasePresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasePresenter = createPresenter();
        mBasePresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBasePresenter.detachView();
    }
}
