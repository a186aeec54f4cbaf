/*
 * A composite row view that inflates a fixed layout holding a left icon and title, and on the
 * right a text, a loading text and an image. All of these are set from unprefixed XML attributes.
 * Only the two-argument constructor, the one XML inflation uses, inflates the layout and binds the
 * child views. After that, callers change the right text through setRightText or getRightText.
 */
package com.ralrobex.charitable.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.charitable.R;

/**
 * Description: 对TextView进行的封装
 */
public class DataTextLayout extends RelativeLayout {

    private ImageView mLeftImagView; //左边图片
    private TextView mLeftTextView; //左边标题
    private ImageView mRightImagView; //右边图片
    private TextView mRightTextView; //右边文字
    private TextView mRightLoadTextView; //右边加载提示文字

    public DataTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DataTextLayout(Context context) {
        super(context);
    }

    @SuppressLint("ResourceAsColor")
    public DataTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.databar_layout, this);

        mLeftImagView = (ImageView) findViewById(R.id.img_left);
        // Attributes are read with a null namespace, so they are written without a prefix, e.g.
        // left_img="@drawable/icon"; an absent or non-resource value gives 0.
        int left_img_id = attrs.getAttributeResourceValue(null, "left_img", 0);

        mLeftTextView = (TextView) findViewById(R.id.text_left);
        int left_text_id = attrs.getAttributeResourceValue(null, "left_text", 0);

        mRightTextView = (TextView) findViewById(R.id.text_right);
        int right_text_id = attrs.getAttributeResourceValue(null, "right_text", 0);

        mRightLoadTextView = (TextView) findViewById(R.id.text_load_right);
        int right_text_load_id = attrs.getAttributeResourceValue(null, "right_load_text", 0);

        mRightImagView = (ImageView) findViewById(R.id.img_right);
        // right_img defaults to true, so the right image keeps its layout visibility unless the
        // attribute is explicitly false.
        boolean right_img = attrs.getAttributeBooleanValue(null, "right_img", true);

        // Each part changes only when its resource id is positive; otherwise it keeps the
        // visibility and content set in databar_layout.
        if (left_img_id > 0) {
            mLeftImagView.setImageResource(left_img_id);
            mLeftImagView.setVisibility(View.VISIBLE);
        }

        if (left_text_id > 0) {
            mLeftTextView.setText(left_text_id);
            mLeftTextView.setVisibility(View.VISIBLE);
        }

        if (right_text_id > 0) {
            mRightTextView.setText(right_text_id);
            mRightTextView.setVisibility(View.VISIBLE);
        }

        if (right_text_load_id > 0) {
            mRightLoadTextView.setText(right_text_load_id);
            mRightLoadTextView.setVisibility(View.VISIBLE);
        }

        if (!right_img) {
            mRightImagView.setVisibility(View.GONE);
        }
    }

    public void setRightText(String name) {
        mRightTextView.setText(name);
    }

    public TextView getRightText() {
        return mRightTextView;
    }
}
