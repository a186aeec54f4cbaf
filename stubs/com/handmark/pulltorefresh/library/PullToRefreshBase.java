// Stand-in for the handmark pull-to-refresh library (not served): a LinearLayout around a refreshable view; a pull down from the top calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only PULL_FROM_START exists in this stub, unlike the library's Mode, which also has values
     * such as PULL_FROM_END, BOTH and DISABLED.
     */
    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE_DP = 60;

    private T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private Mode mCurrentMode;
    private boolean mRefreshing;
    private float mDownY = -1;
    private boolean mPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        // No loading header is added here, whereas the library puts a header layout above the
        // refreshable view.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 刷新视图在顶部时才能下拉刷新
     */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * 布局中的子视图放入刷新视图
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    /**
     * This stub only clears the refreshing flag, unlike the library, which also resets its header
     * and scrolls it back out of view.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isReadyForPullStart() ? ev.getY() : -1;
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY >= 0 && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isReadyForPullStart() ? ev.getY() : -1;
                return mDownY >= 0;
            case MotionEvent.ACTION_MOVE:
                return mDownY >= 0;
            case MotionEvent.ACTION_UP:
                boolean pulled = mDownY >= 0
                        && ev.getY() - mDownY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                mDownY = -1;
                mPulling = false;
                if (pulled && !mRefreshing) {
                    mRefreshing = true;
                    mCurrentMode = Mode.PULL_FROM_START;
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                mPulling = false;
                return true;
            default:
                return false;
        }
    }
}
