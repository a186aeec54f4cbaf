/*
 * Shows two NewMyLoveFragment pages in a ViewPager, one per rate type, with a two-button
 * RadioGroup kept in step with the visible page. onCreate builds the fragments, installs an
 * adapter over them, and wires listeners both ways: a page change checks the matching button, and
 * a button check moves the pager. mCurrentItem lets the page listener re-check a button only when
 * the page really changed. The pager then opens on the second page and loadData is called.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.fragment.NewMyLoveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的爱心新版本
 */
public class MyLoveNewActivity extends BaseTopActivity {
	@Bind(R.id.rb_left)
	RadioButton rbLeft;
	@Bind(R.id.rb_right)
	RadioButton rbRight;
	@Bind(R.id.rg)
	RadioGroup mRadioGroup;//切换爱心值
	@Bind(R.id.vp)
	ViewPager mViewPager;
	/**
	 * Index of the page last handled by onPageSelected; it is 0 until the first change, matching
	 * the left page.
	 */
	private int mCurrentItem;
	/**
	 * The adapter hands out these same instances instead of creating fragments, so they live as
	 * long as the activity.
	 */
	private List<NewMyLoveFragment> mFragments = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_love_new);
		setTitleText("我的爱心");
		// Index 0 gets type "rate10" and index 1 gets "rate20", so page order matches the left and
		// right buttons.
		for (int i = 0; i < 2; i++) {
			NewMyLoveFragment fragment = new NewMyLoveFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type", i == 0 ? "rate10" : "rate20");
			fragment.setArguments(bundle);
			mFragments.add(fragment);
		}
		//设置完全体Adapter
		mViewPager.setCurrentItem(1);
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
		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// recreate either one.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Positions already recorded are skipped. For example, a swipe from 0 to 1 checks
				// rb_right and stores 1, and a second report of 1 does nothing.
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
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// The left button maps to page 0 and the right to page 1; any other id leaves the
				// pager where it is.
				switch (radioGroup.getCheckedRadioButtonId()) {
					case R.id.rb_left:
						mViewPager.setCurrentItem(0);
						break;
					case R.id.rb_right:
						mViewPager.setCurrentItem(1);
						break;
				}
			}
		});
		// The page listener is already attached, so moving from page 0 to the rate20 page also
		// checks rb_right and sets mCurrentItem to 1.
		mViewPager.setCurrentItem(1);
		loadData();
	}

	@Override
	public void clickRightBtn() {

	}
}
