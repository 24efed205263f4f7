package com.midenix.dongxin.util;

/**
 * The app's name for the library's LogUtil.
 */
public class LogUtil extends com.flyup.common.utils.LogUtil {
}
