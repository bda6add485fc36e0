/*
 * Shows a driver's revenue for one day or one month as a paged, pull-to-refresh list with a money
 * total, filtered by payment kind. Every query goes through getNetWork, which reads the shared
 * state: revenueType, paytype, paymodel, mPagenum, pageSize, and the date text in tv_date. Tapping
 * the day or month tab, the arrows, the date picker, a filter, or pulling to refresh each resets
 * mPagenum to 1 and sets isRefresh, and then refetches. The response handler then either replaces
 * the rows in details or appends to them. findView already fires the first request, and its
 * response uses details and adpater, which initialize creates.
 */
package com.alleno.driver.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.driver.API.SiderbarNet;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.adapter.RevenueAdapter;
import com.alleno.driver.model.User.PayInfoXml;
import com.alleno.driver.model.User.PayInfosListXml;
import com.alleno.driver.model.User.RevenueXml;
import com.alleno.driver.tools.TimeUtil;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.UrlUtil;
import com.alleno.driver.view.AbstractSpinerAdapter;
import com.alleno.driver.view.SpinerPopWindow;
import com.alleno.driver.view.XListView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 收入
 * 
 */
public class RevenueActivity extends BaseActivityCJ implements AbstractSpinerAdapter.IOnItemSelectListener, View.OnClickListener, XListView.IXListViewListener, OnDateSetListener {
	/**
	 * Backed by the same details list object, so rows change by mutating details and calling
	 * notifyDataSetChanged.
	 */
	private RevenueAdapter adpater;
	private XListView listView;
	private SpinerPopWindow nSpinerPopWindow;
	private ArrayList<String> netnameList = new ArrayList<String>();
	/**
	 * 1-based page index sent with each request; onLoadMore is the only place that raises it.
	 */
	private int mPagenum = 1;
	private int pageSize = 10;
	private TextView tv_total, netpay, cashpay;
	private TextView tv_date, tv_head_day, tv_head_month;
	/**
	 * True means the next successful response replaces the rows. False means it appends a page
	 * and, on failure, gives the page number back.
	 */
	private boolean isRefresh = true;// 刷新
	private ArrayList<PayInfoXml> details;
	private TextView revenueChoose;
	/**
	 * 1 means by day and 2 means by month. It also picks the date pattern, the picker type and how
	 * the arrows step.
	 */
	private int revenueType = 1; // 按天查，按月查
	private String date;
	private View view_net;
	private ImageView imgv_left, imgv_right;
	private SimpleDateFormat format;
	/**
	 * 0 after revenue_choose, 1 after cashpay, and 2 or 7 for spinner positions 0 and 1.
	 */
	private int paytype = 0;
	private int paymodel = 0;
	private SiderbarNet sbn;

	/** 日期选择对话框 */
	private TimePickerDialog mDialogYearMonthDay, mDialogYearMonth;

	@Override
	public int getLayoutId() {
		return R.layout.activity_revenue;
	}

	@Override
	public void findView() {
		// Created first, because setTypeState at the end of this method sends a request through
		// it.
		sbn = createNetService(SiderbarNet.class);
		listView = (XListView) findViewById(R.id.listView1);
		tv_total = (TextView) findViewById(R.id.tv_total);

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setOnClickListener(this);
		imgv_left = (ImageView) findViewById(R.id.imgv_left);
		imgv_left.setOnClickListener(this);
		imgv_right = (ImageView) findViewById(R.id.imgv_right);
		imgv_right.setOnClickListener(this);

		tv_head_day = (TextView) findViewById(R.id.tv_head_day);
		tv_head_day.setOnClickListener(this);
		tv_head_month = (TextView) findViewById(R.id.tv_head_month);
		tv_head_month.setOnClickListener(this);

		view_net = findViewById(R.id.view_net);
		view_net.setOnClickListener(this);
		netpay = (TextView) findViewById(R.id.netpay);
		cashpay = (TextView) findViewById(R.id.cashpay);
		cashpay.setOnClickListener(this);
		revenueChoose = (TextView) findViewById(R.id.revenue_choose);
		revenueChoose.setOnClickListener(this);

		// Selecting the day tab also puts today's date into tv_date and sends the first query, so
		// tv_date and sbn must already be assigned.
		setTypeState(tv_head_day);
		setCheckState(revenueChoose);
	}

	/**
	 * 按照收入类型 设置选中状态
	 * 
	 * @param tv
	 */
	private void setCheckState(TextView tv) {
		revenueChoose.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		netpay.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		cashpay.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		revenueChoose.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		netpay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		cashpay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		switch (tv.getId()) {
		case R.id.revenue_choose:
			revenueChoose.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
			revenueChoose.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		case R.id.netpay:
			netpay.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
			netpay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		case R.id.cashpay:
			cashpay.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
			cashpay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		default:
			break;
		}
	}

