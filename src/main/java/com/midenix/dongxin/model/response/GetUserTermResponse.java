/*
 * Reply carrying a single userTerm string, which is null when the JSON omits it.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

public class GetUserTermResponse extends BaseResponse {
    private String userTerm;

    public String getUserTerm() {
        return userTerm;
    }
}
