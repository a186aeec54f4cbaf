/*
 * Shows the user's transfer records as a list with a totals header and a date filter. The
 * ListViewActivity base class drives loading. loadDataFromNet asks prsLog for records by user id,
 * adding the chosen range when a filter is set, and getTypeToken lets the results be parsed as
 * List<Give>. initAdapter draws each Give row. getHeaderView makes its own request to the same
 * endpoint to fill the two totals. clickRightBtn opens a filter popup whose choice is stored in
 * dataRange and then reloads the list through initFirstLoad.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Give;
import com.ralrobex.charitable.utils.PopupUtils;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GiveListActivity extends ListViewActivity<Give, List<Give>> {

    private PopupWindow mPopupWindow;
    /**
     * dataRange holds the range picked in the filter popup. It is null until the first pick, and
     * until then no daterange parameter is sent.
     */
    private String dataRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_listview);
        setTitleText("转赠记录");
        setMode(2);
        setRightBtnBg(R.drawable.filter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check runs each time the page returns to the foreground. If
        // StringUtil.compareWith() is true, StringUtil.exitPage is called and the list closes.
        if (StringUtil.compareWith()) {
            StringUtil.exitPage(mActivity);
            finish();
        }

    }

    @Override
    protected void initAdapter() {
        mAdapter = new QuickAdapter<Give>(mActivity, R.layout.item_give, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, Give item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_bean_num, item.getNum() + "");
                String time = StringUtil.getDateString(item.getDatetime());
                helper.setText(R.id.tv_time, time);
                // beans_type "2" shows the page_bean_stay icon. Any other value sets resource 0,
                // which clears the icon so a reused row does not keep an earlier row's icon.
                if (item.getBeans_type().equals("2")) {
                    helper.setImageResource(R.id.iv_bean, R.drawable.page_bean_stay);
                } else {
                    helper.setImageResource(R.id.iv_bean, 0);
                }
                // Rows without an avatar URL show the stancebg placeholder instead.
                if (!TextUtils.isEmpty(item.getHeadimg())) {
                    helper.setImageUrl(R.id.iv_avatar, item.getHeadimg());
                } else {
                    helper.setImageResource(R.id.iv_avatar, R.drawable.stancebg);

                }

            }
        };
    }

    @Override
    protected void loadDataFromNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        // An empty or unset range leaves out the daterange key, so the server gets the unfiltered
        // request.
        if (!TextUtils.isEmpty(dataRange)) {
            map.put("daterange", dataRange);
        }
        loadDataByUrlToken("/Api/Userv2/prsLog", map, false, UserInfoUtils.getUserToken());
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<List<Give>>() {
        }.getType();
    }

    /**
     * These two totals views are set in getHeaderView and filled by its request callback when the
     * totals arrive.
     */
    TextView numTv;
    TextView numTvPay;

    @Override
    protected void loadDataSuccess() {
        super.loadDataSuccess();
    }

    @Override
    public View getHeaderView() {
        View headerView = View.inflate(mActivity, R.layout.header_give, null);
        this.numTv = (TextView) headerView.findViewById(R.id.tv_num);
        this.numTvPay = (TextView) headerView.findViewById(R.id.tv_num_stay);

        // The header asks for page 1 of prsLog without daterange, so the totals do not follow the
        // list filter.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        map.put("p", "1");

        OkHttpUtils.get().url("/Api/Userv2/prsLog").addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // getReturnJson extracts the payload from the response. optString
                            // gives an empty string when sum_ordinary or sum_pay is missing.
                            String json = getReturnJson(response);
                            JSONObject jsonObject = new JSONObject(json);
                            numTv.setText(jsonObject.optString("sum_ordinary"));
                            numTvPay.setText(jsonObject.optString("sum_pay"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onExitPage() {
                        StringUtil.exitPage(mActivity);
                    }
                });

        return headerView;
    }


    @Override
    public void clickRightBtn() {

        // The popup is built on the first tap and reused afterwards. Its listener is attached only
        // then, so every later filter goes through the same onFilter.
        if (mPopupWindow == null) {
            PopupUtils popupUtils = new PopupUtils(getApplicationContext());
            mPopupWindow = popupUtils.getPopupWindow();
            popupUtils.setListener(new PopupUtils.OnFilterListener() {
                @Override
                public void onFilter(String range) {
                    // initFirstLoad restarts loading, and because dataRange is stored first,
                    // loadDataFromNet includes the new range.
                    dataRange = range;
                    initFirstLoad();
                }
            });
        }
        // A tap while the popup is open does nothing. Otherwise the popup drops below mRightBtn,
        // shifted right by the screen width minus 120 dip and down by 60 dip.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(mRightBtn, getScreenWidth() - getPixelByDIP(120), getPixelByDIP(60));
        }
    }
}
