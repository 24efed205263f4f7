/*
 * Sends report and comment requests for the evaluation screen and turns each reply into one of
 * four view calls. Replies are told apart by url: the report path goes to the report callbacks,
 * and any other url goes to the save callbacks.
 */
package com.midenix.dongxin.one.conversation;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.presenter.Presenter;

import java.util.List;

public class OneEvaluatePresenter extends Presenter {
    private static final String REPORT = "/user/report.dx";

    /**
     * Held for the presenter's whole lifetime. Unlike MvpBasePresenter, there is no detach step.
     */
    private OneEvaluateView view;

    public OneEvaluatePresenter(OneEvaluateView view) {
        this.view = view;
    }

    public void report(int type, String userId, String nickName) {
        NetworkDataApi.getInstance().report(type, userId, nickName, this);
    }

    public void saveComment(float score, List<Integer> labels, String userId, String fromId, int type) {
        NetworkDataApi.getInstance().saveComment(score, labels, userId, fromId, type, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse baseResponse) {
        if (REPORT.equals(url)) {
            if (baseResponse.isSuccessful()) {
                view.onReportSuccess();
            } else {
                // The cast holds because NetworkDataApi delivers unsuccessful replies as
                // CommonResponse.
                view.onReportFail((CommonResponse) baseResponse);
            }
        } else if (baseResponse.isSuccessful()) {
            view.onSaveSuccess();
        } else {
            view.onSaveFailure();
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (REPORT.equals(url)) {
            // null marks a network failure, as opposed to an error reply from the server.
            view.onReportFail(null);
        } else {
            view.onSaveFailure();
        }
        return true;
    }
}
