/*
 * Callbacks the full-info screen implements for registration results, the device-id user lookup
 * and a refresh from step0 data.
 */
package com.midenix.dongxin.registlogin.view;

import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.Step0Reponse;

public interface FullInfoV2View {
    void registSCSuccess();

    void registSCFailure();

    void registedSecond();

    void getUserByDeviceId(GetUserByDeviceIdResponse data);

    void refreshUI(Step0Reponse step0);
}
