/*
 * Serializable pair of an id string and an online flag.
 */
package com.midenix.dongxin.one.detail;

import java.io.Serializable;

public class OneDetailBean implements Serializable {
    public String id;
    public boolean online;
}
