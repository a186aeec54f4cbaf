package com.ralrobex.charitable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BusinessDetails;

import java.util.List;

/**
 * 商家详情--优惠列表
 */
public class ListviewPreferAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessDetails.DiscountlistBean> data;

    public ListviewPreferAdapter(Context context, List<BusinessDetails.DiscountlistBean> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prefer_layout, parent, false);
        }
        title = (TextView) convertView.findViewById(R.id.tv_prefer);
        title.setText(data.get(position).getTitle());
        return convertView;
    }
}
