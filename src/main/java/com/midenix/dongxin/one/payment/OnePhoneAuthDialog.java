package com.midenix.dongxin.one.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Asks an account without a phone number to bind one.
 */
public class OnePhoneAuthDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only informs: the one button just closes the dialog, with no listener to tell the
        // caller.
        return new AlertDialog.Builder(getActivity())
                .setMessage("请先绑定手机号")
                .setPositiveButton("知道了", null)
                .create();
    }
}
