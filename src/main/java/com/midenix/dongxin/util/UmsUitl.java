package com.midenix.dongxin.util;

/**
 * Stand-in for the analytics service, which this app can't reach: it logs each event.
 */
public class UmsUitl {
    /**
     * Events go only to the log, under the tag "UmsUitl".
     */
    public static void onClick(String event) {
        LogUtil.i("UmsUitl", event);
    }
}
