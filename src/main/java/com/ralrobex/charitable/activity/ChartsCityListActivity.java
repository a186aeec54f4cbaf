/*
 * Shows a ranked list of cities with their donation amounts, fetched from the city ranking
 * endpoint. The ListViewActivity base drives the flow: loadDataFromNet starts the request,
 * getTypeToken tells it how to parse the reply into a List<CityList>, and the adapter from
 * initAdapter fills one row per city.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.CityList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 公益消费排行榜
 */
public class ChartsCityListActivity extends ListViewActivity<CityList,List<CityList>>{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_listview);
        setTitleText("城市爱心消费排行榜");
    }

    @Override
    protected void initAdapter() {
        mAdapter=new QuickAdapter<CityList>(mActivity,R.layout.item_charts_list,mList){
            @Override
            protected void convert(BaseAdapterHelper helper, CityList item) {
                helper.setText(R.id.tv_donate,item.getAmount());
                helper.setText(R.id.tv_city_name,item.getCity());
                // Ranks 1 to 3 get a medal image with the text cleared, and any other rank shows
                // its number on a gray shape. Each branch sets both the text and the background,
                // so a row view bound earlier to another rank keeps no old value.
                if (item.getRanking()==1){
                    helper.setText(R.id.textView,"");
                    helper.setBackgroundRes(R.id.textView,R.mipmap.index_rank_first);
                }else if (item.getRanking()==2){
                    helper.setText(R.id.textView,"");
                    helper.setBackgroundRes(R.id.textView,R.mipmap.index_rank_second);
                }else if(item.getRanking()==3){
                    helper.setText(R.id.textView,"");
                    helper.setBackgroundRes(R.id.textView,R.mipmap.index_rank_third);
                }else {
                    helper.setText(R.id.textView,String.valueOf(item.getRanking()));
                    helper.setBackgroundRes(R.id.textView,R.drawable.shape_layout_gray_charts);
                }
            }
        };
    }

    @Override
    protected void loadDataFromNet() {
        // The map stays empty, so the request sends no parameters.
        HashMap<String,String > map=new HashMap<String, String>();
        loadDataByUrl("/Api/Homev1/getcityranking",map,false);
    }

    @Override
    public Type getTypeToken() {
        // The anonymous TypeToken subclass keeps the generic List<CityList> type, which erasure
        // would otherwise drop, so the parser can build typed CityList items.
        return new TypeToken<List<CityList>>(){}.getType();
    }
}
