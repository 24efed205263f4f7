/*
 * Server reply adding a mobile number, an int amount and a qq string to BaseResponse.
 */
package com.midenix.dongxin.one.payment;

import com.flyup.model.response.BaseResponse;

public class OnePayStatusResponse extends BaseResponse {
    public String mobileNo;
    public int amount;
    public String qq;
}
