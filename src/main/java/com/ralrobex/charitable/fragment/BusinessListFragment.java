/*
 * Fetches and shows a list of merchants near the stored location from /Api/Merchant/getmerchant,
 * filtered by selected city and area, label range, tab type and sort order. If lat or lng is
 * missing at creation, a Timer polls the preferences (first after 1 s, then every 2 s). Once both
 * are present it posts message 1 to mHandler, which stops the polling and calls initFirstLoad.
 * setDataRange and setOrderbytype reload at once, while setTabType only stores its value for the
 * next load. Rows are filled by the static bindShopRow, a tap opens the merchant detail by cid,
 * and gotomap hands the current list to the map screen.
 */
package com.ralrobex.charitable.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.FragmentListViewOfScroll;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.activity.BusinessDetailNewActvity;
import com.ralrobex.charitable.activity.BusinessMapActivity;
import com.ralrobex.charitable.bean.BusinessBean;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BusinessListFragment extends FragmentListViewOfScroll<BusinessBean, List<BusinessBean>> {
    /**
     * An empty value means no labelstr parameter is sent; orderbytype starts at 1 and is sent as a
     * string.
     */
    private String dataRange = "";
    private int orderbytype = 1;
    private String tabtype = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(Preferences.getString("lat")) || TextUtils.isEmpty(Preferences.getString("lng"))) {
            // Polling starts only when a coordinate is missing now; otherwise the base class's
            // normal loading can use the stored location straight away.
            startCircle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its background thread stops and no further message reaches mHandler
        // after the fragment is gone.
        stopCircle();
    }

    private Timer mCycleTimer;
    private TimerTask mCycleTask;
    /**
     * TimerTask.run executes on the Timer's own thread, so the reload is handed to this Handler
     * and runs on the thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only message the polling task sends.
            if (msg.what == 1) {
                stopCircle();
                initFirstLoad();
            }
        }
    };

    private void startCircle() {
        // Cancels any earlier timer first, so calling this twice leaves one poller running, not
        // two.
        stopCircle();
        mCycleTimer = new Timer();
        mCycleTask = new TimerTask() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(Preferences.getString("lat")) && !TextUtils.isEmpty(Preferences.getString("lng"))) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        // Delay of 1000 ms and period of 2000 ms: checks happen at about 1 s, 3 s, 5 s and so on,
        // until stopCircle cancels them.
        mCycleTimer.schedule(mCycleTask, 1000, 2000);

    }

    private void stopCircle() {
        // The fields are not cleared, so this can run repeatedly, for example from both the
        // handler and onDestroy.
        if (mCycleTimer != null) {
            mCycleTimer.cancel();
        }
        if (mCycleTask != null) {
            mCycleTask.cancel();
        }
    }


    public void setDataRange(String dataRange) {
        this.dataRange = dataRange;
        initFirstLoad();
    }

    public void setTabType(String tabtype) {
        // Unlike the other setters this does not reload; the new value is used on the next
        // loadDataFromNet.
        this.tabtype = tabtype;
    }

    public String getDataRange() {
        return dataRange;
    }

    public void setOrderbytype(int orderbytype) {
        this.orderbytype = orderbytype;
        initFirstLoad();
    }

    public int getOrderbytype() {
        return orderbytype;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new QuickAdapter<BusinessBean>(mActivity, R.layout.item_shop_type_layout, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, BusinessBean item) {
                bindShopRow(helper, item);
            }
        };
    }

    /**
     * 商家列表的一行; 搜索结果与分类商家列表也用它
     */
    public static void bindShopRow(BaseAdapterHelper helper, BusinessBean item) {
        // Rows without a cover URL show the local placeholder drawable instead.
        if (!TextUtils.isEmpty(item.getCover())) {
            helper.setImageUrl(R.id.shop_logo, item.getCover());
        } else {
            helper.setImageResource(R.id.shop_logo, R.drawable.stancebg);
        }
        helper.setText(R.id.shop_name, item.getName());
        if (!TextUtils.isEmpty(item.getType())) {
            // The type is suffixed with "0系", so a type of "1" is shown as "10系"; an empty type
            // leaves the view unset.
            helper.setText(R.id.type, item.getType() + "0系");
        }
        helper.setText(R.id.locatio_name, item.getAddr());
        // The distance and getCompany() are joined with no separator.
        helper.setText(R.id.location_distance, item.getDistance() + item.getCompany());
        // The star value must be an integer string, because Integer.parseInt throws
        // NumberFormatException on anything else, such as "4.5"; the same number feeds both the
        // label ("4分") and the rating bar.
        helper.setText(R.id.number, Integer.parseInt(item.getStar()) + "分");
        helper.setRating(R.id.rb, Integer.parseInt(item.getStar()));
    }

    @Override
    protected void onItemClick(int position) {
        Intent intent = new Intent(mActivity, BusinessDetailNewActvity.class);
        // The detail screen receives the merchant id under the "cid" key.
        intent.putExtra("cid", mList.get(position).getCid());
        mActivity.startActivity(intent);
    }

    @Override
    protected void loadDataFromNet() {
        HashMap<String, String> map = new HashMap<>();
        // Without both coordinates the user only sees a toast and no request is made; the polling
        // started in onCreate triggers the load later.
        if (TextUtils.isEmpty(Preferences.getString("lat")) || TextUtils.isEmpty(Preferences.getString("lng"))) {
            Toast.makeText(mActivity, "获取当前位置...", Toast.LENGTH_SHORT).show();
        } else {
            map.put("lng", Preferences.getString("lng"));
            map.put("lat", Preferences.getString("lat"));
            map.put("city", UserInfoUtils.getSelectedCity());
            // The area is left out when it is empty or "全部" (all), so the server is not given an
            // area filter in those cases.
            if(!TextUtils.isEmpty(UserInfoUtils.getSelectedArea())&&!UserInfoUtils.getSelectedArea().equals("全部"))
            map.put("area", UserInfoUtils.getSelectedArea());
            if (!TextUtils.isEmpty(dataRange)) {
                map.put("labelstr", dataRange);
            }
            // tabtype is always sent, even when empty.
            map.put("tabtype", tabtype);
            map.put("orderbytype", orderbytype + "");
            loadDataByUrl("/Api/Merchant/getmerchant", map, false);
        }

    }

    @Override
    public Type getTypeToken() {
        // The anonymous TypeToken subclass keeps the generic List<BusinessBean> type so Gson can
        // parse the response into merchant beans.
        return new TypeToken<List<BusinessBean>>() {
        }.getType();
    }

    public void gotomap() {
        // Passes the items loaded so far, so the map shows only what the list currently holds.
        startActivity(BusinessMapActivity.getStartIntent(mActivity, mList));
    }
}
