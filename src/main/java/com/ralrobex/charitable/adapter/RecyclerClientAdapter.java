/*
 * Shows comment images from a list of URL strings, one ImageView per item. A click on an image
 * reports that image's URL to an optional listener set through setOnItemClickListener. The list is
 * held by reference and is not copied.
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
 * 评论图片
 */
public class RecyclerClientAdapter extends RecyclerView.Adapter<RecyclerClientAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public RecyclerClientAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_client_img_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageLoader.getInstance().loadImage(context, list.get(position), holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * data is the URL string of the tapped image.
         */
        void onItemClick(View view, String data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
