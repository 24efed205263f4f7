// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.model.bean;

public class UserInfo {
    private int sex;
    private String nickName;
    private int purposeId;
    private String userId;

    public int getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public String getUserId() {
        return userId;
    }
}
