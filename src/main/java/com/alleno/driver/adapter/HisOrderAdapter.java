/*
 * Binds historical order entries into item_orderlist rows. getView picks the time field and tag
 * image from the order type, then sets the text, colors and visibility of the state and amount
 * from the order status, and finally lets pay type 7 override the amount's visibility. Each bind
 * first resets colors and the state's visibility because rows are recycled, and the gray styling
 * or hidden views of an earlier order would otherwise remain.
 */
package com.alleno.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleno.driver.R;
import com.alleno.driver.model.User.OrderItemXml;

import java.util.ArrayList;

public class HisOrderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderItemXml> orderInfos;
	

	public HisOrderAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only replaces the reference; call notifyDataSetChanged so the list redraws.
	 */
	public void setList(ArrayList<OrderItemXml> orderInfos) {
		this.orderInfos = orderInfos;
	}

	@Override
	public int getCount() {
		if(orderInfos!=null){
			return orderInfos.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return orderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder cellHolder = null;
		// Inflate and cache views only for a new row; a recycled row brings its CellHolder in the
		// tag.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView =inflater.inflate(R.layout.item_orderlist, null);
			cellHolder = CellHolder.findAndCacheViews(convertView);
			convertView.setTag(cellHolder);
		}else
			cellHolder = (CellHolder) convertView.getTag();
		OrderItemXml item = orderInfos.get(position);
		// Type 1 shows the call time with the real-time tag image; type 2 shows the scheduled
		// order time with the reservation image.
		if(item.getOrdertype() == 1){
			cellHolder.order_tip.setBackgroundResource(R.mipmap.ic_shishi);
			cellHolder.order_time.setText(item.getCalltime());
			cellHolder.order_tip.setText("实时");
		}else if(item.getOrdertype() == 2){
			cellHolder.order_time.setText(item.getOrdertime());
			cellHolder.order_tip.setBackgroundResource(R.mipmap.ic_yuyue);
			cellHolder.order_tip.setText("预约");
		}
		// Reset to blue on every bind so a recycled row that showed status 6 or 2 in gray does not
		// keep that color.
		cellHolder.order_money.setTextColor(context.getResources().getColor(R.color.bg_circel_20aee5));
		cellHolder.order_state.setTextColor(context.getResources().getColor(R.color.bg_circel_20aee5));
		cellHolder.passenger_name.setText(item.getPassengername());
		cellHolder.passenger_count.setText("" + item.getPassengernum());
		cellHolder.order_start.setText(item.getOrigin());
		cellHolder.order_end.setText (item.getDestination());
		// The amount is in cents: payamt 1250 is divided by 100 and formatted with two decimals as
		// "￥ 12.50".
		cellHolder.order_money.setText("￥ " + String.format("%.2f", Double.valueOf(Double.valueOf(item.getPayamt())/100.0)));
		cellHolder.order_state.setVisibility(View.VISIBLE);
		// Status 4 and 5 show the amount; 1, 3, 6 and 2 hide it. Status 6 and 2 also gray the text
		// and replace the tag image set above, so this chain must run after the order-type branch.
		if(item.getNeworderstatus()==1){
			cellHolder.order_state.setText("待执行");
			cellHolder.order_money.setVisibility(View.GONE);
		}else if(item.getNeworderstatus()==3){
			cellHolder.order_money.setVisibility(View.GONE);
			cellHolder.order_state.setText("进行中");
		}else if(item.getNeworderstatus()==4){
			cellHolder.order_state.setText("已完成");
			cellHolder.order_money.setVisibility(View.VISIBLE);
		}else if(item.getNeworderstatus()==5){
			cellHolder.order_state.setText("待支付");
			cellHolder.order_money.setVisibility(View.VISIBLE);
		}else if(item.getNeworderstatus()==6){
			cellHolder.order_state.setText("已失效");
			cellHolder.order_money.setVisibility(View.GONE);
			cellHolder.order_money.setTextColor(context.getResources().getColor(R.color.gray_999999));
			cellHolder.order_state.setTextColor(context.getResources().getColor(R.color.gray_999999));
			cellHolder.order_tip.setBackgroundResource(R.mipmap.ic_trangle_gray);
		}else if(item.getNeworderstatus()==2){
			cellHolder.order_state.setText("已取消");
			cellHolder.order_money.setVisibility(View.GONE);
			cellHolder.order_money.setTextColor(context.getResources().getColor(R.color.gray_999999));
			cellHolder.order_state.setTextColor(context.getResources().getColor(R.color.gray_999999));
			cellHolder.order_tip.setBackgroundResource(R.mipmap.ic_trangle_gray);
		}
		// Pay type 7 runs last so it hides the amount even for status 4 or 5, while the state
		// stays visible.
		if(item.getPaytype()==7){
			cellHolder.order_money.setVisibility(View.GONE);
			cellHolder.order_state.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	
	private static class CellHolder{
		private TextView order_money;
		private TextView passenger_count;
		private TextView passenger_name;
		private TextView order_start;
		private TextView order_state;
		private TextView order_end;
		private TextView order_tip;
		private TextView order_time;
		
		/**
		 * Caches all eight TextViews once per inflated row.
		 */
		public static CellHolder findAndCacheViews(View cellView){
			CellHolder holder = new CellHolder();
			holder.order_money = (TextView) cellView.findViewById(R.id.order_money);
			holder.passenger_count = (TextView) cellView.findViewById(R.id.passenger_count);
			holder.passenger_name = (TextView) cellView.findViewById(R.id.passenger_name);
			holder.order_start = (TextView) cellView.findViewById(R.id.order_start);
			holder.order_state = (TextView) cellView.findViewById(R.id.order_state);
			holder.order_end = (TextView) cellView.findViewById(R.id.order_end);
			holder.order_tip = (TextView) cellView.findViewById(R.id.order_tip);
			holder.order_time = (TextView) cellView.findViewById(R.id.order_time);
			return holder;
		}
		
	}

}
