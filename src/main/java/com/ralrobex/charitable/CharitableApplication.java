/*
 * Initialises the preference store, toast helper and HTTP base URL once when the process starts,
 * before any activity runs, so later code can use them without its own setup.
 */
package com.ralrobex.charitable;

import android.app.Application;

import com.ralrobex.charitable.constant.HttpConstants;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.preference.Preferences;
import com.solvevel.baselibrary.utils.ToastUtil;

public class CharitableApplication extends Application {

    /**
     * 服务器地址的设置项：未设置时使用 HttpConstants.BASE_URL
     */
    public static final String SERVER_PROPERTY = "charitable.server";

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this);
        ToastUtil.init(this);
        // Written to a static field of OkHttpUtils, so the base applies process-wide rather than
        // per request.
        OkHttpUtils.mBaseUrl = System.getProperty(SERVER_PROPERTY, HttpConstants.BASE_URL);
    }
}
