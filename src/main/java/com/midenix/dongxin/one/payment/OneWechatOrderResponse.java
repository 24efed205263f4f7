/*
 * Response model adding an order string and a call-pay URL to base response fields.
 */
package com.midenix.dongxin.one.payment;

import com.flyup.model.response.BaseResponse;

public class OneWechatOrderResponse extends BaseResponse {

    public String order;
    public String callPayUrl;
}
