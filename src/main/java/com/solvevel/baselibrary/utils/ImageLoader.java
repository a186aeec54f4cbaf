/*
 * Lazily created singleton that loads images into ImageViews with Glide. It first puts
 * OkHttpUtils.mBaseUrl in front of any non-empty address that does not start with "http".
 */
package com.solvevel.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvevel.baselibrary.http.OkHttpUtils;

/**
 * 图片加载 (Glide), 相对地址加上服务器地址
 */
public class ImageLoader {

    private static ImageLoader sInstance;

    private ImageLoader() {
    }

    /**
     * synchronized so two threads calling at once get the same instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    private String getUrl(String url) {
        // Empty or null addresses pass to Glide unchanged. The prefix is joined with no separator
        // added, so either mBaseUrl or the path must supply the slash.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            return OkHttpUtils.mBaseUrl + url;
        }
        return url;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(getUrl(url)).into(imageView);
    }

    public void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).placeholder(placeholder).into(imageView);
    }

    /**
     * 不带渐显动画, 用于圆形头像等自绘控件
     */
    public void loadUnImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).dontAnimate().into(imageView);
    }
}
