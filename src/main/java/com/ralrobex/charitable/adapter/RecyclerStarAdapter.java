/*
 * Shows a row of star icons in which every star at or before selectedPosition is drawn selected. A
 * click reports the Integer stored at that position in list to an optional listener. The adapter
 * does not change selectedPosition on click, so the caller sets it and refreshes the view.
 */
package com.ralrobex.charitable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrobex.charitable.R;

import java.util.List;

/**
 * 星级评价：选中位置及之前的星点亮
 */
public class RecyclerStarAdapter extends RecyclerView.Adapter<RecyclerStarAdapter.ViewHolder> {
    private Context context;
    private List<Integer> list;
    /**
     * -1 means no star is selected, since no position is at or below -1.
     */
    private int selectedPosition = -1;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public RecyclerStarAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not redraw by itself; the caller must notify the adapter afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_star_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Example: with selectedPosition 2 and five stars, stars 0, 1 and 2 are selected and stars
        // 3 and 4 are not.
        holder.star.setSelected(position <= selectedPosition);
        holder.star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The Integer from list is unboxed to int for the listener, so a null element
                    // throws NullPointerException here.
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
         * data is the list value at the tapped position, not the position itself.
         */
        void onItemClick(View view, int data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView star;

        ViewHolder(View view) {
            super(view);
            star = (ImageView) view.findViewById(R.id.star);
        }
    }
}
