/*
 * Reply to both the register and the login requests. It carries the socket server address, the
 * user id and token, and profile fields, all filled by JSON parsing and read only through getters.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

public class SimpleSiginReponse extends BaseResponse {
    private String socketServer;
    private String userId;
    private String token;
    private String password;
    private String nickName;
    private int sex;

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

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }
}
