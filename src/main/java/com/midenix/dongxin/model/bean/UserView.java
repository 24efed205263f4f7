/*
 * Holds a purpose string that can only be set; the class has no getter for it.
 */
package com.midenix.dongxin.model.bean;

public class UserView {
    private String purpose;

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
