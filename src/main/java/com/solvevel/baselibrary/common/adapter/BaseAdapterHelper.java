/*
 * Inflates one list row and keeps it together with its child views for reuse. get either builds a
 * new helper, which inflates the layout and stores itself as the row's tag, or returns the helper
 * already tagged on a recycled row. retrieveView looks up each child id once with findViewById and
 * caches the result, so the setters, which all return this for chaining, search the row only the
 * first time an id is used.
 */
package com.solvevel.baselibrary.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevel.baselibrary.utils.ImageLoader;
import com.solvevel.baselibrary.view.RatingBar;

/**
 * QuickAdapter 的行视图持有者, 缓存子视图
 */
public class BaseAdapterHelper {

    private final Context context;
    /**
     * Child views of convertView keyed by view id, filled lazily by retrieveView and kept for the
     * life of the row, so a recycled row reuses the same lookups.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        // Inflated with attachToRoot false so the list adds the row itself; tagging the row lets
        // get recognise it when the list passes it back as convertView.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A row whose tag is not a helper is never reused. A reused row keeps the layout it was
        // first inflated with, so layoutId only matters for a new row.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)) {
            return new BaseAdapterHelper(context, parent, layoutId);
        }
        return (BaseAdapterHelper) convertView.getTag();
    }

    public View getView() {
        return convertView;
    }

    public View getView(int viewId) {
        return retrieveView(viewId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: the caller's target type decides T, so asking for the wrong view
        // type fails with ClassCastException in the caller.
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = retrieveView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColorRes(int viewId, int colorRes) {
        TextView view = retrieveView(viewId);
        // colorRes is a resource id, not a colour value; it is resolved through the helper's
        // context on each call.
        view.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = retrieveView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        ImageView view = retrieveView(viewId);
        ImageLoader.getInstance().loadImage(context, imageUrl, view);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = retrieveView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        // false uses GONE, so the hidden view takes no space in the row.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 支持系统 RatingBar 与 baselibrary 的 RatingBar
     */
    public BaseAdapterHelper setRating(int viewId, float rating) {
        View view = retrieveView(viewId);
        // Any view that is not the library RatingBar is cast to the system RatingBar, so another
        // view type throws ClassCastException.
        if (view instanceof RatingBar) {
            ((RatingBar) view).setStar(rating);
        } else {
            ((android.widget.RatingBar) view).setRating(rating);
        }
        return this;
    }

    public BaseAdapterHelper setAdapterRecycler(int viewId, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView view = retrieveView(viewId);
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        return this;
    }
}
