/*
 * Holds the ad header row of the recommend list, a TextView showing the first ad's title. bind
 * expects a non-empty ad list, since it reads entry 0, and the row's root view must be a TextView.
 */
package com.midenix.dongxin.one.recommend.advertisement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midenix.dongxin.one.recommend.OneRecommendFragment;

import java.util.List;

public class OneAdvertiseHolder extends RecyclerView.ViewHolder {

    public OneAdvertiseHolder(View itemView) {
        super(itemView);
    }

    /** Shows the first ad's title; fragment is null in the same-city list. */
    public void bind(Context context, List<OneAdvertiseBean> advList, OneRecommendFragment fragment) {
        ((TextView) itemView).setText(advList.get(0).title);
    }
}
