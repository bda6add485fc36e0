/*
 * Shows the driver's ratings in two parts. getEvaluate fills a header with the average star, order
 * count, per-star counts and label counts, and getEvaluateOther fetches passenger evaluations page
 * by page into mList behind the list adapter. Both requests run on the IO scheduler and report on
 * the main thread. mPageNum is the shared paging state: pull-to-refresh resets it to 1 and reloads
 * both parts, load-more raises it before fetching, and a failed fetch of a later page lowers it
 * again. A page-1 response replaces the list, and later pages are appended.
 */
package com.alleno.driver.activity;

import android.view.View;
import android.widget.TextView;

import com.alleno.driver.API.SiderbarNet;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.adapter.EvaluateAdapter;
import com.alleno.driver.model.User.EvaluateItemXml;
import com.alleno.driver.model.User.EvaluateOtherItemXml;
import com.alleno.driver.model.User.EvaluateOtherXml;
import com.alleno.driver.model.User.EvaluateXml;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.view.XListView;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 服务评价：头部显示评价汇总（星级、综合评分、单数、标签），列表分页显示乘客评价
 */
public class EvaluateActivity extends BaseActivityCJ implements XListView.IXListViewListener {

    private XListView mXListView;
    private EvaluateAdapter mAdapter;

    /**
     * The 1-based number of the last requested page. Only onRefresh, onLoadMore and the error path
     * of getEvaluateOther change it.
     */
    private int mPageNum = 1;
    /**
     * The same size goes to the list view and to each request, so both agree on what a full page
     * is.
     */
    private int mPageSize = 10;

    private TextView mTv_averageStar, mTv_orderNums, mTv_starCounts, mTv_labelCounts;

    private SiderbarNet snet;

    /**
     * The list is handed to the adapter once, in initialize. Later responses change this list and
     * then notify the adapter instead of passing a new one.
     */
    private ArrayList<EvaluateOtherItemXml> mList = new ArrayList<EvaluateOtherItemXml>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void findView() {
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // evaluations. The four TextViews are looked up in it, not in the activity layout.
        View headview = inflater.inflate(R.layout.header_evaluate, null);
        mXListView = (XListView) findViewById(R.id.evaluateList);
        mTv_averageStar = (TextView) headview.findViewById(R.id.tv_average_star);
        mTv_orderNums = (TextView) headview.findViewById(R.id.tv_order_nums);
        mTv_starCounts = (TextView) headview.findViewById(R.id.tv_star_counts);
        mTv_labelCounts = (TextView) headview.findViewById(R.id.tv_label_counts);
        mXListView.addHeaderView(headview);
    }

    @Override
    public void initialize() {
        mXListView.setPageSize(mPageSize);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        snet = createNetService(SiderbarNet.class);
        mTitleBar.setTitleString("服务评价");
        mAdapter = new EvaluateAdapter(this);
        mAdapter.setList(mList);
        mXListView.setAdapter(mAdapter);
        // The summary and the first page are requested at the same time; neither waits for the
        // other.
        getEvaluate();
        getEvaluateOther();
    }

    @Override
    public void initEvent() {
        mXListView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        getEvaluate();
        getEvaluateOther();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so getEvaluateOther asks for the next
        // page; after page 1, the request carries 2.
        mPageNum++;
        getEvaluateOther();
    }

    private void getEvaluate() {
        snet.getEvaluate(CacheData.getToken(), CacheData.getInstance().getDriverid(), CacheData.getInstance().getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EvaluateXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EvaluateXml value) {
                        if (value.getResult() == 0) {
                            mTv_averageStar.setText("" + value.getAveragestar());
                            mTv_orderNums.setText("" + value.getOrdernums());
                            // Each count is shown after its star label, from five stars down to
                            // one.
                            mTv_starCounts.setText("五星 " + value.getFivestar() + "    四星 " + value.getFourstar()
                                    + "    三星 " + value.getThreestar() + "    二星 " + value.getTwostar()
                                    + "    一星 " + value.getOnestar());
                            // Each label adds "name(count)" plus four spaces, and trim then drops
                            // the spaces after the last one; two labels give "A(3)    B(1)". With
                            // no label list, the text becomes empty.
                            String labels = "";
                            if (value.getEvaluateListXML() != null && value.getEvaluateListXML().getItems() != null) {
                                for (EvaluateItemXml item : value.getEvaluateListXML().getItems()) {
                                    labels += item.getLabelName() + "(" + item.getNum() + ")    ";
                                }
                            }
                            mTv_labelCounts.setText(labels.trim());
                        } else {
                            // On a non-zero result, the header keeps whatever it showed before.
                            ToastUtil.show(mActivity, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViseLog.d(e);
                        ToastUtil.show(mActivity, "服务器正在开小差，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The screen offers no filter of its own, so evaluationDescStatus is always 0.
     */
    private void getEvaluateOther() {
        // The arguments are the token, driver id, 0, page size and page number; the user name is
        // not sent here.
        snet.getEvaluateOther(CacheData.getToken(), CacheData.getInstance().getDriverid(), 0, mPageSize, mPageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EvaluateOtherXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EvaluateOtherXml value) {
                        // One callback serves both refresh and load-more, so both indicators are
                        // stopped whichever one started the request.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        if (value.getResult() == 0) {
                            // Clearing waits for the page-1 response, so a refresh keeps the old
                            // rows on screen until new ones arrive. Later pages append.
                            if (mPageNum == 1) {
                                mList.clear();
                            }
                            if (value.getEvaluationList() != null && value.getEvaluationList().getEvaluationObj() != null) {
                                mList.addAll(value.getEvaluationList().getEvaluationObj());
                            }
                            // The list is given the running total after every page, not the size
                            // of the page just read.
                            mXListView.setXListState(mList.size());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(mActivity, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ViseLog.d(e);
                        ToastUtil.show(mActivity, "服务器正在开小差，请稍后再试");
                        // Stepping back makes the next load-more ask for the same page again: a
                        // failed page 3 leaves mPageNum at 2, and the next attempt requests 3.
                        // Only this error path rolls back; a non-zero result keeps the raised
                        // number.
                        if (mPageNum > 1) {
                            mPageNum--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
