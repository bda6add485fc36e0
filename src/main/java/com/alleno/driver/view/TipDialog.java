/*
 * Shows a confirm dialog with a title, a message aligned by the given gravity, and two buttons.
 * The sure button only reports to the listener set with setDialogListener and leaves closing to
 * it, while cancel dismisses the dialog.
 */
package com.alleno.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alleno.driver.R;

/**
 * 带标题的确认对话框，gravity 为提示文字的对齐方式。取消关闭对话框。
 */
public class TipDialog extends Dialog {

    private DialogListener mListener;

    public TipDialog(String title, String msg, int gravity, String sure, String cancel, Activity activity) {
        super(activity, R.style.views_dialog);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.dialog_tip_title)).setText(title);
        TextView tvMsg = (TextView) findViewById(R.id.dialog_tip_msg);
        tvMsg.setText(msg);
        tvMsg.setGravity(gravity);
        TextView tvSure = (TextView) findViewById(R.id.dialog_tip_sure);
        tvSure.setText(sure);
        // The handler reads mListener at click time, so the listener may be set after
        // construction; a click before that does nothing.
        tvSure.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
        });
        TextView tvCancel = (TextView) findViewById(R.id.dialog_tip_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public void setDialogListener(DialogListener listener) {
        mListener = listener;
    }
}
