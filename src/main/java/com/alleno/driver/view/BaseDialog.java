/*
 * Applies the theme through Dialog's constructor, then sets the layout, so views exist before the
 * caller's first lookup.
 */
package com.alleno.driver.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 显示给定布局的对话框，构造后即可 findViewById。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        setContentView(layoutRes);
    }
}
