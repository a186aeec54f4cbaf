/*
 * Paged list screen built on the top-bar activity. setContentView assembles the list in order:
 * empty view, adapter, optional header, click and pull listeners, and finally the LoadingHelper.
 * Starting the LoadingHelper calls loadData, which runs initFirstLoad and then the subclass's
 * loadDataFromNet. That method is expected to call one of the loadDataByUrl variants, which add
 * the page parameter and pass the request to loadList. loadList's callback fills mList, updates
 * the paging flags and picks the content or retry state. parseList extracts the item array from a
 * response and is shared with the list fragment.
 */
package com.solvevel.baselibrary.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.http.request.RequestCall;
import com.solvevel.baselibrary.view.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 列表页基类: 下拉刷新, 滑到底部加载下一页 (参数 p, 从 1 开始), 空页表示没有更多.
 * T 为列表项类型, R 为列表类型 (与 getTypeToken() 一致)
 */
public abstract class ListViewActivity<T, R> extends BaseTopActivity<R> {

    protected List<T> mList = new ArrayList<>();
    protected QuickAdapter<T> mAdapter;
    protected PullToRefreshListView mListView;
    protected int mPage = 1;
    /**
     * Cleared by an empty page and reset by initFirstLoad.
     */
    private boolean mHasMore = true;
    private boolean mLoading;
    /**
     * Counter that identifies the newest request; only that request's callbacks update state.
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

    /**
     * Header rows come before the items, so click positions are offset by the header count.
     */
    public View getHeaderView() {
        return null;
    }

    protected void setEmptyData(ImageView emptyImageView, TextView emptyTextView) {
    }

    protected void loadDataSuccess() {
    }

    protected void onItemClick(int position) {
    }

    protected void onItemLongClick(int position) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mListView = (PullToRefreshListView) findViewById(com.solvevel.baselibrary.R.id.list_view);
        initEmptyView();
        // initAdapter runs inside setContentView, so a subclass must have everything it needs
        // ready before it calls setContentView.
        initAdapter();
        View headerView = getHeaderView();
        if (headerView != null) {
            mListView.addHeaderView(headerView);
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = position - mListView.getHeaderViewsCount();
                if (pos >= 0 && pos < mList.size()) {
                    ListViewActivity.this.onItemClick(pos);
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = position - mListView.getHeaderViewsCount();
                if (pos >= 0 && pos < mList.size()) {
                    ListViewActivity.this.onItemLongClick(pos);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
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
                // No request is sent while one is running, after an empty page, or before the
                // first rows have arrived.
                if (!mLoading && mHasMore && !mList.isEmpty()) {
                    mPage++;
                    loadDataFromNet();
                }
            }
        });
        // The last step starts the first load, so loadDataFromNet runs before setContentView
        // returns.
        initLoadingHelper();
    }

    /**
     * 空视图与列表叠放在同一 FrameLayout 中
     */
    private void initEmptyView() {
        View emptyView = View.inflate(this, com.solvevel.baselibrary.R.layout.base_empty, null);
        ViewGroup parent = (ViewGroup) mListView.getParent();
        if (parent instanceof FrameLayout) {
            // Added right after the list so that it draws on top of it.
            parent.addView(emptyView, parent.indexOfChild(mListView) + 1);
        } else {
            // Otherwise the list is swapped for a FrameLayout holding both the list and the empty
            // view, and the FrameLayout takes the list's old index and layout params.
            int index = parent.indexOfChild(mListView);
            ViewGroup.LayoutParams lp = mListView.getLayoutParams();
            parent.removeView(mListView);
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.addView(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.addView(emptyView);
            parent.addView(frameLayout, index, lp);
        }
        // The ListView then shows the empty view and hides itself while the adapter has no items.
        mListView.setEmptyView(emptyView);
        setEmptyData((ImageView) emptyView.findViewById(com.solvevel.baselibrary.R.id.base_empty_iv),
                (TextView) emptyView.findViewById(com.solvevel.baselibrary.R.id.base_empty_tv));
    }

    /**
     * 加载中视图的第一次加载与重试都从第一页开始
     */
    @Override
    protected void loadData() {
        initFirstLoad();
    }

    /**
     * 回到第一页重新加载
     */
    public void initFirstLoad() {
        mPage = 1;
        mHasMore = true;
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

    public void loadDataByUrlNew(String url, HashMap<String, Object> params, boolean showProgress) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values become strings through String.valueOf, so 5 becomes "5"; null values stay
            // null.
            map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        loadDataByUrl(url, map, showProgress);
    }

    private HashMap<String, String> pageParams(HashMap<String, String> params) {
        // A load into an emptied list (a screen's own reload) starts at the first page.
        if (mList.isEmpty()) {
            mPage = 1;
        }
        HashMap<String, String> map = new HashMap<>(params);
        map.put("p", String.valueOf(mPage));
        return map;
    }

    private void loadList(RequestCall call, final boolean showProgress) {
        final int requestId = ++mRequestId;
        // The page is captured now, so a response for page 1 replaces the list even if mPage has
        // moved on.
        final int page = mPage;
        mLoading = true;
        if (showProgress) {
            showProgressDialog();
        }
        call.execute(new StringCallback() {
            private boolean success;
            private boolean error;

            @Override
            public void onResponse(String response) {
                // Stale responses, superseded by a later request such as a refresh, are dropped.
                if (requestId != mRequestId) {
                    return;
                }
                success = true;
                List<T> data = parseList(getReturnJson(response), getKey(), getTypeToken());
                if (page == 1) {
                    mList.clear();
                }
                if (data == null || data.isEmpty()) {
                    mHasMore = false;
                } else {
                    mList.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
                // Runs after the adapter is notified, so subclasses see the updated list.
                loadDataSuccess();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                error = true;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (showProgress) {
                    dismissProgressDialog();
                }
                if (requestId != mRequestId) {
                    return;
                }
                mLoading = false;
                // A failed next page is rolled back. For example, a failed page 4 leaves mPage at
                // 3, so the next load-more requests page 4 again.
                if (!success && mPage > 1) {
                    mPage--;
                }
                // The retry view appears only for an empty screen; after an error with rows on
                // show, the content stays so those rows remain visible.
                if (error && mList.isEmpty()) {
                    showRetryView();
                } else {
                    showContentView();
                }
            }

            @Override
            public void onExitPage() {
                finish();
            }
        });
    }

    /**
     * 取出返回数据中的列表 (key 为 null 时数据本身就是数组), 列表页与列表 Fragment 共用
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> parseList(String json, String key, Type type) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // A null key treats the whole response as the array; otherwise the key's value is
            // taken as text. optString gives an empty string for a missing key, so that case
            // returns null below. type must describe the list type, because the result is cast
            // unchecked.
            String listJson = key == null ? json : new JSONObject(json).optString(key);
            if (TextUtils.isEmpty(listJson)) {
                return null;
            }
            return (List<T>) new Gson().fromJson(listJson, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
