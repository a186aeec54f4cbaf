package com.ralrobex.charitable.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 第三方地图导航
 */
public class MapUtils {

    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    /**
     * 是否安装了百度地图
     */
    public static boolean isInstallBaidu() {
        Context context = getApplication();
        // When reflection fails, the check reports not installed instead of throwing.
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(BAIDU_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度地图导航到目的地（起点为当前位置）
     */
    public static void goToNaviBaiduActivity(Activity activity, double lat, double lng, String name) {
        startBaidu(activity, "baidumap://map/direction?destination=" + destination(lat, lng, name)
                + "&coord_type=gcj02&mode=driving");
    }

    /**
     * 百度地图导航，start 为起点 "lat,lng"
     */
    public static void goToNaviBaiduNewActivity(Activity activity, String start, double lat, double lng, String name) {
        // start is appended as given, without encoding, unlike the destination name.
        startBaidu(activity, "baidumap://map/direction?origin=" + start + "&destination=" + destination(lat, lng, name)
                + "&coord_type=gcj02&mode=driving");
    }

    private static String destination(double lat, double lng, String name) {
        // For lat 39.9, lng 116.4 and name "A B" this gives latlng:39.9,116.4|name:A%20B; a null
        // name becomes empty.
        return "latlng:" + lat + "," + lng + "|name:" + Uri.encode(name == null ? "" : name);
    }

    private static void startBaidu(Activity activity, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limiting the package sends the intent only to Baidu Maps; if that app is absent,
        // startActivity throws ActivityNotFoundException, so check isInstallBaidu first.
        intent.setPackage(BAIDU_PACKAGE);
        activity.startActivity(intent);
    }

    private static Context getApplication() {
        try {
            // Calls the hidden static ActivityThread.currentApplication through reflection; any
            // failure gives null.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
