// Stand-in for the camera QR scanner: decodes the image file named by system property "capture.frame" as the camera frame.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureActivity extends Activity {

    public static final String FRAME_PROPERTY = "capture.frame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty(FRAME_PROPERTY));
        // Finishes inside onCreate with no camera preview, whereas a camera scanner keeps scanning
        // until a code is read or the user backs out.
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", text);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private String decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
