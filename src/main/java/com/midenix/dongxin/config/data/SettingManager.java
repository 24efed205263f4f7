/*
 * Process-wide holder for the pay settings. loadPaySetting posts a request, and when the reply is
 * a PaySetting it is stored in the single instance.
 */
package com.midenix.dongxin.config.data;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.NetWorkCallBackImpl;
import com.midenix.dongxin.net.NetworkDataApi;

public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();
    private PaySetting paySetting;

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the pay settings and keeps them. */
    public void loadPaySetting() {
        NetworkDataApi.getInstance().getPaySetting(new NetWorkCallBackImpl() {
            @Override
            public boolean onSuccess(String url, Object response) {
                // Error replies arrive as a different response class and are skipped, so any
                // earlier value stays.
                if (response instanceof PaySetting) {
                    paySetting = (PaySetting) response;
                }
                // Passes the reply on to the default handling after storing it.
                return super.onSuccess(url, response);
            }
        });
    }

    public static class PaySetting extends BaseResponse {
        public String qq;
    }
}
