/*
 * A vertical scrolling picker built on ScrollView. The given strings are padded with
 * mDisplayOffset blank rows at each end and laid out as one TextView per row in a single vertical
 * LinearLayout, so 2*offset+1 rows are visible with the picked row in the middle band between two
 * divider lines. Every scroll change recolors the rows through refreshItemView. On finger lift, a
 * delayed run() polls getScrollY until it stops changing, then snaps to the nearest row and
 * reports it through OnPickListener. Row height is measured from the first created row and drives
 * all index-to-scroll arithmetic, so setDisplayValues must run before setDefaultValue or
 * setPickedValue can find anything.
 */
package com.ralrobex.charitable.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似于IOS7 Date&Time中 的分钟，秒，小时等的选择器自定义View
 */
public class NumberPicker extends ScrollView implements Runnable {
    private int mDivideColor = Color.parseColor("#cccccc"); // 分割线颜色
    private int mPickedColor = Color.parseColor("#000000"); // 选中颜色
    private int mNormalColor = Color.parseColor("#bbbbbb"); // 正常颜色
    /**
     * Sets both the number of rows shown above and below the picked row and the number of blank
     * entries padded onto each end. setDisplayValues and setContentView read it, so a later change
     * only affects lists set afterwards.
     */
    private int mDisplayOffset = 2; // 选中项上下各显示的行数
    /**
     * Kept in dip units. initData converts a styled pixel size back to dip, and createItemView
     * applies the stored number as sp.
     */
    private int mTextSize = 15; // 文字大小
    /**
     * The previous scroll sample used by run(). Starting at -1 means the first poll after a lift
     * never matches and always schedules one more check.
     */
    private int mLastScrollY = -1; // 最后一次记录的滚动高度
    private long mDelayTime = 50; // 滚动停止逻辑的延时运行时间
    /**
     * Stays 0 until the first row is measured. notifyDataChanged resets it so a new list is
     * remeasured, and refreshItemView divides by it.
     */
    private int mItemHeight; // 文字的高度
    private LinearLayout mContentView; // 内容View，嵌套于当前

