/*
 * One label's id and name; it is Serializable so that label lists can go into a Parcel.
 */
package com.midenix.dongxin.one.conversation;

import java.io.Serializable;

public class OneLabel implements Serializable {
    public String labelName;
    public int labelId;
}
