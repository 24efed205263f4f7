package com.midenix.dongxin.util;

public class ReportUtils {
    /** Tells a banned user why, with the server's message. */
    public static void showForbiddenDialog(String msg) {
        // Shown as a long toast instead of a dialog, so it needs no activity.
        ToolsUtil.showLongToast(msg);
    }
}
