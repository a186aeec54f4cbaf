/*
 * Helpers for loading, orienting and saving photos. readPictureDegree reads the EXIF rotation,
 * getBitmap decodes a file at a power-of-two reduced size, rotateImageView turns a bitmap by an
 * angle, and bitmap2File writes it as JPEG. They can be chained as decode, rotate by the read
 * degree, then save, though each method stands alone. readBitMap loads a resource image on its
 * own.
 */
package com.ralrobex.charitable.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    /**
     * 以省内存的方式读取本地资源图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * 读取照片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // An absent tag reads as normal, and an unreadable file throws IOException, which is
            // reported as 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also land here and report 0, so mirroring is
                // not undone.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按目标宽高缩小采样读取图片
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int sample = 1;
        // Doubles the sample while the halved image still covers both targets: for a 4000x3000
        // file and a 1000x700 target, sample goes to 2, then 4, and stops because 4000/8 is under
        // 1000, decoding about 1000x750.
        while (opt.outWidth / (sample * 2) >= width && opt.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opt);
    }

    public static Bitmap rotateImageView(int degree, Bitmap bitmap) {
        // Returns the same instance for 0 degrees or null, so readPictureDegree's result can be
        // passed straight in.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the rotated pixels; the source bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void bitmap2File(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 90 on a 0 to 100 scale; an existing file at path is overwritten, and write
            // errors are only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
