/*
 * Forwards the user-term and activate requests to the shared NetworkDataApi. The presenter is
 * passed as the callback and receives each reply on the UI thread.
 */
package com.midenix.dongxin.model.impl;

import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.presenter.Presenter;

public class WelecomModelimpl {
    public void getUserTerm(Presenter presenter) {
        NetworkDataApi.getInstance().getUserTerm(presenter);
    }

    public void uploadActivateData(Presenter presenter) {
        NetworkDataApi.getInstance().uploadActivateData(presenter);
    }
}
