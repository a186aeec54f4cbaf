/*
 * Shows two ConsumeListFragment pages, typed rate10 and rate20, in a view pager and keeps a
 * two-button radio group in step with it. initData needs mRadioGroup and mViewPager already bound.
 * It builds the pages, hands them to a state pager adapter and installs two listeners. Page
 * changes check the matching button, and button checks move the pager. mCurrentItem remembers the
 * last page pushed to the radio group.
 */
package com.ralrobex.charitable.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.solvevel.baselibrary.common.BaseFragment;
import com.ralrobex.charitable.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Use:消费增值
 */
public class ConsumeFragment extends BaseFragment {

    @Bind(R.id.rg)
    RadioGroup mRadioGroup;
    @Bind(R.id.vp)
    ViewPager  mViewPager;

    private List<ConsumeListFragment> mFragments      = new ArrayList<>();
    /**
     * Last page index synced to the radio group; it starts at 0, so a first selection of page 0
     * counts as no change.
     */
    private int                       mCurrentItem;

    @Override
    public int getViewId() {
        return R.layout.fragment_consume;
    }

    @Override
    public void initData() {

        // Index 0 gets type rate10 and index 1 gets rate20, passed to each child through its
        // arguments bundle.
        for (int i = 0; i < 2; i++) {
            ConsumeListFragment fragment = new ConsumeListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", i == 0 ? "rate10" : "rate20");
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // A limit of 2 covers both pages, so neither child fragment is destroyed when the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips the radio update when the page has not changed; a position other than 0 or
                // 1 still updates mCurrentItem but checks nothing.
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
                // Reads the group's checked id rather than checkedId; any id other than rb_left or
                // rb_right leaves the pager where it is.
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

    }
}
