/*
 * Shows a list of image URI strings as rows, each with a delete label. Tapping delete removes that
 * entry from the list and then reports its position through Callback, leaving any redraw to the
 * callback's owner. ButterKnife binds each row's views into a ViewHolder, which is reused through
 * the view's tag.
 */
package com.ralrobex.charitable.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

import java.util.List;

/**
 * 适配器
 */

public class SendImageAdapter extends BaseAdapter {

    /**
     * The caller's list itself, so a delete here changes the caller's data directly.
     */
    private List<String> list;
    private Context context;
    private Callback mCallback;

    public SendImageAdapter(List<String> list, Context context, Callback callback) {
        this.list = list;
        this.context = context;
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_send_img_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each string is parsed as a Uri and shown with setImageURI on every bind.
        holder.image.setImageURI(Uri.parse(list.get(position)));
        // A new listener is set on each bind so it captures the current position. For example,
        // deleting at 1 in [a, b, c] leaves [a, c] and calls Callback(1).
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                SendImageAdapter.this.mCallback.Callback(position);
            }
        });
        return view;
    }

    class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called after the removal, with the index the entry had before it was removed.
     */
    public interface Callback {
        void Callback(int position);
    }
}
