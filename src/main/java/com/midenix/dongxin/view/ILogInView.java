/*
 * Login screen side of the presenter: typed credentials, toasts, and moving on to another
 * activity.
 */
package com.midenix.dongxin.view;

import android.app.Activity;

public interface ILogInView {
    String getPhone();

    String getPwd();

    String getThirdPartyId();

    void startLogin();

    void startHome();

    void thirdPartyLogin();

    void showToast(String msg);

    void moveToNext(Class<? extends Activity> next);
}
