/*
 * Shows the user's messages as three MyMessageFragment pages in a ViewPager, with each page given
 * a type argument from 1 to 3. The pager is kept in step with a three-button RadioGroup: swiping
 * checks the matching button, and checking a button moves the pager. This means TAB_IDS order must
 * match page order.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.fragment.MyMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseTopActivity {
    /**
     * Index i here is page i. The array length sets how many pages are built and the offscreen
     * limit.
     */
    private static final int[] TAB_IDS = {R.id.rb_left, R.id.rb_center, R.id.rb_right};

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private List<MyMessageFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setTitleText("我的消息");
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
        initData();
    }

    /**
     * Each call appends three more fragments to mFragments; onCreate calls it once.
     */
    public void initData() {
        // 消息类型 1..3
        for (int i = 1; i <= TAB_IDS.length; i++) {
            MyMessageFragment fragment = new MyMessageFragment();
            Bundle bundle = new Bundle();
            // Page index is one less than type, so page 0 gets type 1 and page 2 gets type 3.
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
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
        // A limit of 3 keeps both neighbours of any of the three pages alive, so once created,
        // none is destroyed by swiping.
        mViewPager.setOffscreenPageLimit(TAB_IDS.length);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the already checked button does not fire the change listener again, so
                // the two listeners do not loop.
                mRadioGroup.check(TAB_IDS[position]);
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the page for the checked button id; an id not in TAB_IDS leaves the
                // pager unchanged.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        mViewPager.setCurrentItem(i);
                    }
                }
            }
        });
        // Runs after both listeners are set, so the check also moves the pager to page 0.
        mRadioGroup.check(TAB_IDS[0]);
    }
}
