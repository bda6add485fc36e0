/*
 * Shows the driver's system messages in a list that supports pull-to-refresh and load-more, ten
 * items per page. findView sets up the list and its adapter over mList, and initialize creates the
 * service and fetches page 1. onRefresh and onLoadMore adjust mPageNum before calling initData
 * again. A successful reply replaces the list for page 1 or appends to it for later pages, and a
 * failed request steps the page number back.
 */
package com.alleno.driver.activity;

import com.alleno.driver.API.SiderbarNet;
import com.alleno.driver.API.retrofit.HttpControl;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.adapter.SysMsgAdapter;
import com.alleno.driver.model.User.MsgItemXml;
import com.alleno.driver.model.User.SysMsgListXml;
import com.alleno.driver.tools.UrlUtil;
import com.alleno.driver.view.XListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 *系统消息
 */

public class SysMsgActivity extends BaseActivityCJ implements XListView.IXListViewListener {

    private SiderbarNet mSiderbarNet;



    private int mPageSize = 10;
    /**
     * The page the next initData call asks for; it starts at 1.
     */
    private int mPageNum = 1;
    private SysMsgAdapter mAdapter;
    private ArrayList<MsgItemXml> mList;
    private XListView mXListView;
    @Override
    public int getLayoutId() {
        return R.layout.a_activity_sys_msg;
    }

    @Override
    public void findView() {
        mTitleBar.setTitleString("我的消息");
        HttpControl.getInstance(this).setLoading(false);
        mXListView = (XListView) findViewById(R.id.xListView);
        // 开启下拉刷新和上拉加载
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // 设置监听器

        mXListView.setXListViewListener(this);

        // The adapter gets this same list instance, which initData refills in place, so
        // notifyDataSetChanged is enough to show changes.
        mList = new ArrayList<>();
        mAdapter = new SysMsgAdapter(this, mList);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    public void initialize() {
        mSiderbarNet = createNetService(SiderbarNet.class);
        initData();
    }

    @Override
    public void initEvent() {

    }

    private void initData() {

        // Token, driver id and user name come from CacheData, and the car number is passed through
        // UrlUtil.changUrl with UTF-8; the two 2 values go unchanged, followed by page size and
        // page number.
        mSiderbarNet
                .getSysMsg(CacheData.getToken(), CacheData.getInstance().getDriverid(), CacheData.getInstance().getUserName(), UrlUtil.changUrl(CacheData.getCarNo(), "UTF-8"), 2, 2, mPageSize, mPageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SysMsgListXml>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SysMsgListXml sysMsgList) {
                        // Both indicators stop on any reply, before the null and result checks, so
                        // even a rejected result ends the gesture.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();

                        if (sysMsgList == null) return;

                        if (sysMsgList.getResult() == 0) {
                            // A non-zero result changes neither the list nor mPageNum.
                            if (mPageNum == 1) {
                                mList.clear();
                            }

                            if (sysMsgList != null && sysMsgList.getMessage() != null)
                                mList.addAll(sysMsgList.getMessage());
                            mXListView.setXListState(mList.size());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        dismissLoadingProgress();
                        // Undoes the increment from onLoadMore so the same page is asked for
                        // again. For example, a failed page 3 leaves mPageNum at 2, and the next
                        // load-more requests 3 again. Page 1 is never stepped below.
                        if (mPageNum > 1) {
                            mPageNum--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onRefresh() {
        mPageNum = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        mPageNum++;
        initData();
    }
}
