/*
 * Paged list fragment: onCreateView sets up the list, the adapter and the pull listeners, then
 * loads page 1. loadPageData decides which page to fetch and calls the subclass's loadDataFromNet,
 * which is expected to call loadDataByUrl or loadDataByUrlToken. Those add the page parameter and
 * hand the request to loadList. loadList's callback replaces or extends mList according to the
 * page it asked for, marks the end when a page comes back empty, and clears the loading flag. A
 * request counter lets only the newest request change this state.
 */
package com.solvevel.baselibrary.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.http.request.RequestCall;
import com.solvevel.baselibrary.view.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表 Fragment 基类: 下拉刷新, 滑到底部加载下一页 (参数 p, 从 1 开始), 空页表示没有更多.
 * T 为列表项类型, R 为列表类型 (与 getTypeToken() 一致)
 */
public abstract class FragmentListView<T, R> extends BaseFragment {

    protected List<T> mList = new ArrayList<>();
    protected QuickAdapter<T> mAdapter;
    protected PullToRefreshListView mListView;
    protected int mPage = 1;
    protected boolean mHasMore = true;
    protected boolean mLoading;
    /**
     * Incremented for every request; callbacks that hold an older id are ignored.
     */
    private int mRequestId;

    protected abstract void initAdapter();

    protected abstract void loadDataFromNet();

    public abstract Type getTypeToken();

    /**
     * 列表在返回数据中的键; 返回 null 表示数据本身就是数组
     */
    protected String getKey() {
        return "list";
    }

    protected void onItemClick(int position) {
    }

    @Override
    public int getViewId() {
        return com.solvevel.baselibrary.R.layout.fragment_activity_listview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (PullToRefreshListView) view.findViewById(com.solvevel.baselibrary.R.id.list_view);
        initAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header rows, so they are shifted to mList indices; taps on
                // headers or footers fall outside the range and are dropped.
                int pos = position - mListView.getHeaderViewsCount();
                if (pos >= 0 && pos < mList.size()) {
                    FragmentListView.this.onItemClick(pos);
                }
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initFirstLoad();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPageData(false, false);
            }
        });
        initFirstLoad();
        return view;
    }

    /**
     * 回到第一页重新加载
     */
    public void initFirstLoad() {
        loadPageData(true, true);
    }

    /**
     * @param isFirst 加载第一页, 否则加载下一页
     * @param force   正在加载或已没有更多时也加载
     */
    public void loadPageData(boolean isFirst, boolean force) {
        // 视图创建前不加载, 创建时会加载第一页
        if (mAdapter == null) {
            return;
        }
        // A plain load-more is ignored while a request runs, after an empty page, or before any
        // rows have arrived; force skips this check.
        if (!force && (mLoading || !mHasMore || mList.isEmpty())) {
            return;
        }
        if (isFirst) {
            mPage = 1;
            mHasMore = true;
        } else {
            // Advanced before the request is sent; onAfter steps it back if the request fails.
            mPage++;
        }
        loadDataFromNet();
    }

    /**
     * @param showProgress 请求期间显示进度框
     */
    public void loadDataByUrl(String url, HashMap<String, String> params, boolean showProgress) {
        loadList(OkHttpUtils.get().url(url).params(pageParams(params)).build(), showProgress);
    }

    public void loadDataByUrlToken(String url, HashMap<String, String> params, boolean showProgress, String token) {
        loadList(OkHttpUtils.get().url(url).addHeader("UserToken", token).params(pageParams(params)).build(), showProgress);
    }

    private HashMap<String, String> pageParams(HashMap<String, String> params) {
        // Copies the caller's map so the page entry doesn't leak into it.
        HashMap<String, String> map = new HashMap<>(params);
        map.put("p", String.valueOf(mPage));
        return map;
    }

    private void loadList(RequestCall call, final boolean showProgress) {
        final int requestId = ++mRequestId;
        // The page is captured now, so the response is applied to the page it was requested for
        // even if mPage changes in the meantime.
        final int page = mPage;
        mLoading = true;
        if (showProgress && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showProgressDialog();
        }
        call.execute(new StringCallback() {
            private boolean success;

            @Override
            public void onResponse(String response) {
                // Example: a refresh sent while page 3 is loading gets a newer id, so the late
                // page 3 response returns here and can't append to the fresh list.
                if (requestId != mRequestId) {
                    return;
                }
                success = true;
                List<T> data = ListViewActivity.parseList(getReturnJson(response), getKey(), getTypeToken());
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    mList.clear();
                }
                if (data == null || data.isEmpty()) {
                    mHasMore = false;
                } else {
                    mList.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (showProgress && mActivity instanceof BaseActivity) {
                    ((BaseActivity) mActivity).dismissProgressDialog();
                }
                if (requestId != mRequestId) {
                    return;
                }
                mLoading = false;
                // A failed load-more rolls the page back. For example, a failed page 3 leaves
                // mPage at 2, so the next load-more asks for page 3 again.
                if (!success && mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onExitPage() {
                // getActivity is null once the fragment is detached, hence the check.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
