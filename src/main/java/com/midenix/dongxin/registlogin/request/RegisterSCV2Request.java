/*
 * Holds the fields of one registration request, filled by FullInfoV2Presneter before it is handed
 * to NetworkDataApi.registSCV2. Most fields sit behind getters and setters, while
 * isLocationStrategy, province, city and deviceId are public and assigned directly.
 */
package com.midenix.dongxin.registlogin.request;

public class RegisterSCV2Request {
    private String nickName;
    private String birthday;
    private int sex;
    /**
     * FullInfoV2Presneter's shorter registSCV2 always passes null here.
     */
    private String thirdPartyId;
    private int isInfinite;
    /**
     * 1 when the mobile number is left out and 0 when it is given, as chosen by
     * FullInfoV2Presneter's shorter registSCV2.
     */
    private int skip;
    private String mobileNo;
    private int provinceId;
    private int cityId;
    // 保存注册did
    private String did;

    /**
     * Passed through unchanged from the caller of registSCV2.
     */
    public int isLocationStrategy;
    /**
     * Filled from Constants rather than from the caller, unlike provinceId and cityId.
     */
    public String province;
    public String city;
    /**
     * Read from preferences, and an empty string when none was saved.
     */
    public String deviceId;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public int getIsInfinite() {
        return isInfinite;
    }

    public void setIsInfinite(int isInfinite) {
        this.isInfinite = isInfinite;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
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
}
