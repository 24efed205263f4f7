package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

public class SimpleSiginReponse extends BaseResponse {
    private String socketServer;
    private String userId;
    private String token;
    private String password;

    public String getSocketServer() {
        return socketServer;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }
}
