/*
 * Adds nothing to View beyond the attribute-set constructor that layout inflation calls.
 */
package com.alleno.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的进度视图（布局里的 base_progress_gv），显示与隐藏由 BaseUtils 控制。
 */
public class GifView extends View {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
