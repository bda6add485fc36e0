/*
 * Binds evaluation entries into list_evaluate_item rows: setList supplies the entries, getCount
 * reports zero until a list is set, and getView fills each row's label and formatted time. Row
 * views are inflated once and their two TextViews cached in a CellHolder kept in the view tag, so
 * recycled rows skip findViewById.
 */
package com.alleno.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleno.driver.R;
import com.alleno.driver.model.User.EvaluateOtherItemXml;
import com.alleno.driver.tools.TimeUtil;

import java.text.ParseException;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {

	private List<EvaluateOtherItemXml> list;
	private Context context;
	
	public EvaluateAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Only swaps the reference; the list view redraws after the caller calls notifyDataSetChanged.
	 */
	public void setList(List<EvaluateOtherItemXml> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		if(list != null){
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder cellHolder = null;
		// A null convertView means no recycled row exists; otherwise the tag holds the CellHolder
		// built when that row was first inflated.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView =inflater.inflate(R.layout.list_evaluate_item, null);
			cellHolder = CellHolder.findAndCacheViews(convertView);
			convertView.setTag(cellHolder);
		}else
			cellHolder = (CellHolder) convertView.getTag();
		cellHolder.tv_label.setText(list.get(position).getEvaluationDesc());
		try {
			// createTime is parsed with the millisecond pattern and shown with the long pattern.
			// On ParseException it is shown as it came, so a recycled row never keeps its
			// previous time.
			cellHolder.tv_time.setText(TimeUtil.sdfLong.format(TimeUtil.sdfLongTimePlusMill.parse(list.get(position).getCreateTime()).getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
			cellHolder.tv_time.setText(list.get(position).getCreateTime());
		}
		return convertView;
	}
	
	private static class CellHolder{
		private TextView tv_label;
		private TextView tv_time;
		
		/**
		 * Looks each TextView up once; getView reuses these references for every later bind of the
		 * same row.
		 */
		public static CellHolder findAndCacheViews(View cellView){
			CellHolder holder = new CellHolder();
			holder.tv_label = (TextView) cellView.findViewById(R.id.tv_label);
			holder.tv_time = (TextView) cellView.findViewById(R.id.tv_time);
			return holder;
		}
	}

}
