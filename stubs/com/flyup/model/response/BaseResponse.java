// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.model.response;

public class BaseResponse {
    private int errorCode;
    private String errorMsg;
    private int isSucceed;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public boolean isSuccessful() {
        return errorCode == 0;
    }
}
