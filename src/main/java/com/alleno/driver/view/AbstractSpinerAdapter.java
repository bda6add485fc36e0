/*
 * Holds the option strings and the selected index. getItem returns the string, and the item id is
 * the position. refreshData keeps the caller's list object itself, not a copy, and then redraws.
 */
package com.alleno.driver.view;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表的适配器：数据和选中项，条目的样子由子类给出。
 */
public abstract class AbstractSpinerAdapter extends BaseAdapter {

    public interface IOnItemSelectListener {
        /**
         * pos is the chosen row; titleType tells which spinner it came from.
         */
        void onItemClick(int pos, int titleType);
    }

    protected List<String> mObjects = new ArrayList<>();
    protected int mSelectItem;

    public void refreshData(List<String> objects, int selIndex) {
        mObjects = objects;
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
