/*
 * One callback for the confirm button of QuitDialog and ReceiveMoneyDialog.
 */
package com.alleno.driver.view;

/**
 * 对话框确定按钮的回调。对话框不会自己关闭，需要时在回调里 dismiss。
 */
public interface DialogListener {
    void onSure();
}
