/*
 * Public-field bean for one listed user, as parsed from the user-page replies, with a list of
 * named interests.
 */
package com.midenix.dongxin.one.city;

import java.util.List;

public class OneUser {
    public String userId;
    public String nickName;
    public String userIcon;
    /** 1 is female. */
    public int sex;
    public int age;
    public String city;
    public String activeTimeString;
    public boolean isOnline;
    public List<Interest> interest;

    /**
     * Each interest carries only its name.
     */
    public static class Interest {
        public String name;
    }
}
