/*
 * Binds payment records into list_revenue_item rows showing the amount, a description built from
 * the phone suffix and payment method, a payment state and the formatted order time. Views are
 * inflated once per row and cached in a CellHolder kept in the view tag; getView rewrites every
 * field on each bind so recycled rows show only the current record.
 */
package com.alleno.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleno.driver.R;
import com.alleno.driver.model.User.PayInfoXml;
import com.alleno.driver.tools.TimeUtil;

import java.util.ArrayList;

public class RevenueAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PayInfoXml> orderInfos;

	public RevenueAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<PayInfoXml> orderInfos) {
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
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView =inflater.inflate(R.layout.list_revenue_item, null);
			cellHolder = CellHolder.findAndCacheViews(convertView);
			convertView.setTag(cellHolder);
		}else
			cellHolder = (CellHolder) convertView.getTag();
		PayInfoXml xml = orderInfos.get(position);
		// price is a numeric string in cents: "1999" parses to 1999, and dividing by 100 gives "￥
		// 19.99".
		cellHolder.r_money.setText("￥ " + String.format("%.2f", Double.parseDouble(xml.getPrice())/100));
		String content = "尾号"+ xml.getPayPhone() ;
		if(1==xml.getPayType()){
			content +="现金支付";
		}else if(2==xml.getPayType()){
			content +="微信支付";
		}else if(3==xml.getPayType()){
			content +="支付宝支付";
		}else if(6==xml.getPayType()){
			content +="翼支付";
		}else if(7 == xml.getPayType()){
			content = "二维码支付";
		}else{
			content +="网络支付";
		}
		
		int paydone = xml.getPayDone();
		String state="";
		
		// Made visible before the branch so a row recycled from a payDone 0 record reappears;
		// payDone values other than 0, 1 and 2 leave it visible with empty text.
		cellHolder.r_state.setVisibility(View.VISIBLE);
		if(paydone==0){
			cellHolder.r_state.setVisibility(View.GONE);
		}else if(1==paydone){
			state="待支付";
		}else if(2==paydone){
			state="已到账";
		}
		cellHolder.r_state.setText(state);
		cellHolder.r_time.setText(TimeUtil.formatRevenueTime(xml.getOrderTime()));
		cellHolder.r_content.setText(content);
		return convertView;
	}

	
	private static class CellHolder{
		private TextView r_money;
		private TextView r_state;
		private TextView r_content;
		private TextView r_time;
		
		public static CellHolder findAndCacheViews(View cellView){
			CellHolder holder = new CellHolder();
			holder.r_money = (TextView) cellView.findViewById(R.id.r_money);
			holder.r_state = (TextView) cellView.findViewById(R.id.r_state);
			holder.r_content = (TextView) cellView.findViewById(R.id.r_content);
			holder.r_time = (TextView) cellView.findViewById(R.id.r_time);
			return holder;
		}
		
	}

}
