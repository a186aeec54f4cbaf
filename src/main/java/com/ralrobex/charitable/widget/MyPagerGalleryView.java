/*
 * An image carousel that pages through either local resource ids or URLs, shows one dot per image
 * and an optional caption, and advances on a timer. start() copies the inputs, installs a fresh
 * adapter, rebuilds the dots and marks page 0; the page-change listener then updates dots and
 * caption on every selection. Auto-advance begins only when startTimer is called, and it stops
 * through start(), stopTimer() or detaching from the window. A tap on a page reports that page's
 * index through MyOnItemClickListener.
 */
package com.ralrobex.charitable.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvevel.baselibrary.utils.ImageLoader;
import com.solvevel.baselibrary.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: 圆点指示、文字说明、定时切换, 点击回调当前图片的下标
 */
public class MyPagerGalleryView extends ViewPager {

    private Context mContext;
    private List<String> mUrls = new ArrayList<>();
    /**
     * When set, this takes precedence over mUrls for both the page count and the images shown.
     */
    private int[] mImageIds;
    private String[] mTexts;
    private int mSwitchTime;
    private LinearLayout mOvalLayout;
    private int mFocusedId;
    private int mNormalId;
    private TextView mTextView;
    private MyOnItemClickListener mOnItemClickListener;
    /**
     * Bound to the main looper, so the switch task runs on the UI thread, where setCurrentItem
     * must be called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Advances one page and reposts itself, so it keeps running until removed from mHandler.
     */
    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            int count = getImageCount();
            if (count > 1) {
                // Wraps from the last page back to 0: with 3 images, page 2 moves to (2+1)%3 = 0.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // Reposts even with a single image, so the loop keeps ticking without moving.
            mHandler.postDelayed(this, mSwitchTime);
        }
    };

    public MyPagerGalleryView(Context context) {
        this(context, null);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Keeps dots and caption in step with both swipes and timer-driven page changes.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * @param urls           图片地址 (imageIds 不为空时用本地图片)
     * @param switchTime     自动切换间隔 ms
     * @param ovalLayout     圆点容器
     * @param focusedId      当前圆点图片
     * @param normalId       其他圆点图片
     * @param textView       说明文字
     * @param texts          每张图片的说明, 可为空
     * @param offscreenLimit 两侧预加载的页数
     */
    public void start(Context context, List<String> urls, int[] imageIds, int switchTime,
                      LinearLayout ovalLayout, int focusedId, int normalId,
                      TextView textView, String[] texts, int offscreenLimit) {
        // Cancels any pending switch so a restarted gallery does not advance on the old schedule;
        // startTimer must be called again afterwards.
        stopTimer();
        mContext = context;
        // A copy keeps later changes to the caller's list from altering the adapter's count.
        mUrls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        mImageIds = imageIds;
        mSwitchTime = switchTime;
        mOvalLayout = ovalLayout;
        mFocusedId = focusedId;
        mNormalId = normalId;
        mTextView = textView;
        mTexts = texts;
        setOffscreenPageLimit(offscreenLimit);
        // A new adapter makes the pager build every page from the new data.
        setAdapter(new GalleryAdapter());
        initOvalLayout();
        // Sets page 0's dot and caption directly instead of waiting on a page-change callback.
        showPage(0);
    }

    public void startTimer() {
        // Removing first stops a second startTimer call from posting two copies and doubling the
        // switch rate.
        mHandler.removeCallbacks(mSwitchTask);
        // A zero or negative interval disables auto-advance.
        if (mSwitchTime > 0) {
            mHandler.postDelayed(mSwitchTask, mSwitchTime);
        }
    }

    public void stopTimer() {
        mHandler.removeCallbacks(mSwitchTask);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int getImageCount() {
        return mImageIds != null ? mImageIds.length : mUrls.size();
    }

    private void initOvalLayout() {
        if (mOvalLayout == null) {
            return;
        }
        mOvalLayout.removeAllViews();
        int size = ScreenUtil.dip2px(8);
        int margin = ScreenUtil.dip2px(3);
        // Dots are 8dp squares with 3dp side margins; showPage sets their images afterwards.
        for (int i = 0; i < getImageCount(); i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            mOvalLayout.addView(dot, params);
        }
    }

    private void showPage(int position) {
        if (mOvalLayout != null) {
            // Only child i equal to position gets the focused image; every child must be an
            // ImageView, as initOvalLayout creates them.
            for (int i = 0; i < mOvalLayout.getChildCount(); i++) {
                ((ImageView) mOvalLayout.getChildAt(i)).setImageResource(i == position ? mFocusedId : mNormalId);
            }
        }
        if (mTextView != null) {
            // With no text array, or a position past its end, the caption is empty.
            mTextView.setText(mTexts != null && position < mTexts.length ? mTexts[position] : "");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the handler from holding and advancing a view that has left the
        // window.
        stopTimer();
        super.onDetachedFromWindow();
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getImageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(mContext);
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mImageIds != null) {
                imageView.setImageResource(mImageIds[position]);
            } else {
                ImageLoader.getInstance().loadImage(mContext, mUrls.get(position), imageView);
            }
            // position is captured as final, so each page reports the index it was created for.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed rather than reused, and the offscreen limit decides how many
            // neighbours stay attached.
            container.removeView((View) object);
        }
    }

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }
}
