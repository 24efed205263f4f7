/*
 * Plain mutable bean for one account's profile and sign-in fields, set through setters with no
 * checks. The int fields stay 0 and the strings stay null until they are set.
 */
package com.midenix.dongxin.model.bean;

public class User {
    /**
     * Kept as an int, and stored by OnePeanutContract in an INTEGER column.
     */
    private int sex;
    private String nickname;
    private int provinceId;
    private int cityId;
    /**
     * A plain string, with no parsing or format check here.
     */
    private String birthday;
    private int purposeId;
    private String mobileNo;
    /**
     * Kept as given. OnePeanutContract writes it to the local user table next to mobileNo.
     */
    private String password;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
