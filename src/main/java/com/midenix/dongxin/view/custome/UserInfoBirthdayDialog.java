/*
 * A bottom popup around a DatePicker whose OK button closes it and passes the picked date to the
 * listener as text.
 */
package com.midenix.dongxin.view.custome;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.midenix.dongxin.R;

import java.util.Locale;

/**
 * 选择生日，回调 yyyy-MM-dd
 */
public class UserInfoBirthdayDialog extends PopupWindow {
    private UserInfoDialogListener listener;

    public UserInfoBirthdayDialog(Activity activity) {
        super(View.inflate(activity, R.layout.user_info_birthday_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final DatePicker datePicker = (DatePicker) getContentView().findViewById(R.id.birthday_picker);
        getContentView().findViewById(R.id.birthday_ok).setOnClickListener(v -> {
            dismiss();
            // DatePicker months count from 0, hence the plus one, and %02d pads, so 5 March 1990
            // becomes 1990-03-05.
            listener.selectBirthday(String.format(Locale.US, "%d-%02d-%02d", datePicker.getYear(),
                    datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        });
    }

    public void setListener(UserInfoDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Anchors at the bottom of the window that holds the given view.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
