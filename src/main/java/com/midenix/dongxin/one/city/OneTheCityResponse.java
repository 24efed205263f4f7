/*
 * One page of users, used for both the same-city request and the recommend request.
 */
package com.midenix.dongxin.one.city;

import com.flyup.model.response.BaseResponse;

import java.util.List;

public class OneTheCityResponse extends BaseResponse {
    public List<OneUser> userList;
}