    private String mDefaultValue; // 默认选中项
    private String mPickedValue; // 当前选中项
    private List<String> mDisplayValues; // 显示的内容
    private OnPickListener mOnPickListener; // 选定后的回调接口

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        setVerticalScrollBarEnabled(false); // 屏蔽掉ScrollView的滚动条
        initData(attrs);
    }

    /**
     * 从样式设置数据
     *
     * @param attrs
     */
    private void initData(AttributeSet attrs) {
        TypedArray tArray = getContext().obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        mDivideColor = tArray.getColor(R.styleable.NumberPicker_npColorDivide, mDivideColor);
        mPickedColor = tArray.getColor(R.styleable.NumberPicker_npColorPicked, mPickedColor);
        mNormalColor = tArray.getColor(R.styleable.NumberPicker_npColorText, mNormalColor);
        mDisplayOffset = tArray.getInteger(R.styleable.NumberPicker_npDisplayOffset, mDisplayOffset);
        int defaultTvPx = DensityUtil.dipTpx(getContext(), mTextSize);
        // The attribute is read in pixels with the dip default converted, so an absent attribute
        // returns exactly defaultTvPx.
        int textSizePx = tArray.getDimensionPixelOffset(R.styleable.NumberPicker_npTextSize, defaultTvPx);
        // mTextSize is only converted back when the styled size differs, which avoids a px/dip
        // round-trip drift on the default.
        if (textSizePx != defaultTvPx) mTextSize = DensityUtil.pxTdip(getContext(), textSizePx);
        tArray.recycle();
    }

    /**
     * 设置行的偏移量
     *
     * @param offset
     */
    public void setDisplayOffset(int offset) {
        mDisplayOffset = offset;
    }

    /**
     * 设置文字范围
     *
     * @param min 最小的值
     * @param max 最大的值
     */
    public void setValueRange(int min, int max) {
        // When min is greater than max, a warning is logged and the current list is left
        // unchanged.
        if (min > max)
            Log.e("numberPicker warning", "the min value is bigger than the max value!");
        else {
            List<String> items = new ArrayList<String>();
            for (int i = min; i <= max; i++) {
                // Keeps the zero-padded strings that the int overloads of setDefaultValue and
                // setPickedValue build, for example 7 becomes "07".
                if (i < 10) {//如果是小于10的数，需要显示为 01、02、03
                    items.add("0" + i);
                } else {
                    items.add(String.valueOf(i));
                }
            }
            setDisplayValues(items);
        }
    }

    /**
     * 设置默认选中的文字
     *
     * @param defaultValue 文字的内容
     */
    public void setDefaultValue(String defaultValue) {
        // With no list set, the call is silently ignored.
        if (mDisplayValues == null || mDisplayValues.size() == 0)
            return;
        if (mDisplayValues.contains(defaultValue)) {
            // Indexes into the padded list, so subtracting the offset gives the top visible row.
            // For example, with offset 2 and values "00".."59", "05" sits at index 7, so scrollY =
            // 5*h, which puts "05" in the middle band. A blank padding entry near the top gives a
            // negative result and is skipped.
            int scrollY = (mDisplayValues.indexOf(defaultValue) - mDisplayOffset) * mItemHeight;
            if (scrollY >= 0) {
                mDefaultValue = defaultValue;
                mPickedValue = defaultValue;
                // This is the posted smooth scroll, so the listener below fires before the scroll
                // finishes.
                scrollTo(scrollY);
                pickCallBack();
            }
        } else {
            Log.e("numberPicker warning", "can not find the default value");
        }
    }

    /**
     * 设置默认选中的文字
     *
     * @param defaultIntValue 文字的内容(int)
     */
    public void setDefaultValue(int defaultIntValue) {
        // Uses the same zero padding as setValueRange so the string matches a list entry.
        if (defaultIntValue < 10) {
            setDefaultValue("0" + defaultIntValue);
        } else {
            setDefaultValue(String.valueOf(defaultIntValue));
        }
    }

    /**
     * 创建内容View
     */
    private void createContentView() {
        mContentView = new LinearLayout(getContext());
        mContentView.setOrientation(LinearLayout.VERTICAL);
        // Added once as the ScrollView's single direct child. Later lists reuse it via
        // removeAllViews.
        addView(mContentView);
    }

    /**
     * 设置数据
     *
     * @param displayValues
     */
    public void setDisplayValues(List<String> displayValues) {
        if (displayValues != null && displayValues.size() > 0) {
            if (mDisplayValues == null) {
                mDisplayValues = new ArrayList<String>();
            }
            // Copies the caller's list, so later changes to it do not reach the picker.
            mDisplayValues.clear();
            mDisplayValues.addAll(displayValues);
            // Pads both ends so the first and last real values can reach the middle band. For
            // example, offset 2 turns ["a","b"] into [" "," ","a","b"," "," "].
            for (int i = 0; i < mDisplayOffset; i++) {
                mDisplayValues.add(0, " ");
                mDisplayValues.add(" ");//添加到List的尾部
            }
            notifyDataChanged();
        }
    }

    /**
     * 通知数据改变
     */
    private void notifyDataChanged() {
        if (mContentView == null) {
            createContentView();
        }
        mContentView.removeAllViews();
        // Forces the first createItemView call below to measure the row height and size the view.
        mItemHeight = 0;
        for (String item : mDisplayValues) {
            mContentView.addView(createItemView(item));
        }
        // Colors rows for the top position, so the first real entry (index offset) starts out
        // picked.
        refreshItemView(0);
    }

    /**
     * 移除所有子view
     */
    public void clearViews() {
        // Only the row views are removed. mDisplayValues is kept, and refreshItemView then finds
        // no children to color.
        if (mContentView != null) {
            mContentView.removeAllViews();
        }
    }

    /**
     * 设置内容View的布局参数
     */
    private void setContentView() {
        // The visible row count. For example, offset 2 gives 5 rows and a height of 5*mItemHeight.
        int height = mDisplayOffset * 2 + 1;
        mContentView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height * mItemHeight));
        // Requires that this view already has layout params, since getLayoutParams() is
        // dereferenced directly.
        getLayoutParams().height = mItemHeight * height;
    }

    /**
     * 创建显示的文字项View
     *
     * @param item 文字的内容
     * @return 当前行的TextView
     */
    private TextView createItemView(String item) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setText(item);
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dipTpx(getContext(), 10f);
        textView.setPadding(padding, padding, padding, padding);
        if (0 == mItemHeight) {
            // Width is unconstrained and height is capped very high, so the measured height is the
            // natural single-line height including the 10dip padding. Every row is then assumed to
            // have that height.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            textView.measure(widthMeasureSpec, heightMeasureSpec);
            mItemHeight = textView.getMeasuredHeight();
            setContentView();
        }
        return textView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /**
     * 刷新当前项
     *
     * @param y
     */
    private void refreshItemView(int y) {
        // Rounds the scroll position to the nearest row and adds the offset to reach the middle
        // row. For example, with h=40 and offset 2, y=130 gives divided 3 and remainder 10, so
        // position 5, while y=150 has a remainder of 30, which is more than 20, so position 6.
        int position = y / mItemHeight + mDisplayOffset;
        int remainder = y % mItemHeight;
        int divided = y / mItemHeight;
        if (remainder == 0) {
            position = divided + mDisplayOffset;
        } else {
            if (remainder > mItemHeight / 2) {
                position = divided + mDisplayOffset + 1;
            }
        }
        int childSize = mContentView.getChildCount();
        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) mContentView.getChildAt(i);
            if (null == itemView) {
                return;
            }
            String itemValue = itemView.getText().toString().trim();
            // This check uses getScrollY() rather than y. If the derived index falls outside the
            // rows, the loop stops without recoloring anything further.
            if (getScrollY() / mItemHeight + mDisplayOffset >= childSize || getScrollY() / mItemHeight + mDisplayOffset < 0) {
                return;
            }
            // Because rows are matched by text as well as by index, every row showing this same
            // text is colored as picked.
            String curSelectItemValue = mDisplayValues.get(getScrollY() / mItemHeight + mDisplayOffset);
            // A row is drawn in the picked color if it is the rounded position or equals the value
            // at the truncated row.
            if (position == i || itemValue.equals(curSelectItemValue)) {
                itemView.setTextColor(getTextColor(true));
            } else {
                itemView.setTextColor(getTextColor(false));
            }
        }
    }

    /**
     * 获取文字的颜色
     *
     * @param picked 选中
     * @return 选中返回选中的颜色，没有选中返回正常的颜色
     */
    private int getTextColor(boolean picked) {
        if (picked)
            return mPickedColor;
        else
            return mNormalColor;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The width is captured when the drawable is built. onSizeChanged rebuilds it, so the
        // lines span the current measured width.
        final int viewWidth = getMeasuredWidth();
        final Paint paint = new Paint();
        paint.setColor(mDivideColor);
        paint.setStrokeWidth(DensityUtil.dipTpx(getContext(), 1f));
        // Whatever background is passed in is discarded and replaced by this divider drawable.
        super.setBackgroundDrawable(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // The lines bound the middle row. For example, with h=40 and offset 2, they are
                // drawn at y=80 and y=120.
                float y = mItemHeight * mDisplayOffset;
                float y1 = mItemHeight * (mDisplayOffset + 1);
                float x = 0;
                float x1 = viewWidth;
                canvas.drawLine(x, y, x1, y, paint);
                canvas.drawLine(x, y1, x1, y1, paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes null because the argument is ignored. This only rebuilds the dividers for the new
        // width.
        setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP){
            // A fling continues after the finger lifts, so run() is scheduled to poll until the
            // scroll settles instead of picking right away.
            postDelayed(this, mDelayTime);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 选择回调
     */
    private void pickCallBack() {
        if (mOnPickListener != null) {
            // A value that fails to parse is reported with int 0, while "07" is reported as 7.
            int pickedIntValue = 0;
            try {
                pickedIntValue = Integer.parseInt(mPickedValue);
            }catch (Exception e){
            }
            mOnPickListener.onPick(mPickedValue, pickedIntValue);
        }
    }

    /**
     * 滚动监听，离开滚动事件
     */
    @Override
    public void run() {
        int scrollY = getScrollY();
        // 当前滚动与之前的滚动高度不一致，在滚动
        if (mLastScrollY != scrollY) {
            mLastScrollY = scrollY;
            postDelayed(this, mDelayTime);
            return;
        }

        // At rest. An exact multiple of the row height already sits on a row, and any other
        // position is snapped to the nearer row.
        int remainder = scrollY % mItemHeight;
        int divided = scrollY / mItemHeight;
        if (0 == remainder) { // 正好是某项
            mPickedValue = mDisplayValues.get(mDisplayOffset + divided);
            pickCallBack();
        } else { // 需要校正位置
            rectifyScrollStopLocation( remainder > mItemHeight / 2, remainder, divided);
        }
    }

    /**
     * 校正位置
     *
     * @param needAbsRemainder 是否需要多向上滚动一项
     * @param remainder        滚动高度除以项高度后的剩余高度
     * @param divided          共滚动多少项
     */
    private void rectifyScrollStopLocation(boolean needAbsRemainder, int remainder, int divided) {
        // For example, with h=40 and a stop at 130 (remainder 10, divided 3), the picker snaps up
        // to 120 and picks index 5. A stop at 150 (remainder 30) snaps to 160 and picks index 6.
        int scrollY = mLastScrollY - remainder + (needAbsRemainder ? mItemHeight : 0);
        int pickIndex = mDisplayOffset + divided + (needAbsRemainder ? 1 : 0);
        // An index outside the padded list leaves the position and picked value unchanged and
        // sends no callback.
        if(pickIndex >= mDisplayValues.size() || pickIndex < 0 ) return;
        mPickedValue = mDisplayValues.get(pickIndex);
        scrollTo(scrollY);
        pickCallBack();
    }

    /**
     * 设置当前选择的值，用于滑动到指定值
     * @param value (int)
     */
    public void setPickedValue(int value) {
        String pickedValue;
        if (value < 10) {
            pickedValue = "0" + value;
        } else {
            pickedValue = String.valueOf(value);
        }
        setPickedValue(pickedValue);
    }

    /**
     * 设置当前选择的值，用于滑动到指定值
     * @param value (string)
     */
    public void setPickedValue(String value) {
        // Unlike setDefaultValue, this reads mDisplayValues without a null check and applies no
        // scrollY >= 0 check.
        if( mDisplayValues.contains(value)) {
            int scrollY = (mDisplayValues.indexOf(value) - mDisplayOffset) * mItemHeight;
            mPickedValue = String.valueOf(value);
            scrollTo(scrollY);
            pickCallBack();
        }
    }

    /**
     * 跳转到指定位置
     * @param y y轴
     */
    private void scrollTo(final int y){
        // A one-argument overload, separate from View.scrollTo(x, y). Posting defers the smooth
        // scroll until queued layout has run.
        this.post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, y);
            }
        });
    }

    /**
     * 当前的值
     *
     * @return 选择的值
     */
    public String getPickedValue() {
        return mPickedValue;
    }

    /**
     * 注册事件监听器
     *
     * @param listener 监听器
     */
    public void setOnPickListener(OnPickListener listener) {
        // Only one listener is kept, and setting a new one replaces the old.
        mOnPickListener = listener;
    }

    /**
     * 选择结果回调接口
     */
    public interface OnPickListener {
        /**
         * 选择回调
         *
         * @param pickValue 选定的值
         * @param pickIntValue 选定的值（int）
         */
        public void onPick(String pickValue,int pickIntValue);
    }
}
