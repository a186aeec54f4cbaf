/*
 * RecyclerView adapter that shows a list of image URLs, one per item, loading each into its
 * ImageView through the shared ImageLoader. The item count is the list size.
 */
package com.ralrobex.charitable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvevel.baselibrary.utils.ImageLoader;
import com.ralrobex.charitable.R;

import java.util.List;

/**
 * 商家详情--商家图片
 */
public class RecyclerBusinessAdapter extends RecyclerView.Adapter<RecyclerBusinessAdapter.ViewHolder> {
    private Context context;
    private List<String> list;

    public RecyclerBusinessAdapter(Context context, List<String> list) {
        this.context = context;
        // The list is held by reference, not copied. After changing it, the caller must call a
        // notify method for the view to update.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_img_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The URL string is passed on as stored, with no empty check here.
        ImageLoader.getInstance().loadImage(context, list.get(position), holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
