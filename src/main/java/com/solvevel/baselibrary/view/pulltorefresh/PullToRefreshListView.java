/*
 * A ListView that calls a refresh listener when a drag that starts with the list at its top is
 * released more than 60dp lower, and calls a load-more listener on each scroll report that shows
 * the last item. Every constructor registers the view as its own scroll listener. The overridden
 * setOnScrollListener keeps the caller's listener in a field, and both scroll callbacks forward to
 * it before this class does its own check. Touch handling only records where a pull began and
 * measures it on release, then always passes the event on to ListView. When its height is
 * unbounded, it measures against a huge AT_MOST limit so that all rows are laid out.
 */
package com.solvevel.baselibrary.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 列表在顶部时下拉超过一定距离触发刷新, 滑到最后一项时触发加载更多.
 * 在 ScrollView 中 (高度不限) 时展开全部高度
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Converted to pixels on release with the display density, e.g. 60 × 2.0 = 120 px on a
     * density-2 screen.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * The overridden setter stores the caller's listener here instead of replacing this view as
     * the list's scroll listener, which would stop load-more from firing.
     */
    private OnScrollListener mScrollListener;
    /**
     * Y where a pull from the top began, or -1 while no pull is tracked; any negative value means
     * "not tracking".
     */
    private float mDownY = -1;

    public PullToRefreshListView(Context context) {
        super(context);
        // Calls super because this class's own setter only stores the listener and would not
        // register it.
        super.setOnScrollListener(this);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    public ListView getRefreshableView() {
        return this;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * True for an empty list, or when position 0 is showing and its top edge is not above the top
     * padding, meaning the list cannot scroll further up.
     */
    private boolean isAtTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press made away from the top leaves -1, so a drag from mid-list does not count
                // as a pull.
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // If a drag scrolls the list back to its top, the pull is measured from that
                // moment rather than from the original press.
                if (mDownY < 0 && isAtTop()) {
                    mDownY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release must still be at the top and strictly beyond the threshold: with a
                // start of 100, density 2 and a release at 230, 130 > 120 fires; a release at 220
                // gives exactly 120 and does not.
                if (mDownY >= 0 && isAtTop() && mRefreshListener != null
                        && ev.getY() - mDownY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    mRefreshListener.onRefresh();
                }
                // Reset on every release, fired or not, so the next gesture starts clean.
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED comes from parents such as a ScrollView; under AT_MOST, ListView adds up its
        // rows' heights instead.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // A measure spec keeps its mode in the top two bits, so the size must fit in the low
            // 30; Integer.MAX_VALUE >> 2 does.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // totalItemCount > 0 stops an empty list from firing, since 0 + 0 >= 0; otherwise the
        // listener is called on every scroll report while the end is in view.
        if (mLoadMoreListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
