package com.midenix.dongxin.util;

import com.flyup.common.utils.StringUtils;

/**
 * The app's name for the library's StringUtils.
 */
public class StringUtil extends StringUtils {
}
