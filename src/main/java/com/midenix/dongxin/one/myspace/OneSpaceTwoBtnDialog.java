/*
 * Builds a confirmation dialog with a title and two buttons from strings kept in its arguments,
 * and tells a listener which button was tapped. Callers create it with getInstance, call
 * setListener, then show it, and onCreateDialog reads the texts back when the dialog is built.
 */
package com.midenix.dongxin.one.myspace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 标题加左右两个按钮的确认框
 */
public class OneSpaceTwoBtnDialog extends DialogFragment {

    public interface OnBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private OnBtnClickListener listener;

    /**
     * The texts go into the arguments Bundle rather than fields, which Android keeps when it
     * recreates the fragment.
     */
    public static OneSpaceTwoBtnDialog getInstance(String title, String left, String right) {
        OneSpaceTwoBtnDialog dialog = new OneSpaceTwoBtnDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("left", left);
        bundle.putString("right", right);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The left text labels the negative button and the right text the positive one, each
        // calling the matching listener method.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setNegativeButton(getArguments().getString("left"), (dialog, which) -> listener.onLeftClick())
                .setPositiveButton(getArguments().getString("right"), (dialog, which) -> listener.onRightClick())
                .create();
    }
}
