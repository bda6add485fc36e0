/*
 * Lists system messages by extending ABaseAdapter: the base class inflates list_sysmsg_item and
 * supplies a ViewHolder, and this class binds each row's icon, type label, send time and content
 * through obtainView, which caches the four views per row.
 */
package com.alleno.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.driver.R;
import com.alleno.driver.model.User.MsgItemXml;

import java.util.ArrayList;

public class SysMsgAdapter extends ABaseAdapter {
	private Context context;
	private ArrayList<MsgItemXml> mList;

	public SysMsgAdapter(Context context, ArrayList<MsgItemXml> mList) {
		super(context);
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent,
								 ViewHolder holder) {

		ImageView img = holder.obtainView(convertView, R.id.msg_img);
		TextView tvMsgTpye = holder.obtainView(convertView, R.id.msg_type);
		TextView tvMsgTime = holder.obtainView(convertView, R.id.msg_time);
		TextView tvMsgContent = holder.obtainView(convertView, R.id.msg_content);

		MsgItemXml item = mList.get(position);

			// type 类型 0:中心通知 1：110通知,2:运管处 3:公司
			int type = item.getType();
			// Set the unread icon on every bind and let type 0 replace it, so a recycled row never
			// keeps the other icon; types other than 0 to 3 are labeled as other.
			img.setImageResource(R.mipmap.ic_msg_unread);

			String msg_type;
			if (type == 0) {
				msg_type = "中心通知";
				img.setImageResource(R.mipmap.ic_msg_zhongxintongzhi_unread);
			} else {
				msg_type = (1 == type) ? "110通知"
						: (2 == type) ? "运管处通知" : (3 == type) ? "公司通知" : "其它";
			}
			tvMsgTpye.setText(msg_type);
			tvMsgTime.setText(item.getSendtime());
			tvMsgContent.setText(item.getContent());

			return convertView;


	}

	@Override
	public int itemLayoutRes() {
		return R.layout.list_sysmsg_item;
	}
}
