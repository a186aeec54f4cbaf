/*
 * Shows search history entries as text tags, one per string in the list. A click on a tag passes
 * its text to an optional listener set through setOnItemClickListener. The list is held by
 * reference, so the caller refreshes the adapter after editing it.
 */
package com.ralrobex.charitable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.charitable.R;

import java.util.List;

/**
 * 搜索历史标签
 */
public class RecyclerStagAdapter extends RecyclerView.Adapter<RecyclerStagAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public RecyclerStagAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stag_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tag text is the string itself, shown unchanged.
        holder.name.setText(list.get(position));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Uses the position captured at bind time; if the list changes without a
                    // rebind, a click may read a different entry or go out of range.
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
         * data is the tapped tag's text.
         */
        void onItemClick(View view, String data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
