package com.midenix.dongxin.util;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.dao.OnePeanutContract;
import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.model.response.SimpleSiginReponse;
import com.midenix.dongxin.view.custome.Toast;

import java.util.Collections;

public class ToolsUtil {
    /**
     * Keeps the sign-in, and the account with its password in the local table, so that a later
     * sign-in on this device can log in with it.
     */
    public static void registSuccess(SimpleSiginReponse response) {
        // Same keys that LogInPresenter writes, so both ways in leave the same sign-in.
        SharePreferenceUtil.saveString("userId", response.getUserId());
        SharePreferenceUtil.saveString("token", response.getToken());
        // The application's user is changed in place and then added to the table.
        User user = MyApplication.getInstance().getUser_2();
        user.setMobileNo(response.getUserId());
        user.setPassword(response.getPassword());
        user.setNickname(response.getNickName());
        user.setSex(response.getSex());
        OnePeanutContract.UserEntry.add(Collections.singletonList(user));
    }

    /** Sex 0 is male, 1 female. */
    public static boolean isMan() {
        // Only 0 counts as male; any other value returns false.
        return MyApplication.getInstance().getUser_2().getSex() == 0;
    }

    public static void showLongToast(String text) {
        Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
