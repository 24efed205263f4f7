/*
 * One entry of the ad list, holding just the title that the ad header shows.
 */
package com.midenix.dongxin.one.recommend.advertisement;

public class OneAdvertiseBean {
    public String title;
}
