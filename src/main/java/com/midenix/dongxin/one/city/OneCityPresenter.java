/*
 * Presenter for the same-city screen. It asks NetworkDataApi for the ad list or for one page of
 * city users, with itself as the callback, and sends each reply to the attached view according to
 * its class.
 */
package com.midenix.dongxin.one.city;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseResponse;

public class OneCityPresenter extends MvpBasePresenter<OneCityView> {

    public void floowAdv() {
        NetworkDataApi.getInstance().getAdvList(this);
    }

    public void getTheCityUsers(int page) {
        NetworkDataApi.getInstance().getTheCityUsers(page, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse baseResponse) {
        // Replies are told apart by class, not by url. Error replies arrive as another response
        // class and fall through to the else branch.
        if (isViewAttached() && baseResponse instanceof OneTheCityResponse) {
            getView().setTheCityUsers((OneTheCityResponse) baseResponse);
        } else if (isViewAttached() && baseResponse instanceof OneAdvertiseResponse) {
            getView().setFloowAdv((OneAdvertiseResponse) baseResponse);
        } else {
            // Also reached when no view is attached; onFailure then does nothing.
            onFailure(url, null);
        }
        return true;
    }

    /** Also takes error replies; only a failed user list is shown. */
    @Override
    public boolean onFailure(String url, HttpException e) {
        // e is null when this is reached from onSuccess. The ad path starts with /adv, so a failed
        // ad request leaves the view untouched.
        if (isViewAttached() && url.startsWith("/user")) {
            getView().setTheCityUsersFailure();
        }
        return true;
    }
}
