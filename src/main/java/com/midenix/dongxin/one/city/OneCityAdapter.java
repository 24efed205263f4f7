/*
 * Adapts the recommend adapter to the same-city grid by handing it users and ad lists through the
 * parent's setters.
 */
package com.midenix.dongxin.one.city;

import android.app.Activity;

import com.midenix.dongxin.one.recommend.OneRecommendAdapter;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseResponse;

import java.util.List;

/**
 * The recommend list's cells, header and footer, for the same-city grid.
 */
public class OneCityAdapter extends OneRecommendAdapter {

    public OneCityAdapter(List<OneUser> userList, Activity activity, OneCityFragment fragment) {
        // Passes null as the parent's third argument.
        super(activity, userList, null);
    }

    public void setAdvList(OneAdvertiseResponse response) {
        // Unwraps the reply; a null response throws before the parent is called.
        setAdvList(response.advList);
    }

    public void setData(List<OneUser> userList) {
        // Forwards the list to the parent's setUserList.
        setUserList(userList);
    }
}
