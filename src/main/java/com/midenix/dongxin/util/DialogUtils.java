/*
 * Groups small UI helpers: one progress dialog at a time, held in a static field, and a popup of
 * report reasons. showProgressFragment first closes any dialog still held, then shows a new one;
 * closeProgressFragment dismisses it, clears the field, and does nothing when none is held.
 */
package com.midenix.dongxin.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;

public class DialogUtils {
    /**
     * At most one is shown at a time; null when none.
     */
    private static ProgressFragment progressFragment;

    public static void showProgressFragment(String msg, FragmentManager fragmentManager) {
        closeProgressFragment();
        progressFragment = new ProgressFragment();
        Bundle bundle = new Bundle();
        // A null message stays null here, and ProgressFragment then falls back to its default
        // text.
        bundle.putString("msg", msg);
        progressFragment.setArguments(bundle);
        progressFragment.show(fragmentManager, "progress");
    }

    public static void closeProgressFragment() {
        if (progressFragment != null) {
            // Unlike a plain dismiss, this does not throw when the host has already saved its
            // state.
            progressFragment.dismissAllowingStateLoss();
            progressFragment = null;
        }
    }

    public static class ProgressFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getArguments().getString("msg") == null ? "请稍候..." : getArguments().getString("msg"));
            return dialog;
        }
    }

    public interface OnReportListener {
        void onReport(int type);
    }

    /** A window listing the report reasons; picking one reports it as type 1, 2, ... */
    public static PopupWindow getPopubReport(final OnReportListener listener) {
        // Array position sets the reported type: index 0 reports 1, and the last of the four
        // reports 4.
        String[] reasons = {"色情低俗", "骚扰谩骂", "广告欺诈", "其他"};
        LinearLayout layout = new LinearLayout(UIUtils.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The last argument makes the window focusable, so it takes input while open.
        final PopupWindow window = new PopupWindow(layout, UIUtils.dip2px(240), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        for (int i = 0; i < reasons.length; i++) {
            // A fresh final copy on each pass, since the click lambda can only capture an
            // effectively final value.
            final int type = i + 1;
            TextView reason = new TextView(UIUtils.getContext());
            reason.setText(reasons[i]);
            reason.setTextColor(Color.BLACK);
            reason.setPadding(UIUtils.dip2px(16), UIUtils.dip2px(12), UIUtils.dip2px(16), UIUtils.dip2px(12));
            reason.setOnClickListener(v -> {
                window.dismiss();
                listener.onReport(type);
            });
            layout.addView(reason);
        }
        return window;
    }
}
