/*
 * Shows a yes/no dialog about whether the payment finished and passes the answer to a listener as
 * a boolean, true for the positive button and false for the negative. The caller creates it with
 * newInstance, sets the listener, then shows it under the fixed tag payResult.
 */
package com.midenix.dongxin.one.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Asks, back from the H5 pay page, whether the payment went through.
 */
public class OneH5PayResultFragment extends DialogFragment {
    private OnPayResultActionListener listener;

    public static OneH5PayResultFragment newInstance() {
        return new OneH5PayResultFragment();
    }

    public void setListener(OnPayResultActionListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "payResult");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("支付是否完成？")
                .setPositiveButton("已完成", (dialog, which) -> listener.onPayResult(true))
                .setNegativeButton("未完成", (dialog, which) -> listener.onPayResult(false))
                .create();
    }

    public interface OnPayResultActionListener {
        void onPayResult(boolean success);
    }
}
