/*
 * Singleton that reads and writes one boolean, stored under upload_activate in the shared
 * preferences, which reads as false until first saved.
 */
package com.midenix.dongxin.util;

public class PreferenceUtil {
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public boolean getUpLoadActivateTAG() {
        return SharePreferenceUtil.getBoolean("upload_activate", false);
    }

    public void setUpLoadActivateData(boolean uploaded) {
        SharePreferenceUtil.saveBoolean("upload_activate", uploaded);
    }
}
