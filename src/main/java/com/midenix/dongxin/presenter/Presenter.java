package com.midenix.dongxin.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;

/**
 * Base of the presenters: each callback returns whether it handled the reply, and none does here.
 */
public class Presenter implements NetWorkCallBack<BaseResponse> {
    /**
     * The runtime class's simple name: "LogInPresenter" for a LogInPresenter.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Subclasses override only the callbacks they handle; the others keep returning false.
     */
    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse baseResponse) {
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        return false;
    }
}
