/*
 * Fragment version of the activity base. onCreate builds the presenter and attaches this fragment,
 * and onDestroy detaches it, so replies arriving afterwards see no view.
 */
package com.midenix.dongxin.basemvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class MvpBaseFragment<P extends MvpBasePresenter> extends Fragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
