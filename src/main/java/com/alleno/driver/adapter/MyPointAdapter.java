/*
 * Binds point-record entries into list_point_item rows: each row shows the formatted operation
 * time, a signed amount and a label chosen from the detail type. Rows are inflated once and their
 * three TextViews cached in a CellHolder in the view tag. getItem returns null and every id is 0,
 * so callers read entries from the list they passed to setList rather than through the adapter.
 */
package com.alleno.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleno.driver.R;
import com.alleno.driver.model.User.PointInfoXml;
import com.alleno.driver.tools.TimeUtil;

import java.util.ArrayList;

public class MyPointAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PointInfoXml> pointInfos;

	public MyPointAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only stores the reference; the list redraws after notifyDataSetChanged.
	 */
	public void setList(ArrayList<PointInfoXml> pointInfos) {
		this.pointInfos = pointInfos;
	}

	@Override
	public int getCount() {
		if(pointInfos!=null){
			return pointInfos.size();
		}
		return 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder cellHolder = null;
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView =inflater.inflate(R.layout.list_point_item, null);
			cellHolder = CellHolder.findAndCacheViews(convertView);
			convertView.setTag(cellHolder);
		}else
			cellHolder = (CellHolder) convertView.getTag();
		PointInfoXml xml = pointInfos.get(position);
		cellHolder.reward_time.setText(TimeUtil.formatRevenueTime(xml.getOperTime()));
		// Only operType "100001" gets "+ "; any other value, null included since equals is called
		// on the literal, gets "- ". For example, money 50 with that type shows "+ 50".
		cellHolder.reward_value.setText(("100001".equals(xml.getOperType()) ? "+ " : "- ") + xml.getMoney());
		int type = xml.getOperDetailType();
		// Codes are multiples of 10 from 10 to 80; the default clears the label so a recycled row
		// never keeps the previous entry's type.
		switch (type) {
		case 10:
			cellHolder.reward_type.setText("充值");
			break;

		case 20:
			cellHolder.reward_type.setText("消费");
			break;
		case 30:
			cellHolder.reward_type.setText("系统清分");
			break;
		case 40:
			cellHolder.reward_type.setText("消费赠送");
			break;
		case 50:
			cellHolder.reward_type.setText("优先接单赠送积分");
			break;
		case 60:
			cellHolder.reward_type.setText("抢单赠送积分");
			break;
		case 70:
			cellHolder.reward_type.setText("好评奖励积分");
			break;
		case 80:
			cellHolder.reward_type.setText("注册赠送");
			break;
		default:
			cellHolder.reward_type.setText("");
		}
		return convertView;
	}

	
	private static class CellHolder{
		private TextView reward_type;
		private TextView reward_time;
		private TextView reward_value;
		
		public static CellHolder findAndCacheViews(View cellView){
			CellHolder holder = new CellHolder();
			holder.reward_type = (TextView) cellView.findViewById(R.id.reward_type);
			holder.reward_time = (TextView) cellView.findViewById(R.id.reward_time);
			holder.reward_value = (TextView) cellView.findViewById(R.id.reward_value);
			return holder;
		}
		
	}

}
