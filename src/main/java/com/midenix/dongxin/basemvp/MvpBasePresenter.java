/*
 * Keeps a reference to one view between attachView and detachView. Callers check isViewAttached
 * before using getView, which returns null after detachView.
 */
package com.midenix.dongxin.basemvp;

import com.midenix.dongxin.presenter.Presenter;

public class MvpBasePresenter<V> extends Presenter {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
