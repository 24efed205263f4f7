/*
 * Holds state shared across the app. onCreate stores the running Application in a static field,
 * and other code reaches one User, one UserView and the term and socket server strings through
 * getInstance.
 */
package com.midenix.dongxin.application;

import android.app.Application;

import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.model.bean.UserView;

public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Created once with the Application and never replaced; the getter returns this same mutable
     * object to every caller.
     */
    private final User user_2 = new User();
    private final UserView userView = new UserView();
    private String mUserTerm;
    private String socketServerUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public User getUser_2() {
        return user_2;
    }

    public UserView getUserView() {
        return userView;
    }

    public void setmUserTerm(String mUserTerm) {
        this.mUserTerm = mUserTerm;
    }

    public void setSocketServerUrl(String socketServerUrl) {
        this.socketServerUrl = socketServerUrl;
    }
}
