/*
 * Binds each discount entry of a business detail to a row of item_prefer_layout, showing only its
 * title text.
 */
package com.ralrobex.charitable.adapter;

import android.content.Context;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BusinessDetails;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;

import java.util.List;

/**
 * 商家详情--优惠列表
 */
public class ListviewPreferAdapter extends QuickAdapter<BusinessDetails.DiscountlistBean> {

    public ListviewPreferAdapter(Context context, List<BusinessDetails.DiscountlistBean> data) {
        // The row layout is fixed here, so callers supply only the context and the discount list.
        super(context, R.layout.item_prefer_layout, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, BusinessDetails.DiscountlistBean item) {
        helper.setText(R.id.tv_prefer, item.getTitle());
    }
}
