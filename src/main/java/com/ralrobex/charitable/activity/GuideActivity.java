/*
 * Shows the three guide images as ViewPager pages, creating each page as an ImageView when the
 * pager asks for it and removing it when the pager discards it. The start button is shown only
 * while the last page is selected. Tapping it opens LoginActivity and finishes this screen, so
 * back does not return to the guide.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvevel.baselibrary.common.BaseActivity;
import com.ralrobex.charitable.R;

/**
 * 首次启动的引导页，最后一页进入登录
 */
public class GuideActivity extends BaseActivity {

    /**
     * Page order follows this array, and its length sets the page count and which page counts as
     * last.
     */
    private static final int[] PAGES = {R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Final so the page listener and click listener can both reach it.
        final View startBtn = findViewById(R.id.bt_start);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(PAGES[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the button is visible only at position 2. onPageSelected is not
                // called for the first page at setup, so its starting visibility comes from the
                // layout.
                startBtn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class);
                // Finishing removes the guide from the back stack.
                finish();
            }
        });
    }
}
