/*
 * Lists the user's buy-back application records from /Api/Userv2/applyLog, sending the user id,
 * the auth token, the fragment argument "type" and an optional date range. setDataRange stores the
 * range and reloads immediately. Each row turns the record's status and bean type into icons and
 * fills in order id, bank, amount, formatted time and bank icon.
 */
package com.ralrobex.charitable.fragment;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.FragmentListView;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BuyBack;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class BuyBackFragment extends FragmentListView<BuyBack,List<BuyBack>>{


    /**
     * Null until setDataRange is called; null or empty means no daterange filter is sent.
     */
    private String dataRange;

    public void setDataRange(String dataRange) {
        this.dataRange = dataRange;
        initFirstLoad();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new QuickAdapter<BuyBack>(mActivity,R.layout.item_buy_back,mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, BuyBack item) {
                // Only statuses "0", "1" and "-1" set an icon; any other value makes no call, so
                // the view keeps whatever image it already had, and a null status throws
                // NullPointerException.
                if (item.getStatus().equals("0")){
                    helper.setImageResource(R.id.iv_status,R.mipmap.buyback_status_centre);
                }else if (item.getStatus().equals("1")){
                    helper.setImageResource(R.id.iv_status,R.mipmap.buyback_status_finish);
                }else if (item.getStatus().equals("-1")){
                    helper.setImageResource(R.id.iv_status,R.mipmap.buyback_status_fail);
                }
                // Only bean type "2" shows an icon.
                if (item.getBeantype().equals("2")){
                    helper.setImageResource(R.id.iv_bean_type,R.drawable.page_bean_stay);
                }else {
                    // Both branches set the icon view on every bind, so a row never skips this
                    // view.
                    helper.setImageResource(R.id.iv_bean_type,0);
                }
                helper.setText(R.id.tv_orderid,item.getOrderid());
                helper.setText(R.id.tv_bank,item.getBank());
                helper.setText(R.id.tv_num,item.getNum());
                // The raw datetime is formatted by StringUtil.getDateString before display.
                String date = StringUtil.getDateString(item.getDatetime());
                helper.setText(R.id.tv_time,date);
                helper.setImageUrl(R.id.iv,item.getBankico());
            }

        };
    }

    @Override
    protected void loadDataFromNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        // The fragment must have been created with arguments holding a "type" string, or
        // getArguments() fails with NullPointerException.
        map.put("type",getArguments().getString("type"));
        if (!TextUtils.isEmpty(dataRange)) {
            map.put("daterange", dataRange);
        }
        // The request is authenticated with the current user's token.
        loadDataByUrlToken("/Api/Userv2/applyLog", map, false,UserInfoUtils.getUserToken());
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<List<BuyBack>>(){}.getType();
    }
}
