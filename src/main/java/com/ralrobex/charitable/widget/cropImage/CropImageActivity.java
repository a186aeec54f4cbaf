/*
 * Shows no layout. onCreate reads the extras, decodes the source at a reduced sample, cuts the
 * largest centered region of the requested aspect, scales it if an output size is given, writes a
 * JPEG, and finishes at once with RESULT_OK, or with RESULT_CANCELED on any exception. Output goes
 * to save-path if one is given, otherwise to the EXTRA_OUTPUT Uri, and the result intent echoes
 * save-path.
 */
package com.ralrobex.charitable.widget.cropImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片裁剪：按 aspectX/aspectY 取图片中间区域，缩放到 outputX*outputY，保存到 save-path（或 EXTRA_OUTPUT）
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("image-path");
        String savePath = intent.getStringExtra("save-path");
        Uri saveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Aspect defaults to 1:1 and output size to 0, which skips both the decode reduction and
        // the final scaling.
        int aspectX = intent.getIntExtra("aspectX", 1);
        int aspectY = intent.getIntExtra("aspectY", 1);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        try {
            // The larger output side becomes the size the decoded image's shorter side should
            // still reach.
            Bitmap source = decode(imagePath, Math.max(outputX, outputY));
            Bitmap cropped = crop(source, aspectX, aspectY, outputX, outputY);
            // A non-empty save-path wins over EXTRA_OUTPUT.
            OutputStream out = !TextUtils.isEmpty(savePath) ? new FileOutputStream(savePath)
                    : getContentResolver().openOutputStream(saveUri);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closed even when compression throws.
                out.close();
            }
            Intent data = new Intent();
            // Echoes save-path, which is null or empty when the output went to EXTRA_OUTPUT.
            data.putExtra("save-path", savePath);
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, an undecodable image included, cancels the result.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 读取图片（文件路径或 content/file uri），按需缩小
     */
    private Bitmap decode(String path, int minSize) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds pass consumes it.
        InputStream in = open(path);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        if (minSize > 0) {
            // Halves while the shorter side stays at or above minSize: a 3000x2000 image with
            // minSize 400 reaches sample 4, since 2000/8 = 250 is below 400.
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= minSize) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = open(path);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream gives null for data it cannot read; turning that into an exception
            // makes onCreate cancel.
            if (bitmap == null) {
                throw new IllegalArgumentException("cannot decode " + path);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private InputStream open(String path) throws Exception {
        // content: and file: strings are opened through ContentResolver; anything else is read as
        // a plain file path.
        if (path.startsWith("content:") || path.startsWith("file:")) {
            return getContentResolver().openInputStream(Uri.parse(path));
        }
        return new FileInputStream(path);
    }

    /**
     * 取中间区域并缩放
     */
    private Bitmap crop(Bitmap source, int aspectX, int aspectY, int outputX, int outputY) {
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // First assumes the full width and derives the height from the ratio: a 1000x800 image at
        // 16:9 gives 562, which fits.
        int cropHeight = width * aspectY / aspectX;
        // If that is too tall, the height is fixed and the width derived instead: 1000x500 at 1:1
        // gives 1000 > 500, so the crop becomes 500x500.
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        // The offsets center the crop: for 1000x500 cut to 500x500, the left edge is 250.
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (outputX > 0 && outputY > 0) {
            // Scales only when both output sizes are positive, and the ratio changes if they
            // disagree with aspectX:aspectY.
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        return cropped;
    }
}
