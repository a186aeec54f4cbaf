/*
 * Shows the user's love-bean totals across three tabs, keeping a radio group and a pager of three
 * MyBeanFragment pages in step. Each switch resets the header label and number and asks the beans
 * endpoint for the total of that tab's "from" value, "1", "2" or "3". onCreate sets the content
 * view and binds views before it builds the fragments and listeners, then calls loadData() for the
 * first tab. The right button opens a filter popup, built on first use, and passes the chosen
 * range to every fragment in mFragments.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.fragment.MyBeanFragment;
import com.ralrobex.charitable.utils.PopupUtils;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述: 我的爱心豆
 */
public class MyBeanActivity extends BaseTopActivity {
    @Bind(R.id.rg)
    RadioGroup mRadioGroup;
    @Bind(R.id.vp)
    CustomViewPager mViewPager;
    @Bind(R.id.ll_explain)
    LinearLayout llExplain;
    @Bind(R.id.tv_num)
    TextView mNumTv;
    @Bind(R.id.tv_numname)
    TextView tvNumname;

    /**
     * Page index last handled by onPageSelected. It starts at 0, which matches the pager's first
     * page, so selecting page 0 again does not reset or reload.
     */
    private int mCurrentItem;
    /**
     * Built on the first right-button click and reused for every later click.
     */
    private PopupWindow mPopupWindow;
    /**
     * The three pages in position order; instantiateItem replaces an entry with the instance the
     * pager actually shows.
     */
    private List<MyBeanFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bean);
        // Must follow setContentView, because binding looks views up in the inflated layout; until
        // it runs every @Bind field is null.
        ButterKnife.bind(this);

        setTitleText("我的爱心豆");
        setMode(2);
        setRightBtnBg(R.drawable.filter);

        // 构建fragments
        for (int i = 0; i < 3; i ++) {
            // Each fragment gets its index, 0 to 2, as "fragmentid", and all of them share "from"
            // value "1".
            MyBeanFragment fragment = new MyBeanFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fragmentid", i);
            fragment.setFrom("1");
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // viewPager设置适配器
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // This returns the prebuilt instance instead of a new one, and instantiateItem puts
                // a restored one in its place, so filters set through mFragments reach the
                // fragment the pager shows.
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                mFragments.set(position, (MyBeanFragment) fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // With only three pages, a limit of 3 keeps every page attached, so no fragment is torn
        // down while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        // viewPager设置监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to rb_left and from "1", page 1 to rb_center and "2", and page 2 to
                // rb_right and "3". The explain layout is hidden only on page 0, and the number is
                // blanked until the new total arrives.
                if (mCurrentItem != position) {
                    switch (position) {
                        case 0:
                            mRadioGroup.check(R.id.rb_left);
                            llExplain.setVisibility(View.GONE);
                            tvNumname.setText("累计激励爱心豆");
                            mNumTv.setText("");
                            loadData("1");
                            break;
                        case 1:
                            mRadioGroup.check(R.id.rb_center);
                            llExplain.setVisibility(View.VISIBLE);
                            tvNumname.setText("累计缴税爱心豆");
                            mNumTv.setText("");
                            loadData("2");
                            break;
                        case 2:
                            mRadioGroup.check(R.id.rb_right);
                            llExplain.setVisibility(View.VISIBLE);
                            tvNumname.setText("累计获赠爱心豆");
                            mNumTv.setText("");
                            loadData("3");
                            break;
                    }
                    // Recorded after the header is reset, so a later selection of this same page
                    // is ignored by the check above.
                    mCurrentItem = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // radioGroup监听
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each button moves the pager to its page and resets the header the same way
                // onPageSelected does, so a tap and a swipe leave the same label, explain
                // visibility and requested total.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_left:
                        mViewPager.setCurrentItem(0);
                        llExplain.setVisibility(View.GONE);
                        tvNumname.setText("累计激励爱心豆");
                        mNumTv.setText("");
                        loadData("1");
                        break;
                    case R.id.rb_center:
                        mViewPager.setCurrentItem(1);
                        llExplain.setVisibility(View.VISIBLE);
                        tvNumname.setText("累计缴税爱心豆");
                        mNumTv.setText("");
                        loadData("2");
                        break;
                    case R.id.rb_right:
                        mViewPager.setCurrentItem(2);
                        llExplain.setVisibility(View.VISIBLE);
                        tvNumname.setText("累计获赠爱心豆");
                        mNumTv.setText("");
                        loadData("3");
                        break;
                }

            }
        });

        // The first request uses from "1", matching page 0 and the initial mCurrentItem of 0.
        loadData();
    }

    @Override
    public void clickRightBtn() {
        // The listener is attached once, when the popup is built. It reads mFragments only when a
        // range is picked, so it reaches whichever instances the list holds at that moment.
        if (mPopupWindow == null) {
            PopupUtils popupUtils = new PopupUtils(getApplicationContext());
            mPopupWindow = popupUtils.getPopupWindow();
            popupUtils.setListener(new PopupUtils.OnFilterListener() {
                @Override
                public void onFilter(String range) {
                    for (MyBeanFragment fragment : mFragments) {
                        fragment.setDataRange(range);
                    }
                }
            });
        }
        // A click while the popup is already showing does nothing. Otherwise it drops below the
        // right button, shifted right by the screen width minus 120dp and down by 60dp.
        if (!mPopupWindow.isShowing()) {
            // 以下拉方式显示popupwindow
            mPopupWindow.showAsDropDown(mRightBtn,
                    getScreenWidth() - getPixelByDIP(120),
                    getPixelByDIP(60));
        }
    }

    @Override
    protected void loadData() {
        // The base class's no-argument load maps to the first tab's from value, "1".
        loadData("1");
    }

    public void loadData(String from) {
        // When StringUtil.compareWith() returns true, the page is left through StringUtil.exitPage
        // and finished without sending a request.
        if (StringUtil.compareWith()) {
            StringUtil.exitPage(mActivity);
            finish();
            return;
        }
        // The user id and tab value go as query params, and the token goes as the UserToken
        // header.
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserInfoUtils.getUserId());
        params.put("from", from);
        OkHttpUtils.get()
                .url("/Api/Userv2/beans")
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The string from getReturnJson is parsed as a JSON object, and its
                            // "sum" is shown with a "+" prefix; for example sum "120" shows
                            // "+120". A missing sum gives optString's empty string and shows just
                            // "+". Any parse error is printed and leaves the number blank, as the
                            // tab switch left it.
                            String result = getReturnJson(response);
                            JSONObject object = new JSONObject(result);
                            mNumTv.setText("+" + object.optString("sum"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onExitPage() {
                        super.onExitPage();
                        // After the callback's own handling, the page is also left through
                        // StringUtil.exitPage with this activity's mActivity.
                        StringUtil.exitPage(MyBeanActivity.this.mActivity);
                    }
                });
    }
}
