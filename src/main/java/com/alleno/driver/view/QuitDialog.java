/*
 * A confirmation dialog built from a message and two button texts in the views_dialog style.
 * Confirm calls the listener if one is set and leaves closing to it; cancel only dismisses, with
 * no callback.
 */
package com.alleno.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alleno.driver.R;

/**
 * 确认对话框：一句提示，确定和取消。取消关闭对话框。
 */
public class QuitDialog extends Dialog {

    private DialogListener mListener;

    public QuitDialog(String msg, String sure, String cancel, Activity activity) {
        super(activity, R.style.views_dialog);
        setContentView(R.layout.dialog_quit);
        ((TextView) findViewById(R.id.dialog_quit_msg)).setText(msg);
        TextView tvSure = (TextView) findViewById(R.id.dialog_quit_sure);
        tvSure.setText(sure);
        // With no listener set, the confirm button does nothing.
        tvSure.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
        });
        TextView tvCancel = (TextView) findViewById(R.id.dialog_quit_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public void setDialogListener(DialogListener listener) {
        mListener = listener;
    }
}
