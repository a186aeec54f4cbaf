/*
 * Lists businesses matching the keyword in the etsearch extra, relying on the ListViewActivity
 * base for loading and display. loadDataFromNet sends the keyword, saved lat and lng, and the
 * selected city to the search endpoint. getTypeToken tells the base to parse the response as a
 * list of BusinessBean. Rows reuse BusinessListFragment's row binder, and tapping a row opens the
 * detail screen with that business's cid.
 */
package com.ralrobex.charitable.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BusinessBean;
import com.ralrobex.charitable.fragment.BusinessListFragment;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果: 按关键字搜索当前城市的商家
 */
public class SearchResultActivity extends ListViewActivity<BusinessBean, List<BusinessBean>> {

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 列表在 setContentView 中开始加载, 关键字要先取出
        keyword = getIntent().getStringExtra("etsearch");
        setContentView(R.layout.fragment_activity_listview);
        setTitleText("搜索结果");
    }

    @Override
    protected void initAdapter() {
        // mList is the base class's list; the adapter reads the same instance, so loaded data
        // shows without copying.
        mAdapter = new QuickAdapter<BusinessBean>(mActivity, R.layout.item_shop_type_layout, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, BusinessBean item) {
                BusinessListFragment.bindShopRow(helper, item);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        Intent intent = new Intent(mActivity, BusinessDetailNewActvity.class);
        // The position is used directly as an index into mList to get the cid.
        intent.putExtra("cid", mList.get(position).getCid());
        mActivity.startActivity(intent);
    }

    @Override
    protected void loadDataFromNet() {
        HashMap<String, String> map = new HashMap<>();
        // A missing extra leaves keyword null, and it goes into the map as null.
        map.put("keyword", keyword);
        map.put("lng", Preferences.getString("lng"));
        map.put("lat", Preferences.getString("lat"));
        map.put("city", UserInfoUtils.getSelectedCity());
        loadDataByUrl("/Api/Merchant/search", map, false);
    }

    @Override
    public Type getTypeToken() {
        // An anonymous TypeToken subclass keeps the generic List<BusinessBean> type, which a plain
        // class literal would lose.
        return new TypeToken<List<BusinessBean>>() {
        }.getType();
    }
}
