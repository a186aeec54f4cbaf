/*
 * Decodes the whole response body into a Bitmap on the background thread. A body that cannot be
 * decoded gives null, so onResponse is skipped.
 */
package com.solvevel.baselibrary.http.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * 图片回调
 *
 */
public abstract class BitmapCallback extends Callback<Bitmap>
{
    @Override
    public Bitmap parseNetworkResponse(Response response) throws Exception
    {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
