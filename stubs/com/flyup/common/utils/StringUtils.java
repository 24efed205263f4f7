// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.common.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
