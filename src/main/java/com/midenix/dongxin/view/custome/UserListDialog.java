/*
 * Lists accounts in a dialog and reports the outcome through one callback: a tapped account, null
 * for the other-account button, or null with isCancel true when the dialog is cancelled.
 */
package com.midenix.dongxin.view.custome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.flyup.common.utils.StringUtils;
import com.midenix.dongxin.model.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 本设备已注册过：选择一个账号登录
 */
public class UserListDialog extends DialogFragment {

    public interface GetUserClickListener {
        void getUserClick(User user, DialogFragment dialog, boolean isCancel);
    }

    private List<User> users = new ArrayList<>();
    private GetUserClickListener listener;

    /**
     * A null list is ignored, keeping the current one, which starts empty.
     */
    public void setData(List<User> users) {
        if (users != null) {
            this.users = users;
        }
    }

    public void setListener(GetUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            User user = users.get(i);
            // A row is the nickname and a space before the mobile number, or the number alone when
            // the nickname is empty.
            names[i] = (StringUtils.isEmpty(user.getNickname()) ? "" : user.getNickname() + " ") + user.getMobileNo();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("该设备已注册过，请选择账号登录")
                .setItems(names, (dialog, which) -> listener.getUserClick(users.get(which), this, false))
                .setPositiveButton("登录其他账号", (dialog, which) -> listener.getUserClick(null, this, false))
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel, by back or a touch outside, also reaches the listener, not just the buttons.
        super.onCancel(dialog);
        listener.getUserClick(null, this, true);
    }
}
