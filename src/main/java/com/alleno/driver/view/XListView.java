/*
 * A list with pull-to-refresh and load-more. Touch moves at the top of the list open a header row,
 * and releasing it far enough calls onRefresh; a footer click or the list coming to rest on its
 * last row calls onLoadMore. The view only shows state: the caller answers onRefresh with
 * stopRefresh, and onLoadMore with setXListState then stopLoadMore. Until then a load in progress
 * blocks another load, and a refresh in progress blocks both. Whether a next page exists is worked
 * out in setXListState from the item count and the page size.
 */
package com.alleno.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。列表自带一行头部（下拉时拉开），所以条目位置比数据下标大 1。
 * 到达底部停下或点击底部，加载下一页；一页不满 pageSize 条后不再加载。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private TextView mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    /** 还有下一页 */
    private boolean mHasMore = true;
    private int mPageSize = 10;
    /** 开始加载更多时已有的条数，加载回来条数没变即为空页 */
    private int mCountAtLoad = -1;
    private int mLastCount;
    /**
     * -1 marks that no finger position is held, so onTouchEvent takes the next event's position as
     * the start.
     */
    private float mLastY = -1;
    /** 拉开这么高松手即刷新 */
    private final int mRefreshHeight;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, so 180 px on a density-3 screen; the same height is the footer's
        // minimum.
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText("下拉刷新");
        // 列表按自然高度量高度为 0 的行，所以头部放进一层容器，由容器按 0 高量它，不拉时不占地方
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setMinHeight(mRefreshHeight);
        mFooterView.setOnClickListener(v -> startLoadMore());
        addFooterView(mFooterView, null, false);
        updateFooter();
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        updateFooter();
    }

    /**
     * Must be above zero: setXListState takes count modulo this, and a zero divisor throws once
     * count is positive.
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * @param count 目前列表的总条数。每页都满时总数是 pageSize 的整数倍；不是，或者加载更多后总数没变，就没有下一页了
     */
    public void setXListState(int count) {
        // With page size 10: 20 rows gives true and 25 gives false. 20 again after a load that
        // started at 20 also gives false, because that page came back empty.
        mHasMore = count > 0 && count % mPageSize == 0 && count != mCountAtLoad;
        // Reset so that a later refresh result is not compared with an old load's count.
        mCountAtLoad = -1;
        mLastCount = count;
        updateFooter();
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        setHeaderHeight(0);
        mHeaderView.setText("下拉刷新");
    }

    public void stopLoadMore() {
        mPullLoading = false;
        updateFooter();
    }

    private void startLoadMore() {
        // Any of these stops the request, so a second scroll stop or click while a page is loading
        // sends nothing.
        if (!mEnablePullLoad || !mHasMore || mPullLoading || mPullRefreshing || mListener == null) {
            return;
        }
        mPullLoading = true;
        // Remembered here so that setXListState can tell whether this load added rows.
        mCountAtLoad = mLastCount;
        updateFooter();
        mListener.onLoadMore();
    }

    private void updateFooter() {
        mFooterView.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        mFooterView.setText(mPullLoading ? "正在加载..." : mHasMore ? "点击加载更多" : "没有更多了");
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                // Only with the first row on screen and either the header already open or the
                // finger going down; an upward move on a closed header falls through to normal
                // scrolling.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    // 拉开头部，阻力一半
                    setHeaderHeight(height + (int) (dy / 2));
                    mHeaderView.setText(height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the header row pinned at the top while it grows; returning true stops
                    // the list from scrolling as well.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Up, cancel and any other action end the gesture here.
                mLastY = -1;
                if (!mPullRefreshing && mHeaderView.getLayoutParams().height > 0) {
                    // Released at or past the refresh height, the header is held open at exactly
                    // that height until stopRefresh. Below it, or with no listener, the header
                    // closes.
                    if (mHeaderView.getLayoutParams().height >= mRefreshHeight && mListener != null) {
                        mPullRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mHeaderView.setText("正在刷新...");
                        mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    // 拉过头部的手势不算点了按下的那一行
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底停下时加载下一页
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the header and footer rows, so the last position is the footer row
            // itself.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
