package com.midenix.dongxin.util;

/**
 * Both fields are null until a location is stored in them.
 */
public class Constants {
    /** Names of the located province and city. */
    public static String province;
    public static String city;
}
