/*
 * Activity base that wraps each screen's layout under a shared top bar. setContentView inflates
 * the frame, puts the subclass layout into its content area, wires the left and right buttons to
 * overridable handlers and binds ButterKnife. The bar setters must run after setContentView,
 * because the bar views are looked up there. An optional LoadingHelper lays loading and retry
 * views over the content area and drives the loadData hook. T is used only as the type passed to
 * initData.
 */
package com.solvevel.baselibrary.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvevel.baselibrary.R;
import com.solvevel.baselibrary.utils.ImageLoader;

/**
 * 带顶部栏的 Activity 基类, T 为页面数据类型
 */
public class BaseTopActivity<T> extends BaseActivity {

    protected View mTopBar;
    protected View mTopLine;
    protected ImageView mLeftIv;
    protected TextView mTitleTv;
    protected TextView mRightBtn;
    protected FrameLayout mContentLayout;
    protected LoadingHelper mLoadingHelper;

    /**
     * 内容放在顶部栏之下, 然后绑定 ButterKnife
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_top_layout);
        mTopBar = findViewById(R.id.base_top_bar);
        mTopLine = findViewById(R.id.base_top_line);
        mLeftIv = (ImageView) findViewById(R.id.base_iv_left);
        mTitleTv = (TextView) findViewById(R.id.base_tv_title);
        mRightBtn = (TextView) findViewById(R.id.base_btn_right);
        mContentLayout = (FrameLayout) findViewById(R.id.base_content);
        // attachToRoot true puts the subclass layout inside the content frame, so the
        // ButterKnife.bind call afterwards finds its views.
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeftBtn();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRightBtn();
            }
        });
        ButterKnife.bind(this);
    }

    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleTv.setTextColor(color);
    }

    public void setBackground(int color) {
        mTopBar.setBackgroundColor(color);
    }

    public void setLeftImageView(int resId) {
        mLeftIv.setImageResource(resId);
    }

    /**
     * 0 只有标题; 2 标题和右侧按钮; 6 不显示顶部栏
     */
    public void setMode(int mode) {
        // Any value other than 6 shows the bar and any value other than 2 hides the right button,
        // so 0 and unknown values behave the same.
        mTopBar.setVisibility(mode == 6 ? View.GONE : View.VISIBLE);
        mTopLine.setVisibility(mode == 6 ? View.GONE : View.VISIBLE);
        mRightBtn.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    public void setRightBtnText(String text) {
        mRightBtn.setText(text);
        // Setting the text also shows the button; a later setMode with any value other than 2
        // hides it again.
        mRightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnTextColor(int color) {
        mRightBtn.setTextColor(color);
    }

    public void setRightBtnBg(int resId) {
        mRightBtn.setBackgroundResource(resId);
        mRightBtn.setVisibility(View.VISIBLE);
    }

    public void hideTopBar() {
        mTopBar.setVisibility(View.GONE);
        mTopLine.setVisibility(View.GONE);
    }

    public void hideTopBarLine() {
        mTopLine.setVisibility(View.GONE);
    }

    public void clickLeftBtn() {
        // By default the left icon closes the screen.
        finish();
    }

    public void clickRightBtn() {
    }

    public void loadImageView(String url, ImageView imageView) {
        ImageLoader.getInstance().loadImage(this, url, imageView);
    }

    /**
     * 显示加载中并开始第一次 loadData(); 重试视图再次调用 loadData()
     */
    protected void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(mContentLayout, new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        // Must run after setContentView, because the overlays attach to mContentLayout. Loading is
        // shown before the first loadData, so a response that arrives immediately can still
        // replace it rather than be covered by it.
        mLoadingHelper.showLoadingView();
        loadData();
    }

    protected void showContentView() {
        // Before initLoadingHelper runs, these state calls do nothing.
        if (mLoadingHelper != null) {
            mLoadingHelper.showContentView();
        }
    }

    protected void showRetryView() {
        if (mLoadingHelper != null) {
            mLoadingHelper.showRetryView();
        }
    }

    protected void loadData() {
    }

    protected void initData(T data) {
    }
}
