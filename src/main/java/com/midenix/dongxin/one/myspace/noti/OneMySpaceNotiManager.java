package com.midenix.dongxin.one.myspace.noti;

import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.TimeUtil;

public class OneMySpaceNotiManager {
    /** Stores the welcome message of a new registration for the notification list. */
    public static void insertRegistMsg() {
        // Overwrites any earlier message under "regist_msg"; the date comes first, as yyyy-MM-dd.
        SharePreferenceUtil.saveString("regist_msg", TimeUtil.getRoughDate() + " 注册成功，欢迎来到动心");
    }
}
