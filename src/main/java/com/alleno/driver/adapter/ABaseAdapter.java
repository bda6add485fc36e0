/*
 * Base list adapter: rows without a recycled view or tag get the layout from itemLayoutRes
 * inflated and a fresh ViewHolder as tag, then the four-argument getView that subclasses implement
 * binds them. The holder caches child views by id, so rebinding a recycled row skips the tree
 * search.
 */
package com.alleno.driver.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class  ABaseAdapter extends BaseAdapter {
	Context context;
	protected ABaseAdapter(Context context) {
		this.context = context;
	}
	protected ABaseAdapter() {
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(itemLayoutRes(), null);//在这个地方设置布局，免得忽略不注意
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return getView(position, convertView, parent,	holder);

	}

	public abstract  int itemLayoutRes();//布局文件id

	public abstract View getView(int position, View convertView, ViewGroup parent,
								 ViewHolder holder);

	/**
	 * item里面有很多控件需要设置值，降低使用成本，简化代码数量
	 * 设置convertView，holder，可以根据id获取控件对象
	 */
	public class ViewHolder {
		public SparseArray<View> views;//xml中的控件存放数组，key为控件id（R生成的int值），value为控件

		public ViewHolder() {
			views = new SparseArray<View>();
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T obtainView(View contextView, int id) {
			View childView = views.get(id);

			if (childView == null) {
				childView = contextView.findViewById(id);
				views.put(id, childView);
			}

			return (T) childView;
		}
	}

}
