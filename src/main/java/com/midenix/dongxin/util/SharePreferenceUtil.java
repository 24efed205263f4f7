/*
 * Static get and save helpers over the private preferences file dongxin, opened from the
 * application context on each call.
 */
package com.midenix.dongxin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;

public class SharePreferenceUtil {
    private static SharedPreferences preferences() {
        return UIUtils.getContext().getSharedPreferences("dongxin", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(String key, boolean value) {
        // apply returns at once and writes to disk in the background, while later reads see the
        // new value right away.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }
}
