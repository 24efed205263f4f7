/*
 * Adds nothing to BaseResponse. NetworkDataApi first parses every reply as this class to check
 * success.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

public class CommonResponse extends BaseResponse {
}
