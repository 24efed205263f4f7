/*
 * Holds the footer row of a RecyclerView list, inflated from one_load_more_layout, whose text says
 * either that loading is under way or that nothing more remains.
 */
package com.midenix.dongxin.one.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.dongxin.R;

public class OneLoadMoreHolder extends RecyclerView.ViewHolder {

    private OneLoadMoreHolder(View itemView) {
        super(itemView);
    }

    public static OneLoadMoreHolder getHolder(Context context, ViewGroup parent) {
        return new OneLoadMoreHolder(LayoutInflater.from(context).inflate(R.layout.one_load_more_layout, parent, false));
    }

    /**
     * The layout's root must itself be the TextView, since itemView is cast directly.
     */
    public void setLoadComplete(boolean loadComplete) {
        ((TextView) itemView).setText(loadComplete ? "没有更多了" : "加载中...");
    }
}
