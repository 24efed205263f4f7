/*
 * Reply type with no fields beyond BaseResponse, passed to OneCityView.sayHiSuccess.
 */
package com.midenix.dongxin.one.city;

import com.flyup.model.response.BaseResponse;

public class OneSayHiResponse extends BaseResponse {
}
