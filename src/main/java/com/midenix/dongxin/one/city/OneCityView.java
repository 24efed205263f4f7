/*
 * Callbacks the same-city screen implements for its presenter: a page of users or its failure, a
 * sayHi reply, and the ad list.
 */
package com.midenix.dongxin.one.city;

import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseResponse;

public interface OneCityView {
    void setTheCityUsers(OneTheCityResponse response);

    void setTheCityUsersFailure();

    void sayHiSuccess(OneSayHiResponse response);

    void setFloowAdv(OneAdvertiseResponse advList);
}