	/**
	 * 设置按月还是按天查询
	 * 
	 * @param tv
	 */
	private void setTypeState(TextView tv) {
		tv_head_day.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		tv_head_month.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		tv_head_day.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tv_head_month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		// Set before the switch, so the query the branch sends starts at page 1 and replaces the
		// rows.
		mPagenum = 1;
		isRefresh = true;
		switch (tv.getId()) {
		case R.id.tv_head_day:
			// Day mode shows today as yyyy-MM-dd. The month branch below uses yyyy-MM, which is
			// the form later steps expect in tv_date.
			date = TimeUtil.getCurrentTime("yyyy-MM-dd");
			tv_head_day.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
			tv_head_day.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			revenueType = 1;
			tv_date.setText(date);
			getNetWork();
			break;
		case R.id.tv_head_month:
			date = TimeUtil.getCurrentTime("yyyy-MM");
			tv_head_month.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
			tv_head_month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			revenueType = 2;
			tv_date.setText(date);
			getNetWork();
			break;
		default:
			break;
		}
	}


	@Override
	public void initialize() {
		mTitleBar.setTitleString(R.string.revenue_title);
		// The list index is the spinner position that onItemClick maps to a paytype.
		netnameList.add("微信支付");
		netnameList.add("二维码支付");
		nSpinerPopWindow = new SpinerPopWindow(this, 2);
		nSpinerPopWindow.refreshData(netnameList, 0);
		nSpinerPopWindow.setItemListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		adpater = new RevenueAdapter(this);
		details = new ArrayList<>();
		adpater.setList(details);
		listView.setAdapter(adpater);
		listView.setPageSize(pageSize);
		listView.setXListViewListener(this);
		// Kept hidden until the first response with result 0 makes it visible.
		listView.setVisibility(View.GONE);
	}

