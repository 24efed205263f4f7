/*
 * Acts as its own network callback: login hands this presenter to the request, and onSuccess or
 * onFailure answer on the view, each returning true to mark the reply as handled.
 */
package com.midenix.dongxin.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.model.response.SimpleSiginReponse;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.StringUtil;
import com.midenix.dongxin.view.ILogInView;

/**
 * Logs in with the view's phone and password; a success keeps the sign-in and moves on to home.
 */
public class LogInPresenter extends Presenter {
    private final ILogInView view;

    public LogInPresenter(ILogInView view) {
        this.view = view;
    }

    public void login() {
        NetworkDataApi.getInstance().login(view.getPhone(), view.getPwd(), this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse baseResponse) {
        // A reply of any other type counts as a failure and shows the server's error message, or a
        // fixed text when that message is empty.
        if (baseResponse instanceof SimpleSiginReponse) {
            SimpleSiginReponse response = (SimpleSiginReponse) baseResponse;
            // userId and token go under the same keys that ToolsUtil.registSuccess writes, and the
            // socket server address is set before home opens.
            SharePreferenceUtil.saveString("userId", response.getUserId());
            SharePreferenceUtil.saveString("token", response.getToken());
            MyApplication.getInstance().setSocketServerUrl(response.getSocketServer());
            view.moveToNext(OneHomeActivity.class);
        } else {
            view.showToast(StringUtil.isEmpty(baseResponse.getErrorMsg()) ? "登录失败" : baseResponse.getErrorMsg());
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        view.showToast("登录失败");
        return true;
    }
}
