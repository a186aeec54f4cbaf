/*
 * Fills a list with one row per comment entry, showing the commenter's name, time, text and round
 * avatar. When an entry has image URLs, its row also gets a horizontal strip of those images. A
 * ViewHolder kept in each row's tag lets recycled rows skip inflation and lookups. The strip's
 * adapter and layout manager are rebuilt on every bind. A click in the strip first stores the
 * row's URL list in the ModelSingle singleton and then starts ShowImageviewActivity, so the store
 * must come before the start.
 */
package com.ralrobex.charitable.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvevel.baselibrary.utils.ImageLoader;
import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.activity.ShowImageviewActivity;
import com.ralrobex.charitable.bean.BusinessDetails;
import com.ralrobex.charitable.constant.ModelSingle;
import com.ralrobex.charitable.widget.viewpagerDemo.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ClientCommentAdapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor, which keeps the caller's list itself, so
     * counts and rows follow whatever that list holds when the list view asks.
     */
    private List<BusinessDetails.CommentlistBean> data = new ArrayList<>();
    private Context context;

    /**
     * A null list would make getCount throw a NullPointerException the first time the list lays
     * out.
     */
    public ClientCommentAdapter(Context context, List<BusinessDetails.CommentlistBean> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after insertions or removals an id no longer points to
        // the same comment.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_client_comment_layout, null);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.comment_time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
            // Storing the holder in the tag lets the else branch reuse the five looked-up views
            // for a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind because a recycled row still shows the previous entry's
        // values.
        holder.user_name.setText(data.get(position).getName());
        holder.comment_time.setText(data.get(position).getOndate());
        holder.tv_comment.setText(data.get(position).getContent());
        ImageLoader.getInstance().loadUnImage(context, data.get(position).getHeadimg(), holder.iv_avatar);
        // getImgurllist must not be null. For example, an entry with 3 URLs shows a strip of 3,
        // while an entry with 0 sets GONE so a recycled row drops the old images.
        if (data.get(position).getImgurllist().size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A separate final copy lets the click handler keep this row's URLs, whatever later
            // happens to the entry's own list.
            final List<String> list = new ArrayList<>();
            list.addAll(data.get(position).getImgurllist());
            // The shared field is overwritten on each bind, so it only ever refers to the adapter
            // of the last row bound.
            recyclerAdapter = new RecyclerClientAdapter(context, list);
            holder.recyclerView.setLayoutManager(new MyLinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
            holder.recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.setOnItemClickListener(new RecyclerClientAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data) {
                    // The clicked URL is not passed on; the row's whole list goes into
                    // ModelSingle, and the Intent carries no extras.
                    ModelSingle.getInstance().setModel(list);
                    Intent intent = new Intent(context, ShowImageviewActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds only the most recent strip adapter created in getView.
     */
    RecyclerClientAdapter recyclerAdapter;

    /**
     * Caches the five views that getView writes into on every bind.
     */
    static class ViewHolder {
        TextView user_name, comment_time, tv_comment;
        CircleImageView iv_avatar;
        RecyclerView recyclerView;
    }


}
