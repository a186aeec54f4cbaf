/*
 * Adds loading and retry overlays to a container and switches among the loading, content and retry
 * states. Only those two overlays are toggled, so the content stays underneath. A click on the
 * retry overlay returns to loading and runs the supplied callback.
 */
package com.solvevel.baselibrary.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvevel.baselibrary.R;

/**
 * 加载中/内容/重试 三种状态切换, 加载与重试视图盖在内容之上
 */
public class LoadingHelper {

    private View mLoadingView;
    private View mRetryView;

    public LoadingHelper(ViewGroup parent, final Runnable retry) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        mLoadingView = inflater.inflate(R.layout.base_loading, parent, false);
        mRetryView = inflater.inflate(R.layout.base_retry, parent, false);
        // Added after the existing children, so both overlays sit above the content in the
        // container.
        parent.addView(mLoadingView);
        parent.addView(mRetryView);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                retry.run();
            }
        });
        // Starts in the content state, with both overlays hidden.
        showContentView();
    }

    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mRetryView.setVisibility(View.GONE);
    }

    public void showContentView() {
        mLoadingView.setVisibility(View.GONE);
        mRetryView.setVisibility(View.GONE);
    }

    public void showRetryView() {
        mLoadingView.setVisibility(View.GONE);
        mRetryView.setVisibility(View.VISIBLE);
    }
}
