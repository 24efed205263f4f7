/*
 * Reply of the activate request, adding an int status to the base fields.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

public class ActivateResponse extends BaseResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
