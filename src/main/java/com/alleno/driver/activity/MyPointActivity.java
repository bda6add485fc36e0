/*
 * Shows the driver's point records in a paged pull-to-refresh list, with a header that holds the
 * total. At start, initialize looks up the driver's account to get the points account number, and
 * the first points page is fetched only after that lookup succeeds. After that, onRefresh and
 * onLoadMore reuse that number and the page fields. Both requests run on the io scheduler and
 * deliver on the main thread, so mList, mPageNum and the adapter are only changed there. The
 * adapter is handed mList once, and each change to mList is followed by notifyDataSetChanged.
 */
package com.alleno.driver.activity;

import android.view.View;
import android.widget.TextView;

import com.alleno.driver.API.SiderbarNet;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.adapter.MyPointAdapter;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.User.DriverAccountInfoXml;
import com.alleno.driver.model.User.PointInfoXml;
import com.alleno.driver.model.User.PointListXml;
import com.alleno.driver.tools.LogUtil;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.view.XListView;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MyPointActivity extends BaseActivityCJ implements XListView.IXListViewListener {

    private final String TAG = MyPointActivity.class.getName();

    private XListView mXListView;
    private MyPointAdapter mAdapter;

    /**
     * Page numbers start at 1, and a response for page 1 rebuilds the list instead of extending
     * it.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * Holds its initial value until getAccount succeeds, and every points request sends whatever
     * is stored here.
     */
    private String mInteAccountNo = "";

    private TextView mTv_totalPoint;

    private SiderbarNet snet;

    /**
     * The list handed to the adapter in initialize; pages are appended here in arrival order.
     */
    private ArrayList<PointInfoXml> mList = new ArrayList<PointInfoXml>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_point;
    }

    @Override
    public void findView() {
        // The header with the total-points text is inflated separately and added as a list header,
        // so it scrolls with the rows.
        View headview = inflater.inflate(R.layout.header_my_point, null);
        mXListView = (XListView) findViewById(R.id.pointList);
        mXListView.setDividerHeight(0);
        mTv_totalPoint = (TextView) headview.findViewById(R.id.totalPoint);
        mXListView.addHeaderView(headview);
    }

    @Override
    public void initialize() {
        // The same page size is also sent with every points request in getMyPoint.
        mXListView.setPageSize(mPageSize);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        snet = createNetService(SiderbarNet.class);
        mTitleBar.setTitleString("我的积分");
        mAdapter = new MyPointAdapter(this);
        mAdapter.setList(mList);
        mXListView.setAdapter(mAdapter);
        // Starts the load chain: account lookup first, then the first page of points from its
        // success branch.
        getAccount();
    }

    @Override
    public void initEvent() {
        mXListView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the rows at once, so the list stays blank until the
        // response fills it.
        mPageNum = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getMyPoint();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so the call asks for the next page; a
        // failed call takes it back.
        mPageNum++;
        getMyPoint();
    }

    /**
     * Requests page mPageNum of size mPageSize for the stored account. On result 0 the total text
     * is replaced on every page, and page 1 clears the list before appending. On error the page
     * number steps back unless it is 1. Example: loading page 3 fails, mPageNum goes from 3 to 2,
     * and the next load more asks for page 3 again.
     */
    private void getMyPoint() {
        snet.getMyPoing(CacheData.getToken(),mInteAccountNo,mPageSize, mPageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PointListXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PointListXml value) {
                        // Both indicators stop first whatever the outcome, because one callback
                        // serves both refresh and load more.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        if (value != null){
                            // The server message is shown on every non-null response, whether or
                            // not the result is 0.
                            ToastUtil.show(mActivity, value.getMessage());
                            if(value.getResult() == 0){
                                mTv_totalPoint.setText(value.getAllMoney());
                                // Page 1 replaces the list, so a first load or a refresh never
                                // keeps older rows.
                                if (mPageNum == 1){
                                    mList.clear();
                                }
                                // A missing detail list or detail object leaves the rows
                                // unchanged, but the list state and adapter are still updated.
                                if (value.getDetailList() != null && value.getDetailList().getDetailObj() != null){
                                    mList.addAll(value.getDetailList().getDetailObj());
                                }
                                mXListView.setXListState(mList.size());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ViseLog.d(e);
                        ToastUtil.show(mActivity, "服务器正在开小差，请稍后再试");
                        dismissLoadingProgress();
                        if (mPageNum > 1) {
                            mPageNum--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the account info for the application's driver id. Only a result of 0 stores the
     * account number and triggers the first points request. A null response is only logged, and a
     * non-zero result does nothing, so the list stays empty until the user refreshes.
     */
    private void getAccount(){
        //    填写账号ID
        String driverid = TaxiApplication.getInstance().getDriverid();
        snet.getDriverAccountinfo(CacheData.getToken(),driverid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DriverAccountInfoXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DriverAccountInfoXml driverAccountInfoXml) {
                        if (driverAccountInfoXml != null) {
                            if(driverAccountInfoXml.getResult() == 0){
                                LogUtil.e(TAG, "解析成功:" + driverAccountInfoXml.toString());
                                mInteAccountNo = driverAccountInfoXml.getInteAccountNo();
                                getMyPoint();
                            }
                        } else {
                            LogUtil.e(TAG, "解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViseLog.d(e);
                        // Shows the exception's own message rather than a fixed text, and no
                        // points request follows.
                        ToastUtil.show(mActivity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
