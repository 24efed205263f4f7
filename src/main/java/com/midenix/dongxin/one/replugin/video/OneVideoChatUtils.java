/*
 * Holds a shared static flag and opens the detail screen for one user id. showRecommendDialog
 * wraps the id in a one-item list of detail beans and starts the detail activity from the
 * application context.
 */
package com.midenix.dongxin.one.replugin.video;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.one.detail.OneDetailBean;
import com.midenix.dongxin.util.IntentUtils;

import java.util.ArrayList;

/**
 * The video chat, which this project does not hold, sets showRecommend.
 */
public class OneVideoChatUtils {
    public static boolean showRecommend;

    public static void showRecommendDialog(String userId) {
        OneDetailBean bean = new OneDetailBean();
        bean.id = userId;
        ArrayList<OneDetailBean> list = new ArrayList<>();
        list.add(bean);
        IntentUtils.startDetailActivity(UIUtils.getContext(), list);
    }
}
