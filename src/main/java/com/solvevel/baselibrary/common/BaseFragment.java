/*
 * Base fragment whose onCreateView inflates the layout from getViewId, binds ButterKnife fields to
 * that view and then runs initData, so initData can use the bound views. mActivity is captured in
 * onAttach and is used when starting activities.
 */
package com.solvevel.baselibrary.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类: 加载 getViewId() 布局, 绑定 ButterKnife, 然后 initData()
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Returns no layout by default; subclasses must return a real layout resource, because
     * onCreateView inflates whatever this returns.
     */
    public int getViewId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public void initData() {
    }

    public int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void startActivity(Class<?> cls) {
        // Relies on mActivity, so this works only after onAttach.
        startActivity(new Intent(mActivity, cls));
    }
}
