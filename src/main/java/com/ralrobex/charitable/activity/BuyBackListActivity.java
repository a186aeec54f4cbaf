/*
 * Shows buyback records on two pager pages, each a BuyBackFragment whose type argument is "1" or
 * "2". A two-button radio group and the pager keep each other in step. The hint layout is visible
 * only on the second page, and the screen opens on that page. The right button opens a range
 * filter popup, built once, and each chosen range goes to every fragment in mFragments.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.fragment.BuyBackFragment;
import com.ralrobex.charitable.utils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyBackListActivity extends BaseTopActivity {

    @Bind(R.id.rg)
    RadioGroup mRadioGroup;
    @Bind(R.id.vp)
    ViewPager mViewPager;
    @Bind(R.id.hint_layout)
    RelativeLayout hintLayout;

    /**
     * The index equals the page position: 0 holds type "1" for the left button and 1 holds type
     * "2" for the right button.
     */
    private List<BuyBackFragment> mFragments = new ArrayList<>();
    /**
     * Starts at 0, so the initial jump to page 1 counts as a change and updates the radio group
     * and the hint.
     */
    private int mCurrentItem;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyback_list);
        setTitleText("回购记录");
        setMode(2);
        setRightBtnBg(R.drawable.filter);
        for (int i = 0; i < 2; i++) {
            BuyBackFragment fragment = new BuyBackFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", i == 0 ? "1" : "2");
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        // The pager hands out the instances held in mFragments, and after a restore puts the ones
        // it restored there, so the filter callback reaches the same fragments that are on screen.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                mFragments.set(position, (BuyBackFragment) fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        // With only two pages, a limit of 2 keeps both fragments alive, so a filter reaches both
        // of them.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The radio check fires the checked listener, which sets the same page again; this
                // guard and the update of mCurrentItem keep that from repeating work.
                if (mCurrentItem != position) {
                    switch (position) {
                        case 0:
                            mRadioGroup.check(R.id.rb_left);
                            hintLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            mRadioGroup.check(R.id.rb_right);
                            hintLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                    mCurrentItem = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The checked id is read from the group, which gives the same value as checkedId.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_left:
                        mViewPager.setCurrentItem(0);
                        hintLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_right:
                        mViewPager.setCurrentItem(1);
                        hintLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Opening on page 1 fires onPageSelected(1), which checks rb_right and shows the hint
        // layout.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void clickRightBtn() {
        // The popup and its filter listener are created on the first tap only and reused
        // afterwards.
        if (mPopupWindow == null) {
            PopupUtils popupUtils = new PopupUtils(getApplicationContext());
            mPopupWindow = popupUtils.getPopupWindow();
            popupUtils.setListener(new PopupUtils.OnFilterListener() {
                @Override
                public void onFilter(String range) {
                    // The range goes to every fragment in mFragments, including the one that is
                    // not on screen.
                    for (BuyBackFragment fragment : mFragments) {
                        fragment.setDataRange(range);
                    }
                }
            });
        }
        // A tap while the popup is showing does nothing.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(mRightBtn, getScreenWidth() - getPixelByDIP(120), getPixelByDIP(60));
        }
    }
}
