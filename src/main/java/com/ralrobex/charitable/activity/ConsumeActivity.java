/*
 * Hosts two ConsumeListFragment pages in a ViewPager, one with type "rate10" and one with
 * "rate20", kept in step with a two-button RadioGroup. Swiping checks the matching button, and
 * checking a button moves the pager. mCurrentItem keeps the last page synced so repeat selections
 * are skipped. The screen opens on the second page.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.fragment.ConsumeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 公益消费
 */
public class ConsumeActivity extends BaseTopActivity {

    @Bind(R.id.vp)
    ViewPager mViewPager;

    @Bind(R.id.rg)
    RadioGroup mRadioGroup;

    /**
     * Index order matters: page 0 is "rate10" and page 1 is "rate20", matching rb_left and
     * rb_right below.
     */
    private List<ConsumeListFragment> mFragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume);
        setMode(0);
        setTitleText("公益消费");
        initData();
    }

    public void initData() {

        for (int i = 0; i < 2; i++) {
            ConsumeListFragment fragment = new ConsumeListFragment();
            Bundle bundle = new Bundle();
            // i == 0 gives "rate10" and i == 1 gives "rate20".
            bundle.putString("type", i == 0 ? "rate10" : "rate20");
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // getItem returns the instances built above instead of creating new ones, so each page
        // keeps its own arguments.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        // A limit of 2 covers both pages, so neither is destroyed when the user switches between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button calls the RadioGroup listener, which calls setCurrentItem on
                // the page already shown. That causes no new selection, so the pair of listeners
                // does not loop.
                if (mCurrentItem != position) {
                    switch (position) {
                        case 0:
                            mRadioGroup.check(R.id.rb_left);
                            break;
                        case 1:
                            mRadioGroup.check(R.id.rb_right);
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
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_left:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_right:
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        // Both listeners are set before this call. Moving from page 0 to 1 fires
        // onPageSelected(1), and since mCurrentItem is still 0 it checks rb_right and stores 1.
        mViewPager.setCurrentItem(1);

    }

    /**
     * It starts at 0, the pager's initial page, and holds the page last synced to the radio group.
     */
    private int mCurrentItem;
}
