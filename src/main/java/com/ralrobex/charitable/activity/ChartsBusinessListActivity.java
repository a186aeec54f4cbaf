/*
 * Loads the merchant ranking from /Api/Homev1/getmerchantranking with no parameters through
 * ListViewActivity, which parses the response into a list of BusinessList using getTypeToken. Each
 * row shows the donation count, the name and the rank. Ranks 1 to 3 show a medal image with empty
 * text, and any other rank shows its number on a gray shape, so rank 5 shows "5".
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BusinessList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 商家排行榜
 */
public class ChartsBusinessListActivity extends ListViewActivity<BusinessList, List<BusinessList>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_listview);
        setTitleText("商家让利排行榜");

    }

    @Override
    protected void initAdapter() {
        mAdapter = new QuickAdapter<BusinessList>(mActivity, R.layout.item_charts_list, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, BusinessList item) {
                //捐赠数
                helper.setText(R.id.tv_donate, item.getGive());
                //名称
                helper.setText(R.id.tv_city_name, item.getName());
                //排序
                if (item.getRanking() == 1) {
                    // Text and background are set in every branch because row views are reused and
                    // may still hold a number or medal from an earlier row.
                    helper.setText(R.id.textView, "");
                    helper.setBackgroundRes(R.id.textView, R.mipmap.index_rank_first);
                } else if (item.getRanking() == 2) {
                    helper.setText(R.id.textView, "");
                    helper.setBackgroundRes(R.id.textView, R.mipmap.index_rank_second);
                } else if (item.getRanking() == 3) {
                    helper.setText(R.id.textView, "");
                    helper.setBackgroundRes(R.id.textView, R.mipmap.index_rank_third);
                } else {
                    helper.setText(R.id.textView, String.valueOf(item.getRanking()));
                    helper.setBackgroundRes(R.id.textView, R.drawable.shape_layout_gray_charts);
                }
            }
        };
    }

    @Override
    protected void loadDataFromNet() {
        // The empty map means the request carries no query parameters.
        HashMap<String, String> map = new HashMap<>();
        loadDataByUrl("/Api/Homev1/getmerchantranking", map, false);
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<List<BusinessList>>() {
        }.getType();
    }
}
