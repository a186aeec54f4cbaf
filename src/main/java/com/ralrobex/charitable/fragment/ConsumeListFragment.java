/*
 * Lists the user's consumption orders from /Api/Orderv2/orderList, requested with the user id,
 * auth token, the fragment argument "type" and an optional date range. Each row shows cover,
 * amount, merchant name, a status label with colour, a series label and a formatted date. The same
 * "type" argument picks the series label: "rate10" shows "10系" and any other value "20系". Tapping
 * a row opens the merchant detail using the order's merchant id.
 */
package com.ralrobex.charitable.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.FragmentListView;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.activity.BusinessDetailNewActvity;
import com.ralrobex.charitable.bean.Consume;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ConsumeListFragment extends FragmentListView<Consume, List<Consume>> {
    /**
     * Null or empty means the daterange parameter is omitted; setting it triggers a fresh first
     * load.
     */
    private String dataRange;

    public void setDataRange(String dataRange) {
        this.dataRange = dataRange;
        initFirstLoad();
    }


    @Override
    protected void onItemClick(int position) {
        Intent intent = new Intent(mActivity, BusinessDetailNewActvity.class);
        // The order's merchant_id is sent under "cid", the key the detail screen reads.
        intent.putExtra("cid", mList.get(position).getMerchant_id());
        mActivity.startActivity(intent);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new QuickAdapter<Consume>(mActivity, R.layout.item_consume_new, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, Consume item) {
                // Without a cover the image view is left untouched rather than given a
                // placeholder.
                if (!TextUtils.isEmpty(item.getCover())) {
                    helper.setImageUrl(R.id.shop_imgView, item.getCover());
                }
                // The amount gets a yen/yuan sign prefix, so "25.00" shows as "￥25.00".
                helper.setText(R.id.shopNumber, "￥" + item.getAmount());
                helper.setText(R.id.shop_name, item.getName());
                // A null status throws NullPointerException in this string switch; unknown values
                // leave the label unchanged. "-1" sets text but no colour, and "2" and "3" both
                // show "已确认" in the same colour.
                switch (item.getStatus()) {
                    case "-2":
                        helper.setText(R.id.shop_state, "审核失败");
                        helper.setTextColorRes(R.id.shop_state, R.color.state_cancel);
                        break;
                    case "-1":
                        helper.setText(R.id.shop_state, "取消订单");
                        break;
                    case "0":
                        helper.setText(R.id.shop_state, "审核中");
                        helper.setTextColorRes(R.id.shop_state, R.color.state_onway);
                        break;
                    case "1":
                        helper.setText(R.id.shop_state, "已审核");
                        helper.setTextColorRes(R.id.shop_state, R.color.state_ok);
                        break;
                    case "2":
                        helper.setText(R.id.shop_state, "已确认");
                        helper.setTextColorRes(R.id.shop_state, R.color.state_ok);
                        break;
                    case "3":
                        helper.setText(R.id.shop_state, "已确认");
                        helper.setTextColorRes(R.id.shop_state, R.color.state_ok);
                        break;
                    default:
                        break;
                }

                // Requires the "type" argument to be present; any value other than exactly
                // "rate10", including "rate20", gives "20系".
                if (getArguments().getString("type").equals("rate10")) {
                    helper.setText(R.id.shop_type, "10系");
                } else {
                    helper.setText(R.id.shop_type, "20系");
                }
                // The dateline value is formatted by StringUtil.getDateString before display.
                String date = StringUtil.getDateString(item.getDateline());
                helper.setText(R.id.sale_time, date);

            }
        };
    }

    @Override
    protected void loadDataFromNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        map.put("type", getArguments().getString("type"));
        if (!TextUtils.isEmpty(dataRange)) {
            map.put("daterange", dataRange);
        }
        // The request carries the user token, and the same "type" as the series label above.
        loadDataByUrlToken("/Api/Orderv2/orderList", map, false, UserInfoUtils.getUserToken());
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<List<Consume>>() {
        }.getType();
    }
}
