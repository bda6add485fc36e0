/*
 * Lists the driver's past orders in a paged pull-to-refresh list, filtered by one of three status
 * tabs, and opens a follow-up screen when certain rows are tapped. Each onResume creates the
 * order-list service, reads the tab from the intent extra orderstatus (default 0) and calls
 * setorderlisttitle. That method highlights the tab, resets to page 1 and fetches. getNetWork
 * sends ordertype, page size, page number and orderstatus, and isRefresh decides whether the
 * response replaces or extends mList. Tapping a row whose status is 5 or 1 fetches its detail
 * through the UserNet service and then starts ReceiveMoneyActivity or MapActivity.
 */
package com.alleno.driver.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.alleno.driver.API.SiderbarNet;
import com.alleno.driver.API.UserNet;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.adapter.HisOrderAdapter;
import com.alleno.driver.model.BeanOrderDetail;
import com.alleno.driver.model.User.OrderItemXml;
import com.alleno.driver.model.User.OrdersXml;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.view.XListView;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListActivity extends BaseActivityCJ implements
		XListView.IXListViewListener, View.OnClickListener {

	private XListView mXListView;
	private HisOrderAdapter mAdapter;
	private ArrayList<OrderItemXml> mList;

	/**
	 * Stays 0 in this class and is sent with every order-list request.
	 */
	private int ordertype = 0;// 订单所属类型
	private int orderstatus;// 订单状态 0:全部，1:完成，2:进行中

	private int mPagenum = 1;
	private int pageSize = 10;
	/**
	 * True when the next response should replace mList, false when it should be appended.
	 */
	private boolean isRefresh = true;

	/**
	 * Created in onResume, which runs before setorderlisttitle first calls getNetWork there.
	 */
	private SiderbarNet sbn;

	private TextView tv_head_all, tv_head_finish, tv_head_unfinish;

	private UserNet mNetService;

	@Override
	public int getLayoutId() {
		return R.layout.activity_orderist;
	}

	@Override
	public void findView() {
		mXListView = (XListView) findViewById(R.id.orderList);
		mXListView.setDividerHeight(0);
		mXListView.setPullRefreshEnable(true);
		mXListView.setPullLoadEnable(true);
		mAdapter = new HisOrderAdapter(this);
		mList = new ArrayList<OrderItemXml>();
		mAdapter.setList(mList);
		mXListView.setAdapter(mAdapter);
		mXListView.setPageSize(pageSize);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener((parent, view, position, id) -> {

            // Only rows with status 5 or 1 react to a tap. mList is read at position - 1, one
            // below the clicked list position, and the order id string is parsed to an int for the
            // detail request.
            if(mList.get(position - 1).getNeworderstatus() == 5 || mList.get(position - 1).getNeworderstatus() == 1){
                // Disabled to block repeated taps while the detail loads. onResume enables it
                // again, and so does a detail that fails or opens nothing.
                mXListView.setEnabled(false);
                initData_orderDetail(Integer.parseInt(mList.get(position - 1).getOrdereid()));
            }

        });

		// All three tab headers are routed to this activity's onClick.
		tv_head_all = (TextView) findViewById(R.id.tv_head_all);
		tv_head_all.setOnClickListener(this);
		tv_head_finish = (TextView) findViewById(R.id.tv_head_finish);
		tv_head_finish.setOnClickListener(this);
		tv_head_unfinish = (TextView) findViewById(R.id.tv_head_unfinish);
		tv_head_unfinish.setOnClickListener(this);

	}

	@Override
	public void initialize() {
		mTitleBar.setTitleString(R.string.order_title);
		// Detail requests use this UserNet service, while list requests use sbn.
		mNetService = createNetService(UserNet.class);
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onRefresh() {
		// Refresh does not clear the list at once; the old rows stay visible until the page 1
		// response replaces them.
		isRefresh = true;
		mPagenum = 1;
		getNetWork();
	}

	@Override
	public void onLoadMore() {
		// false makes the coming response append to mList instead of replacing it.
		isRefresh = false;
		mPagenum++;
		getNetWork();
	}

	/***
	 * 获取历史订单
	 */
	private void getNetWork() {
		// Fetches page mPagenum for the current orderstatus with the cached token, driver id and
		// user name. On result 0 the page replaces or extends mList according to isRefresh, and a
		// null order list leaves the rows unchanged. Other results and null responses only stop
		// the indicators.
		sbn.getOrder(CacheData.getToken(), CacheData.getInstance().getDriverid(),
				CacheData.getInstance().getUserName(), ordertype, pageSize, mPagenum, orderstatus)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<OrdersXml>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(OrdersXml ordersXml) {
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
						if (null != ordersXml) {
							if (ordersXml.getResult() == 0) {
								if (isRefresh) {
									mList.clear();
								}
								if (ordersXml.getOrder() != null) {
									mList.addAll(ordersXml.getOrder());
								}

								mXListView.setXListState(mList.size());
								mAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.show(mActivity, "服务器正在开小差，请稍后再试");
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
						// A failed load more steps the page back so it can be retried, while a
						// failed refresh keeps page 1. Example: page 2 fails, mPagenum returns to
						// 1, and the next load more asks for 2 again.
						if (!isRefresh) {
							mPagenum--;
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * 获取订单详细
	 *
	 * @param orderId
	 */

	private void initData_orderDetail(int orderId) {
		// Loads the full detail for the tapped order. The list stays disabled until a branch below
		// starts another screen or enables it again.
		ViseLog.d(orderId);
		mNetService.getOrderDetailInfo(orderId, CacheData.getInstance().getDriverid(), CacheData.getToken())
				.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanOrderDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BeanOrderDetail detail) {
                        // Status 5 opens the payment screen with receivestate 2. Status 1 opens
                        // the map with status 1. Any other status opens nothing and enables the
                        // list again.
                        if (detail.getNeworderstatus() == 5) {
                            Intent intent = new Intent(OrderListActivity.this, ReceiveMoneyActivity.class);
                            intent.putExtra("receivestate", 2);
                            // The detail is passed as a Serializable under key_order_detail. The
                            // cast throws unless the object implements Serializable.
                            intent.putExtra("key_order_detail", (Serializable) detail);
                            startActivity(intent);
                        } else if (detail.getNeworderstatus() == 1) {
                            Intent intent = new Intent(OrderListActivity.this, MapActivity.class);
                            // The map screen also receives the cached ischuche flag and a fixed
                            // status extra.
                            intent.putExtra("ischuche", CacheData.getInstance().getChuche());
                            intent.putExtra("key_order_detail", (Serializable) detail);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        } else {
                            mXListView.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViseLog.d(e);
                        dismissLoadingProgress();
                        mXListView.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
	}

	/**
	 * 设置抬头
	 * 
	 * @param state
	 */
	private void setorderlisttitle(int state) {
		// Resets all three tabs to gray normal text, then the matching case makes one tab blue and
		// bold and fetches. A state other than 0, 1 or 2 leaves every tab gray and fetches
		// nothing.
		tv_head_all.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		tv_head_finish.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		tv_head_unfinish.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		tv_head_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tv_head_finish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tv_head_unfinish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		// Forces the next response to replace the list from the first page, so rows from the
		// previous tab are not mixed in.
		isRefresh=true;
		mPagenum = 1;
		switch (state) {
		case 0:
			tv_head_all.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
			tv_head_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			getNetWork();
			break;
		case 1:
			tv_head_finish.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
			tv_head_finish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			getNetWork();
			break;
		case 2:
			tv_head_unfinish.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
			tv_head_unfinish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			getNetWork();
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_all:
			// orderstatus is set before the call, so getNetWork sends the status of the chosen
			// tab.
			orderstatus = 0;
			setorderlisttitle(orderstatus);
			break;
		case R.id.tv_head_finish:
			orderstatus = 1;
			setorderlisttitle(orderstatus);
			break;
		case R.id.tv_head_unfinish:
			orderstatus = 2;
			setorderlisttitle(orderstatus);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		sbn = createNetService(SiderbarNet.class);
		// Runs on every resume, so coming back from another screen refetches page 1 for the tab
		// given in the intent, not the last tab tapped.
		orderstatus = getIntent().getIntExtra("orderstatus", 0);
		setorderlisttitle(orderstatus);
		// Enables the rows again after a tap that disabled them and opened another screen.
		mXListView.setEnabled(true);
		super.onResume();
	}

}
