/*
 * A popup list of option strings for one spinner, tagged with titleType so one listener can serve
 * several spinners. The adapter draws each row as a padded TextView, coloured by whether it is the
 * selected index, and refreshData passes a new list and selection to it. A tap first dismisses the
 * popup, then reports the position and titleType.
 */
package com.alleno.driver.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alleno.driver.R;

import java.util.List;

/**
 * 下拉选择框。选中一项后关闭，并把位置和 titleType 交给监听者。
 */
public class SpinerPopWindow extends PopupWindow {

    private final int mTitleType;
    private final AbstractSpinerAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemListener;

    public SpinerPopWindow(Context context, int titleType) {
        super(context);
        mTitleType = titleType;
        // 12 dp in pixels: at density 2.0 that is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mAdapter = new AbstractSpinerAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row keeps its old text and colour, so both are set on every call.
                TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
                tv.setPadding(padding, padding, padding, padding);
                tv.setText(mObjects.get(position));
                // Only the row equal to mSelectItem gets views_sure; an index out of range, such
                // as -1, highlights none.
                tv.setTextColor(context.getResources().getColor(position == mSelectItem ? R.color.views_sure : R.color.views_text));
                return tv;
            }
        };
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mItemListener != null) {
                mItemListener.onItemClick(position, mTitleType);
            }
        });
        setContentView(listView);
        // 160 dp wide, 480 px at density 3.0; the height follows the rows.
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key events such as back while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.views_bg)));
    }

    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemListener = listener;
    }
}
