/*
 * Paged list for a fragment inside an outer ScrollView: the list's own load-more listener is
 * removed, and paging is driven by the scroll view instead. Fragments that share one ScrollView
 * register in a static registry, which installs a single scroll listener on it. That listener
 * forwards each scroll to every registered fragment, and a fragment loads its next page only if it
 * is active and visible and the scroll has reached the bottom. onDestroyView unregisters the
 * fragment.
 */
package com.solvevel.baselibrary.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 放在外层 ScrollView 中的列表 Fragment: 列表展开全部高度, 外层滚到底部时当前列表加载下一页
 */
public abstract class FragmentListViewOfScroll<T, R> extends FragmentListView<T, R> {

    /**
     * 同一 ScrollView 中的列表 (如多个标签页) 共用一个滚动监听
     */
    private static final Map<ScrollView, List<FragmentListViewOfScroll<?, ?>>> sScrollLists = new WeakHashMap<>();

    private boolean mActive = true;
    private ScrollView mScrollView;

    /**
     * 标记是否为当前显示的列表, 只有当前列表随外层滚动加载下一页
     */
    public void setHight(boolean active) {
        mActive = active;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Removes the list's own bottom trigger, so only the outer scroll pages this list.
        mListView.setOnLoadMoreListener(null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Finds the nearest ScrollView ancestor; without one nothing is registered, and this list
        // never pages on scroll.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ScrollView) {
                mScrollView = (ScrollView) parent;
                break;
            }
        }
        if (mScrollView == null) {
            return;
        }
        List<FragmentListViewOfScroll<?, ?>> lists = sScrollLists.get(mScrollView);
        if (lists == null) {
            final List<FragmentListViewOfScroll<?, ?>> scrollLists = new ArrayList<>();
            lists = scrollLists;
            sScrollLists.put(mScrollView, lists);
            // Installed once per ScrollView, when its first list registers; it replaces any
            // scroll-change listener set elsewhere on that view.
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Iterates over a copy, so lists that unregister during dispatch don't disturb
                    // the loop.
                    for (FragmentListViewOfScroll<?, ?> fragment : new ArrayList<>(scrollLists)) {
                        fragment.onParentScroll((ScrollView) v);
                    }
                }
            });
        }
        lists.add(this);
    }

    @Override
    public void onDestroyView() {
        if (mScrollView != null && sScrollLists.get(mScrollView) != null) {
            sScrollLists.get(mScrollView).remove(this);
        }
        mScrollView = null;
        super.onDestroyView();
    }

    private void onParentScroll(ScrollView scrollView) {
        if (!mActive || isHidden() || getView() == null) {
            return;
        }
        View child = scrollView.getChildAt(0);
        // The bottom is reached when the visible bottom meets the content height: scrollY 1200
        // plus height 800 reaches a 2000-pixel child. Repeated events at the bottom are absorbed
        // by loadPageData's loading check.
        if (child != null && scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight()) {
            loadPageData(false, false);
        }
    }
}
