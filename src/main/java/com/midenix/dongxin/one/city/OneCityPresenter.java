package com.midenix.dongxin.one.city;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseResponse;

public class OneCityPresenter extends MvpBasePresenter<OneCityView> {
    private static final String CITY_URL = "/user/getTheCityUsers.dx";

    public void floowAdv() {
        NetworkDataApi.getInstance().getAdvList(this);
    }

    public void getTheCityUsers(int page) {
        NetworkDataApi.getInstance().getTheCityUsers(page, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse baseResponse) {
        if (!isViewAttached()) {
            return true;
        }
        if (baseResponse instanceof OneTheCityResponse) {
            getView().setTheCityUsers((OneTheCityResponse) baseResponse);
        } else if (baseResponse instanceof OneAdvertiseResponse) {
            getView().setFloowAdv((OneAdvertiseResponse) baseResponse);
        } else if (CITY_URL.equals(url)) {
            getView().setTheCityUsersFailure();
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (isViewAttached() && CITY_URL.equals(url)) {
            getView().setTheCityUsersFailure();
        }
        return true;
    }
}
