/*
 * Lays out a fixed tree of app folders under the external storage root and offers helpers around
 * it. init creates the cache, image and photo folders, and verifyStoragePermissions asks the user
 * for storage access. decodeKey turns a cache key into a hashed name, and serialize and
 * deserialize write any object to a file with Java serialization and read it back. All paths are
 * static constants built once when the class loads, so they follow the storage root reported at
 * that moment.
 */
package com.ralrobex.charitable.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 缓存
 */

public class FileCacheUtils {

    /**
     * Pairs each kind of cached data with a file-name suffix that begins with a dot, read through
     * the public extension field.
     */
    public enum CacheType{
        MAIN_COMMERCIAL(".commercial_cache"), STAR_DOCTORS(".star_doctors_cache");

        public final String extension;

        CacheType(String extension) {
            this.extension = extension;
        }
    }


    //sd卡是否存在
    private static boolean isSdCard = false;
    //sd卡目录
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    //app目录
    public static final String APP_PATH = SDCARD_PATH + "/charitable";
    //app缓存目录
    public static final String APP_PATH_CACHE = APP_PATH + "/cache/";
    //app图片下载目录
    public static final String APP_PATH_IMAGE = APP_PATH + "/image/";
    //app拍照目录
    public static final String APP_PATH_PHOTO = APP_PATH + "/photo/";
    //apk更新目录
    public static final String APK_PATH = APP_PATH + "/apk/";
    //apk名称
    public static final String APK_NAME = "charitable.apk";


    /**
     * Request code handed to requestPermissions; the Activity gets it back in its permission
     * result callback and uses it to tell this request apart.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Creates the app root and its cache, image and photo folders when absent; mkdirs also builds
     * any missing parent folders, and the existence checks make repeated calls do nothing.
     */
    public static void init() {
        File rootDir = new File(APP_PATH);
        if(!rootDir.exists()) {
            rootDir.mkdirs();
        }
        //创建缓存目录
        File dir = new File(APP_PATH_CACHE);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        //创建图片下载目录
        dir = new File(APP_PATH_IMAGE);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        //创建拍照目录
        File photoDir = new File(APP_PATH_PHOTO);
        if(!photoDir.exists()) {
            photoDir.mkdirs();
        }
    }

    /**
     * Checks only the write permission, but when it is missing asks for read and write together in
     * one prompt; the call returns at once and the answer arrives later through the Activity's
     * permission result with request code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE");

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Returns MD5Utils.md5 of the key for use as a cache name, or null when the key is null or
     * empty, so callers must handle a null name.
     */
    public static String decodeKey(String key) {
        if(!TextUtils.isEmpty(key)) {
            return MD5Utils.md5(key);
        } else {
            return null;
        }
    }

    /**
     * Writes obj to path with Java serialization, creating the parent folders first; obj and
     * everything it references must be Serializable or writeObject throws. Errors are only logged
     * and never rethrown, so the caller cannot tell success from failure.
     */
    @SuppressWarnings("resource")
    public static void serialize(String path, Object obj) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(new FileOutputStream(path));
            output.writeObject(obj);
        } catch (Exception e) {
            // Removes the partly written file, so a later deserialize finds no file rather than a
            // truncated stream.
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads back one object written by serialize, or returns null when the file does not exist or
     * reading fails for any reason, such as a class that has changed since it was written. The
     * result is untyped and the caller must cast it.
     */
    public static Object deserialize(String path) {
        Object obj = null;
        File file = new File(path);
        if (file.exists()) {
            FileInputStream input = null;
            try {
                input = new FileInputStream(path);
                obj = new ObjectInputStream(input).readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return obj;
    }

}
