/*
 * A result dialog built from a title, a message and a button text. Its one button calls the
 * listener if one is set, and the dialog stays open unless the listener or a cancel closes it.
 */
package com.alleno.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alleno.driver.R;

/**
 * 收款结果对话框：标题、说明和一个确定按钮。
 */
public class ReceiveMoneyDialog extends Dialog {

    private DialogListener mListener;

    public ReceiveMoneyDialog(String title, String msg, String sure, Activity activity) {
        super(activity, R.style.views_dialog);
        setContentView(R.layout.dialog_receive_money);
        ((TextView) findViewById(R.id.dialog_receive_money_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_receive_money_msg)).setText(msg);
        TextView tvSure = (TextView) findViewById(R.id.dialog_receive_money_sure);
        tvSure.setText(sure);
        // With no listener, the button does nothing, so callers need one that dismisses.
        tvSure.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
        });
    }

    public void setDialogListener(DialogListener listener) {
        mListener = listener;
    }
}
