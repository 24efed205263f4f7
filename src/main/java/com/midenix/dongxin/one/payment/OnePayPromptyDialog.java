/*
 * Builds a one-button notice from its arguments, the int "amount" and the string "qq" on two
 * lines, whose button only closes it; a missing "amount" reads as 0.
 */
package com.midenix.dongxin.one.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows the paid "amount" and the service "qq" given as arguments.
 */
public class OnePayPromptyDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("支付金额：" + getArguments().getInt("amount") + "\n客服QQ：" + getArguments().getString("qq"))
                .setPositiveButton("知道了", null)
                .create();
    }
}