	/**
	 * 显示网络支付方式列表
	 * 
	 * @param view
	 */
	private void showNSpinWindow(View view) {
		// Guards a tap that arrives before initialize has built the popup; a second tap closes an
		// open popup.
		if (nSpinerPopWindow == null) {
			return;
		}
		if (nSpinerPopWindow.isShowing()) {
			nSpinerPopWindow.dismiss();
		} else {
			nSpinerPopWindow.showAsDropDown(view, 0, 0);
		}
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_day:// 按天
			setTypeState(tv_head_day);
			break;
		case R.id.tv_head_month:// /按月
			setTypeState(tv_head_month);
			break;
		case R.id.revenue_choose:// 切换支付状态
			// The all-revenue choice clears both filters and starts again from page 1.
			isRefresh = true;
			paytype = 0;
			paymodel = 0;
			mPagenum = 1;
			setCheckState(revenueChoose);
			getNetWork();
			break;
		case R.id.view_net:
			showNSpinWindow(view_net);
			break;
		case R.id.cashpay:
			setCheckState(cashpay);
			isRefresh = true;
			paytype = 1;
			mPagenum = 1;
			paymodel = 0;
			getNetWork();
			break;
		case R.id.tv_date:
			if (revenueType == 1) {
				mDialogYearMonthDay = new TimePickerDialog.Builder().setThemeColor(getResources().getColor(R.color.bg_circel_20aee5)).setType(Type.YEAR_MONTH_DAY)
						.setCallBack(this).setTitleStringId("请选择日期").build();
				mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
			} else if (revenueType == 2) {
				mDialogYearMonth = new TimePickerDialog.Builder().setType(Type.YEAR_MONTH).setThemeColor(getResources().getColor(R.color.bg_circel_20aee5)).setCallBack(this)
						.setTitleStringId("请选择月份").build();
				mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
				isRefresh = true;
			}
			break;
		case R.id.imgv_left:// 左
			if (revenueType == 1) {
				// Parses the shown day and moves it back by one day. Calendar rolls over month and
				// year limits, so the first of a month becomes the last day of the month before.
				// If parsing fails, c1 keeps the current time and steps from now.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				Calendar c1 = Calendar.getInstance();
				try {
					c1.setTime(sdf.parse(tv_date.getText().toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c1.add(Calendar.DAY_OF_YEAR, -1);
				tv_date.setText(sdf.format(c1.getTime()));
			} else if (revenueType == 2) {
				// Month stepping is handed to TimeUtil, with the current yyyy-MM text as input.
				tv_date.setText(TimeUtil.descreaseYearMonth(TimeUtil.getDate(tv_date)));
			}

			mPagenum = 1;
			isRefresh = true;
			getNetWork();
			break;
		case R.id.imgv_right:// 右
			if (revenueType == 1) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				Calendar c1 = Calendar.getInstance();
				try {
					c1.setTime(sdf.parse(tv_date.getText().toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c1.add(Calendar.DAY_OF_YEAR, 1);
				tv_date.setText(sdf.format(c1.getTime()));
			} else if (revenueType == 2) {
				tv_date.setText(TimeUtil.increaseYearMonth(TimeUtil.getDate(tv_date)));
			}

			isRefresh = true;
			mPagenum = 1;
			getNetWork();
			break;

		}
	}

	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
		// The picked time is formatted by revenueType, so tv_date keeps the same form the arrows
		// parse and the request sends.
		String text = getDateToString(millseconds);
		tv_date.setText(text);
		paymodel = 0;
		isRefresh = true;
		mPagenum = 1;
		getNetWork();
	}

	public String getDateToString(long time) {
		Date d = new Date(time);
		if (revenueType == 1) {
			format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		} else if (revenueType == 2) {
			format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
		}
		// format is replaced on every call, so its pattern always follows the current revenueType.
		return (format.format(d));
	}

	/**
	 * 网络获取数据
	 */
	private void getNetWork() {
		// The request runs on an io thread, and its result is handled on the main thread, where
		// the views are touched. The date comes from tv_date's text, not from the date field.
		sbn.getRevenue(CacheData.getToken(), CacheData.getInstance().getDriverid(), UrlUtil.changUrl(CacheData.getCarNo(), "UTF-8"), revenueType, TimeUtil.getDate(tv_date),
				paytype, pageSize, mPagenum, paymodel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RevenueXml>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(RevenueXml revenueXml) {
				if (revenueXml == null)
					return;

				// Only result 0 changes the screen. Other results leave the rows as they are, and
				// onComplete stops the pull indicators.
				if (revenueXml.getResult() == 0) {
					listView.setVisibility(View.VISIBLE);
					PayInfosListXml payInfoList = revenueXml.getPayInfoList();
					// allMoney is parsed and divided by 100 to two decimals: for example, "12345"
					// shows as ￥ 123.45.
					tv_total.setText("￥ " + String.format("%.2f", Double.parseDouble(revenueXml.getAllMoney()) / 100.00));// 总收入
					// A refresh replaces the rows (also with no payment list); load-more
					// (isRefresh false) appends the next page to the rows already shown.
					if (isRefresh == true) {
						details.clear();
					}
					if (payInfoList != null) {
						List<PayInfoXml> payinfos = payInfoList.getPayInfo();
						if (payinfos != null) {
							details.addAll(payinfos);
						}
					}
					// Passes the total row count to the list, which also has pageSize from
					// initialize.
					listView.setXListState(details.size()); // 设置listview状态
					adpater.notifyDataSetChanged();
				}
			}



			@Override
			public void onError(Throwable e) {
				ViseLog.d(e);
				ToastUtil.show(mActivity, "服务器正在开小差，请稍后再试");
				listView.stopRefresh();
				listView.stopLoadMore();
				dismissLoadingProgress();
				// A failed load-more takes its page number back, so the next attempt asks for the
				// same page again.
				if (!isRefresh) {
					mPagenum--;
				}
			}

			@Override
			public void onComplete() {
				// RxJava ends a stream with either onComplete or onError, so both stop the refresh
				// and load-more indicators.
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}

	@Override
	public void onItemClick(int pos, int titleType) {
		// Shows the picked payment name and maps the spinner position to paytype.
		netpay.setText(netnameList.get(pos));
		switch (pos) {
		case 0:
			paytype = 2;
			paymodel = 0;
			break;
		case 1:
			paytype = 7;
			paymodel = 0;
			break;
		case 2:
			paytype = 6;
			paymodel = 0;
			break;
		}
		mPagenum = 1;
		setCheckState(netpay);
		// Marks pos as the selected entry, so the popup shows the current filter next time it
		// opens.
		nSpinerPopWindow.refreshData(netnameList, pos);
		// The old rows are cleared at once, so nothing from the previous filter shows while the
		// new query runs.
		details.clear();
		adpater.notifyDataSetChanged();
		getNetWork();
	}

	@Override
	public void onRefresh() {
		// A pull-down always reloads page 1 and replaces the rows.
		isRefresh = true;
		mPagenum = 1;
		getNetWork();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// Page numbers start at 1; onRefresh and every filter or date change reset them to 1, and
		// a failed load-more takes its page back.
		mPagenum++;
		getNetWork();
	}

}
