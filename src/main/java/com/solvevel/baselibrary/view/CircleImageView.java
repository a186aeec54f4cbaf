/*
 * ImageView that draws its drawable clipped to a circle. onDraw renders the drawable into a bitmap
 * the size of the padded content area, then paints a circle with that bitmap as its shader. The
 * circle is centred in the content area with a radius of half the shorter side, and ImageView's
 * own drawing is not used.
 */
package com.solvevel.baselibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout gives a positive content size, or when there is no
        // drawable.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // A new bitmap of the content size is allocated on every draw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        // The drawable is stretched over the whole area, ignoring scaleType and aspect ratio.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(bitmapCanvas);
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.save();
        // Shifting by the padding puts the bitmap origin at the content corner. For example, a 100
        // by 60 content area gives a circle centred at (50, 30) with radius 30.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, mPaint);
        canvas.restore();
    }
}
