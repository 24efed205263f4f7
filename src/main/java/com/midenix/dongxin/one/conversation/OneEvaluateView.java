/*
 * Results the evaluation screen shows: report success, report failure with the error reply or
 * null, and save success or failure.
 */
package com.midenix.dongxin.one.conversation;

import com.midenix.dongxin.model.response.CommonResponse;

public interface OneEvaluateView {
    void onReportSuccess();

    void onReportFail(CommonResponse response);

    void onSaveSuccess();

    void onSaveFailure();
}
