/*
 * Renders one page of a home-screen pager from a shared IndexPageNew model; the integer "arg" in
 * the fragment arguments picks the page. onCreate reads that index, and onCreateView inflates the
 * matching layout through getViewIdOnly and then calls initDatas. initDatas takes the model from
 * the ModelSingle singleton and hands the matching section to one add method. Each add method
 * finds its views in mView, the inflated root, and writes the section's strings into them. The two
 * ranking pages also wire an and_more view that opens a full list activity. Both switches use the
 * same indices 0 to 6, so they have to stay in step.
 */
package com.ralrobex.charitable.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.activity.ChartsBusinessListActivity;
import com.ralrobex.charitable.activity.ChartsCityListActivity;
import com.ralrobex.charitable.bean.IndexPageNew;
import com.ralrobex.charitable.constant.ModelSingle;
import com.ralrobex.charitable.utils.DateUtils;
import com.ralrobex.charitable.utils.StringUtil;

import java.util.List;

public class PagerViewFragment extends Fragment {

    /**
     * Selects both the layout and the model section. It stays 0, the give-rank page, when no
     * arguments were set.
     */
    private int pageIndex = 0;
    /**
     * Root of the inflated page, which every add method uses for its view lookups.
     */
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pageIndex = args.getInt("arg");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView must be assigned before initDatas, because every add method searches it for its
        // TextViews.
        mView = inflater.inflate(getViewIdOnly(), null);
        initDatas();
        return mView;
    }


    public int getViewIdOnly() {

        // Maps the index to a layout: pageIndex 3 gives page_stats_new, whose tv_sum_money,
        // tv_user_count and tv_bus_count are the ids addStats fills.
        Integer layoutId = null;
        switch (pageIndex) {
            case 0:
                layoutId = R.layout.page_give_rank_new;
                break;
            case 1:
                layoutId = R.layout.page_reward_new;
                break;
            case 2:
                layoutId = R.layout.page_ystd_money_new;
                break;
            case 3:
                layoutId = R.layout.page_stats_new;
                break;
            case 4:
                layoutId = R.layout.page_donate_new;
                break;
            case 5:
                layoutId = R.layout.page_regbonus_new;
                break;
            case 6:
                layoutId = R.layout.page_city_rank;
                break;
            default:
                break;
        }
        return layoutId;
    }


    public void initDatas() {
        // The singleton must already hold an IndexPageNew when the view is created, because the
        // cast and the section getters run on it directly.
        IndexPageNew indexPageNew = (IndexPageNew) ModelSingle.getInstance().getModel();

        switch (pageIndex) {
            case 0:
                // Each case passes only its own section, which may be null; the add methods check
                // for that themselves.
                addGiveRank(indexPageNew.getGiveRank());
                break;
            case 1:
                addReward(indexPageNew.getReward());
                break;
            case 2:
                addYstdMoney(indexPageNew.getYstdMoney());
                break;
            case 3:
                addStats(indexPageNew.getStats());
                break;
            case 4:
                addDonate(indexPageNew.getDonate());
                break;
            case 5:
                addRegbonus(indexPageNew.getRegbonus());
                break;
            case 6:
                addCityRank(indexPageNew.getCitylist());
                break;
            default:
                break;
        }


    }


    /**
     * Copies the four reward strings into the page unchanged. A null section leaves the layout's
     * own texts.
     */
    public void addReward(IndexPageNew.Reward reward) {
        if (reward != null) {
            String rate10 = reward.getRate10();
            String rate20 = reward.getRate20();
            String static10 = reward.getStatic10();
            String static20 = reward.getStatic20();

            TextView textRate10 = (TextView) mView.findViewById(R.id.tv_rate10);
            TextView textRate20 = (TextView) mView.findViewById(R.id.tv_rate20);
            TextView textStatic10 = (TextView) mView.findViewById(R.id.tv_static10);
            TextView textStatic20 = (TextView) mView.findViewById(R.id.tv_static20);

            textRate10.setText(rate10);
            textRate20.setText(rate20);
            textStatic10.setText(static10);
            textStatic20.setText(static20);
        }

    }

    public void addYstdMoney(IndexPageNew.YstdMoney ystdMoney) {

        if (ystdMoney != null) {
            String rate10 = ystdMoney.getRate10();
            String rate20 = ystdMoney.getRate20();
            // Unlike on the reward page, both rates pass through StringUtil.isStringNounit before
            // display.
            String shownRate10 = StringUtil.isStringNounit(rate10);
            String shownRate20 = StringUtil.isStringNounit(rate20);
            TextView textRate10 = (TextView) mView.findViewById(R.id.tv_rate10);
            TextView textRate20 = (TextView) mView.findViewById(R.id.tv_rate20);
            textRate10.setText(shownRate10);
            textRate20.setText(shownRate20);
        }


    }

    /**
     * Fills at most the top three donors. A null or empty list returns before the and_more click
     * handler is even attached.
     */
    public void addGiveRank(final List<IndexPageNew.GiveRank> giveRanks) {

        if (giveRanks == null || giveRanks.size() == 0)
            return;

        View view = mView.findViewById(R.id.and_more);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChartsBusinessListActivity.class);
                startActivity(intent);
            }
        });


        // These size checks amount to size >= n. With two entries, rows 0 and 1 are filled and the
        // third row keeps its layout text; entries beyond the third are not shown.
        if (giveRanks.size() > 1 || giveRanks.size() == 1) {
            ((TextView) mView.findViewById(R.id.tv_name)).setText(giveRanks.get(0).getName());
            ((TextView) mView.findViewById(R.id.tv_donate)).setText(giveRanks.get(0).getGive());
        }
        if (giveRanks.size() > 2 || giveRanks.size() == 2) {
            ((TextView) mView.findViewById(R.id.tv_name1)).setText(giveRanks.get(1).getName());
            ((TextView) mView.findViewById(R.id.tv_donate1)).setText(giveRanks.get(1).getGive());
        }
        if (giveRanks.size() > 3 || giveRanks.size() == 3) {
            ((TextView) mView.findViewById(R.id.tv_name2)).setText(giveRanks.get(2).getName());
            ((TextView) mView.findViewById(R.id.tv_donate2)).setText(giveRanks.get(2).getGive());
        }


    }

    /**
     * Only the money sum goes through StringUtil.isString; the user and business counts are shown
     * raw.
     */
    public void addStats(IndexPageNew.Stats stats) {
        if (stats != null) {
            String summoney = stats.getSumMoney();
            summoney = StringUtil.isString(summoney);
            String usercount = stats.getUserCount();
            String buscount = stats.getBusCount();
            TextView textSummoney = (TextView) mView.findViewById(R.id.tv_sum_money);
            TextView textUsercount = (TextView) mView.findViewById(R.id.tv_user_count);
            TextView textBuscount = (TextView) mView.findViewById(R.id.tv_bus_count);
            textSummoney.setText(summoney);
            textUsercount.setText(usercount);
            textBuscount.setText(buscount);
        }

    }

    public void addDonate(IndexPageNew.Donate donate) {

        // notnum, lastnum and count all pass through StringUtil.isString before display, while the
        // last date is formatted separately.
        if (donate != null) {

            String notnum = donate.getNotNum();
            String lastnum = donate.getLastNum();
            String count = donate.getCount();

            notnum = StringUtil.isString(notnum);
            lastnum = StringUtil.isString(lastnum);
            count = StringUtil.isString(count);

            TextView textNotNum = (TextView) mView.findViewById(R.id.tv_not_num);
            TextView textLastNum = (TextView) mView.findViewById(R.id.tv_last_num);
            TextView textLastDate = (TextView) mView.findViewById(R.id.tv_date);
            TextView textCount = (TextView) mView.findViewById(R.id.tv_count);

            textNotNum.setText(notnum);
            textLastNum.setText(lastnum);
            // getLastdate is parsed as a number of seconds and scaled to milliseconds for
            // DateUtils.format, so 86400 becomes 86400000 and is printed as yyyy-MM-dd. A
            // non-numeric value makes Long.parseLong throw NumberFormatException.
            textLastDate.setText(DateUtils.format(Long.parseLong(donate.getLastdate()) * 1000, "yyyy-MM-dd"));
            textCount.setText(count);
        }

    }

    /**
     * Writes the three register bonus strings unchanged into their views. A null section leaves
     * the page untouched.
     */
    public void addRegbonus(IndexPageNew.Regbonus regbonus) {
        if (regbonus != null) {
            String surplus = regbonus.getSurplus();
            String leader = regbonus.getLeader();
            String newuser = regbonus.getNewuser();

            TextView textSurplus = (TextView) mView.findViewById(R.id.tv_surplus);
            TextView textLeader = (TextView) mView.findViewById(R.id.tv_leader);
            TextView textNewuser = (TextView) mView.findViewById(R.id.tv_newuser);

            textSurplus.setText(surplus);
            textLeader.setText(leader);
            textNewuser.setText(newuser);
        }

    }

    /**
     * Follows the same scheme as addGiveRank but for up to five cities, with each row showing
     * getCity and getAmount and with and_more opening ChartsCityListActivity.
     */
    public void addCityRank(final List<IndexPageNew.CityList> cityLists) {
        if (cityLists == null || cityLists.size() == 0)
            return;

        View view = mView.findViewById(R.id.and_more);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChartsCityListActivity.class);
                startActivity(intent);
            }
        });

        // Here tv_donate1 is the first city row, while on the give-rank layout the same id holds
        // the second donor. Each lookup runs on mView, so it resolves only inside this page's own
        // layout.
        if (cityLists.size() > 1 || cityLists.size() == 1) {
            ((TextView) mView.findViewById(R.id.tv_city_name1)).setText(cityLists.get(0).getCity());
            ((TextView) mView.findViewById(R.id.tv_donate1)).setText(cityLists.get(0).getAmount());
        }
        if (cityLists.size() > 2 || cityLists.size() == 2) {
            ((TextView) mView.findViewById(R.id.tv_city_name2)).setText(cityLists.get(1).getCity());
            ((TextView) mView.findViewById(R.id.tv_donate2)).setText(cityLists.get(1).getAmount());
        }
        if (cityLists.size() > 3 || cityLists.size() == 3) {
            ((TextView) mView.findViewById(R.id.tv_city_name3)).setText(cityLists.get(2).getCity());
            ((TextView) mView.findViewById(R.id.tv_donate3)).setText(cityLists.get(2).getAmount());
        }
        if (cityLists.size() > 4 || cityLists.size() == 4) {
            ((TextView) mView.findViewById(R.id.tv_city_name4)).setText(cityLists.get(3).getCity());
            ((TextView) mView.findViewById(R.id.tv_donate4)).setText(cityLists.get(3).getAmount());
        }
        if (cityLists.size() > 5 || cityLists.size() == 5) {
            ((TextView) mView.findViewById(R.id.tv_city_name5)).setText(cityLists.get(4).getCity());
            ((TextView) mView.findViewById(R.id.tv_donate5)).setText(cityLists.get(4).getAmount());
        }
    }


}
