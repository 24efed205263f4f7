// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.common.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
