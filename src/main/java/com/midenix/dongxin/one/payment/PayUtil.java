/*
 * Two static payment helpers: one starts the WebView pay activity with the order id and URL as
 * extras, and the other requests a popup status from the network API. On success, the status
 * either shows a phone-auth dialog when no mobile number is set, or a prompt dialog with the
 * amount and qq when the amount falls in one of two ranges.
 */
package com.midenix.dongxin.one.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flyup.common.utils.StringUtils;
import com.flyup.net.NetWorkCallBackImpl;
import com.midenix.dongxin.net.NetworkDataApi;

public class PayUtil {
    public static void startWXH5Pay(Context mContext, String orderId, String url) {
        Intent intent = new Intent(mContext, OneWechatH5PayActivity.class);
        // The extras use the activity's own key constants; an empty URL makes the activity load
        // its fallback page.
        intent.putExtra(OneWechatH5PayActivity.KEY_ORDER, orderId);
        intent.putExtra(OneWechatH5PayActivity.KEY_URL, url);
        mContext.startActivity(intent);
    }

    public static void getPopUpStatus(final Activity activity) {
        NetworkDataApi.getInstance().getPopUpStatus(new NetWorkCallBackImpl() {
            @Override
            public boolean onSuccess(String url, Object bean) {
                // Beans of any other type show no dialog but still reach the base callback below.
                if (bean instanceof OnePayStatusResponse) {
                    OnePayStatusResponse response = (OnePayStatusResponse) bean;
                    if (StringUtils.isEmpty(response.mobileNo)) {
                        OnePhoneAuthDialog dialog = new OnePhoneAuthDialog();
                        dialog.show(activity.getFragmentManager(), "phone");
                    } else if (response.amount > 100000 && response.amount < 110000 || response.amount > 200000 && response.amount < 210000) {
                        OnePayPromptyDialog dialog = new OnePayPromptyDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("amount", response.amount);
                        bundle.putString("qq", response.qq);
                        dialog.setArguments(bundle);
                        dialog.show(activity.getFragmentManager(), "amount");
                    }
                }
                // The base callback's result is returned whether or not a dialog was shown.
                return super.onSuccess(url, bean);
            }
        });
    }
}
