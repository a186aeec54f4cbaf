/*
 * Shows recommended businesses as a cover image and a name, using a placeholder drawable when a
 * business has no cover. A row click reports that business's cid to the listener set through
 * setOnItemClickListener; with no listener, clicks do nothing. The list is held by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.ralrobex.charitable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevel.baselibrary.utils.ImageLoader;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BusinessBean;

import java.util.List;

/**
 * 商家分类--推荐商家
 */
public class RecyclerBusinessTypeAdapter extends RecyclerView.Adapter<RecyclerBusinessTypeAdapter.ViewHolder> {
    private Context context;
    private List<BusinessBean> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public RecyclerBusinessTypeAdapter(Context context, List<BusinessBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_type_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BusinessBean item = list.get(position);
        // The else branch matters because holders are recycled; without it, a reused view would
        // keep the previous business's cover.
        if (!TextUtils.isEmpty(item.getCover())) {
            ImageLoader.getInstance().loadImage(context, item.getCover(), holder.image);
        } else {
            holder.image.setImageResource(R.drawable.stancebg);
        }
        holder.name.setText(item.getName());
        // A fresh listener on each bind captures this row's item, so a recycled view reports its
        // current business.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so the listener can be set after rows are bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item.getCid());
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
         * data is the clicked business's cid.
         */
        void onItemClick(View view, String data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
