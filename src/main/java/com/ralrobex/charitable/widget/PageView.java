/*
 * Home-page panel that inflates one layout chosen by its PageType and fills it from IndexPage
 * data. The constructor stores the type and calls init, which picks the layout, inflates it into
 * mView and adds it as a child. The add methods then find views in mView by id and set text or an
 * adapter. Each add method fits the page type whose layout contains those ids. scrollTo shifts the
 * content down by a fraction of a fixed top padding.
 */
package com.ralrobex.charitable.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.IndexPage;
import com.ralrobex.charitable.utils.DateUtils;
import com.ralrobex.charitable.utils.DensityUtil;
import com.ralrobex.charitable.utils.StringUtil;

import java.util.List;

/**
 * Use:首页各页面视图
 */
public class PageView extends LinearLayout {

    /**
     * Selects the layout init inflates and, through it, which add method has views to fill.
     */
    public enum PageType {
        Reward, YstdMoney, GiveRank, DonateRank, Stats,Donate,Regbonus
    }
    private LayoutInflater mInflater;
    private Context        mContext;
    private PageType mType;
    private View mView;
    /**
     * Computed once at construction by DensityUtil.dipTpx from 25; scrollTo treats it as the top
     * padding for a full scroll.
     */
    private int            mPadding = DensityUtil.dipTpx(getContext(), 25);


    public PageView(Context context,@NonNull PageType type) {
        super(context);
        mContext=context;
        mType=type;
        mInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        Integer resId=null;
       switch (mType){
           case Reward:
               resId=R.layout.page_reward;
               break;
           case YstdMoney:
               resId=R.layout.page_ystd_money;
               break;
           case GiveRank:
               resId=R.layout.page_give_rank;
               break;
           case Stats:
               resId=R.layout.page_stats;
               break;
           case Donate:
               resId=R.layout.page_donate;
               break;
           case Regbonus:
               resId=R.layout.page_regbonus;
               break;
       }
        // Inflated with a null root and then added, so the layout's own root params are dropped
        // and this LinearLayout's default params apply.
        mView = mInflater.inflate(resId, null);
        addView(mView);
    }


    //滚动
    public void scrollTo(float percent) {
        // Only the top padding changes and the cast truncates; with mPadding 50, percent 0.4 gives
        // 20 pixels and 0.33 gives 16.
        mView.setPadding(0, (int) (mPadding * percent), 0, 0);
    }

    //添加动态奖励
    public void addReward(IndexPage.Reward reward){
        // A null reward leaves the views untouched; the four values are set as returned, without
        // StringUtil.isString, unlike most other pages.
        if(reward!=null){
            ((TextView) mView.findViewById(R.id.tv_rate10)).setText(reward.getRate10());
            ((TextView) mView.findViewById(R.id.tv_rate20)).setText(reward.getRate20());
            ((TextView) mView.findViewById(R.id.tv_static10)).setText(reward.getStatic10());
            ((TextView) mView.findViewById(R.id.tv_static20)).setText(reward.getStatic20());
        }
    }

    //添加昨日奖励
    public void addYstdMoney(IndexPage.YstdMoney ystdMoney){
        if(ystdMoney!=null){
            ((TextView) mView.findViewById(R.id.tv_rate10)).setText(StringUtil.isString(ystdMoney.getRate10()));
            ((TextView) mView.findViewById(R.id.tv_rate20)).setText(StringUtil.isString(ystdMoney.getRate20()));
        }
    }
   //添加捐助排行榜
    public void addGiveRank(List<IndexPage.GiveRank> list){
        // A null or empty list returns early, keeping whatever adapter the ListView already had.
        if(list==null||list.size()==0){
            return;
        }
        ListView listView = (ListView) mView.findViewById(R.id.lv_donate);
        listView.setAdapter(new QuickAdapter<IndexPage.GiveRank>(mContext,R.layout.page_donate_item,list) {
            @Override
            protected void convert(BaseAdapterHelper helper, IndexPage.GiveRank item) {
                // The rank comes from indexOf, so entries equal by equals() all get the first
                // one's index and its badge.
                final int position = list.indexOf(item);
                // The top three get medal backgrounds, and only the first also gets a gold name.
                // Later rows show position + 1, so index 3 shows "4". A recycled row is reset first.
                helper.setText(R.id.tv_num, "").setBackgroundRes(R.id.tv_num, 0);
                helper.setTextColorRes(R.id.tv_name, R.color.whole_6);
                if (position == 0) {
                    helper.setTextColorRes(R.id.tv_name, R.color.gold);
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.page_one);
                } else if (position == 1) {
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.page_two);
                } else if (position == 2) {
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.page_three);
                } else {
                    helper.setText(R.id.tv_num, String.valueOf(position + 1));
                }
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_donate, StringUtil.isString(item.getGive()));
            }
        });
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
    }

  //添加统计
    public void addStats(IndexPage.Stats stats){
        // getSumMoney passes through StringUtil.isString, while getUserCount and getBusCount are
        // set directly.
        if(stats!=null){
            ((TextView) mView.findViewById(R.id.tv_sum_money)).setText(StringUtil.isString(stats.getSumMoney()));
            ((TextView) mView.findViewById(R.id.tv_user_count)).setText(stats.getUserCount());
            ((TextView) mView.findViewById(R.id.tv_bus_count)).setText(stats.getBusCount());
        }
    }

    //捐助
    public void addDonate(IndexPage.Donate donate){
        // getLastdate is parsed with Long.parseLong and multiplied by 1000 before
        // DateUtils.format. For example, 86400 is passed as 86400000 and shown as yyyy-MM-dd. A
        // null or non-numeric lastdate makes parseLong throw NumberFormatException.
        if(donate!=null){
            ((TextView) mView.findViewById(R.id.tv_not_num)).setText(StringUtil.isString(donate.getNotNum()));
            ((TextView) mView.findViewById(R.id.tv_last_num)).setText(StringUtil.isString(donate.getLastNum()));
            ((TextView) mView.findViewById(R.id.tv_date)).setText(DateUtils.format(Long.parseLong(donate.getLastdate())*1000,"yyyy-MM-dd"));
            ((TextView) mView.findViewById(R.id.tv_count)).setText(StringUtil.isString(donate.getCount()));
        }
    }

    //注册奖励
    public void addRegbonus(IndexPage.Regbonus regbonus){
        // Like addReward, sets the surplus, leader and newuser values directly, without
        // StringUtil.isString.
        if(regbonus!=null){
            ((TextView) mView.findViewById(R.id.tv_surplus)).setText(regbonus.getSurplus());
            ((TextView) mView.findViewById(R.id.tv_leader)).setText(regbonus.getLeader());
            ((TextView) mView.findViewById(R.id.tv_newuser)).setText(regbonus.getNewuser());
        }
    }

    public PageType getType() {
        return mType;
    }
}
