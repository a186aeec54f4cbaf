/*
 * Lists the user's bean records in one of three tabs, chosen by the fragmentid argument.
 * initAdapter picks the row layout and binding for that tab and sets from to "1", "2" or "3".
 * loadDataFromNet then sends from, the user id and an optional date range to the beans endpoint
 * through the base list class, which fills mList with LoveItem values parsed using the type from
 * getTypeToken. setDataRange changes the filter and starts a fresh first load.
 */
package com.ralrobex.charitable.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.FragmentListView;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.activity.MyBeanDetailActivity;
import com.ralrobex.charitable.bean.LoveItem;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 我的爱心豆
 */
public class MyBeanFragment extends FragmentListView<LoveItem, List<LoveItem>> {


    /**
     * Defaults to "2"; initAdapter overwrites it for fragmentid 0, 1 and 2, so a value given
     * through setFrom before that runs is replaced.
     */
    private String from = "2";

    /**
     * Null or empty means the request carries no daterange parameter.
     */
    private String dataRange;



    public void setFrom(String from) {
        this.from = from;
    }

    public void setDataRange(String dataRange) {
        this.dataRange = dataRange;
        // The range is stored before the first load restarts, so the new request already includes
        // it.
        initFirstLoad();
    }

    @Override
    protected void initAdapter() {

        // Arguments must be present; a missing fragmentid reads as 0 and selects the first tab,
        // while an id outside 0 to 2 assigns no adapter here.
        if (getArguments().getInt("fragmentid")==0){
            from="1";
            mAdapter = new QuickAdapter<LoveItem>(mActivity, R.layout.item_my_love, mList) {
                @Override
                protected void convert(BaseAdapterHelper helper, final LoveItem item) {
                    helper.setText(R.id.tv_time, item.getOndate());
                    // Each record holds sub-entries: subtype "1" fills the first box and "2" the
                    // second. A box is hidden only while index 0 is checked, so a later entry can
                    // still show it. Example: entries [subtype "2", numX 5] hide the first box at
                    // index 0 and show the second with "+5". An empty list changes neither box.
                    for (int i=0;i<item.getLovenumlist().size();i++){
                        if (item.getLovenumlist().get(i).getSubtype().equals("1")){
                            helper.setVisible(R.id.rl_lovebean10, true);
                            helper.setText(R.id.tv_num10,"+"+item.getLovenumlist().get(i).getNumX());
                        }else if (i == 0) {
                            helper.setVisible(R.id.rl_lovebean10, false);
                        }
                        if (item.getLovenumlist().get(i).getSubtype().equals("2")){
                            helper.setVisible(R.id.rl_lovebean20, true);
                            helper.setText(R.id.tv_num20,"+"+item.getLovenumlist().get(i).getNumX());
                        }else if (i == 0) {
                            helper.setVisible(R.id.rl_lovebean20, false);
                        }
                    }

                    // A new listener is set on every bind and captures this row's item, so the
                    // detail screen always gets this row's des and ondate.
                    helper.getView().findViewById(R.id.iv_mylovebean_detail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MyBeanDetailActivity.class);
                            intent.putExtra("des",item.getDes());
                            intent.putExtra("time",item.getOndate());
                            startActivity(intent);
                        }
                    });

                }
            };


        } else if (getArguments().getInt("fragmentid")==1){
            from="2";
            mAdapter = new QuickAdapter<LoveItem>(mActivity, R.layout.item_my_love2, mList) {
                @Override
                protected void convert(BaseAdapterHelper helper, LoveItem item) {
                    String date = StringUtil.getDateString(item.getDatetime());
                    helper.setText(R.id.tv_time, date);
                    helper.setText(R.id.tv_content, item.getNickName());
                    // Subtype "24" hides the amount; the amount text is still set below, so it
                    // shows again only when the view is made visible.
                    if (item.getSubtype().equals("24")){
                        helper.setVisible(R.id.tv_money,false);
                    }else {
                        helper.setVisible(R.id.tv_money,true);
                    }
                    helper.setText(R.id.tv_money, "￥" + item.getAmount());
                    helper.setText(R.id.tv_num, "+"+item.getNum());

                    // Role codes 1, 2, 3, 5, 6, 7 and 8 map to icons; any other value, or an empty
                    // or null role, leaves iv_role unchanged.
                    if (!TextUtils.isEmpty(item.getRole())){
                        switch (item.getRole()){
                            case "1":
                                helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean7);
                                break;
                            case "2":
                                helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean6);
                                break;
                            case "3":
                                helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean4);
                                break;
                            case "5":
                                helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean5);
                                break;
                            case "6":
                                helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean1);
                                break;
                            case "7":
                                helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean2);
                                break;
                            case "8":
                                helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean3);
                                break;

                        }

                    }
                }
            };


        } else if (getArguments().getInt("fragmentid")==2){
            from="3";
            mAdapter = new QuickAdapter<LoveItem>(mActivity, R.layout.item_my_love3, mList) {
                @Override
                protected void convert(BaseAdapterHelper helper, LoveItem item) {
                    String date = StringUtil.getDateString(item.getDatetime());
                    helper.setText(R.id.tv_time, date);
                    helper.setText(R.id.tv_content, item.getNickName());
                    helper.setText(R.id.tv_num, "+"+item.getNum());

                    // Same role-to-icon mapping as the second tab; a missing role sets no image.
                    switch (item.getRole() == null ? "" : item.getRole()){
                        case "1":
                            helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean7);
                            break;
                        case "2":
                            helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean6);
                            break;
                        case "3":
                            helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean4);
                            break;
                        case "5":
                            helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean5);
                            break;
                        case "6":
                            helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean1);
                            break;
                        case "7":
                            helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean2);
                            break;
                        case "8":
                            helper.setImageResource(R.id.iv_role, R.drawable.icon_bigmylovebean3);
                            break;

                    }
                }
            };


        }

    }

    @Override
    protected void loadDataFromNet() {
        // When StringUtil.compareWith() returns true the page is left and the activity finished,
        // and no request is sent.
        if (StringUtil.compareWith()) {
            StringUtil.exitPage(mActivity);
            getActivity().finish();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", UserInfoUtils.getUserId());
            map.put("from", from);
            if (!TextUtils.isEmpty(dataRange)) {
                map.put("daterange", dataRange);
            }
            // The request goes through the base class with the user token, and the base class
            // fills the list from the reply.
            loadDataByUrlToken("/Api/Userv2/beans", map, false, UserInfoUtils.getUserToken());
        }
    }

    @Override
    public Type getTypeToken() {
        // The anonymous TypeToken subclass keeps the List<LoveItem> generic type, which Gson needs
        // to parse the reply into list items.
        return new TypeToken<List<LoveItem>>() {
        }.getType();
    }
}
