/*
 * Runs the phone-and-password sign-in screen. onCreate fills in the last saved avatar, phone
 * number and coordinates from Preferences; login checks the form and posts it to the server, and a
 * successful response saves the user, sets the guide flag and opens IndexActivity. The lat and lng
 * read at start are kept in fields so they can be written back if a different user's login wipes
 * the stored preferences. Back must be pressed twice within three seconds to leave.
 */
package com.ralrobex.charitable.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.Callback;
import com.solvevel.baselibrary.preference.Preferences;
import com.solvevel.baselibrary.utils.ToastUtil;
import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.UserInfo;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.AreaPickerDialog;

import okhttp3.Response;

public class LoginActivity extends BaseTopActivity {
    @Bind(R.id.et_identify)
    EditText mIdentifyEt;
    @Bind(R.id.et_tel)
    EditText mTelEt;
    @Bind(R.id.et_pwd)
    EditText mPwdEt;
    @Bind(R.id.iv_pwd)
    ImageView mPwdIv;
    @Bind(R.id.imageView)
    CircleImageView circleImageView;

    /**
     * Same key as the "guide" flag written after a successful login.
     */
    public static final String GUIDEKEY = "guide";
    /**
     * Coordinates read in onCreate and written back into Preferences when a new user's login
     * clears the stored data.
     */
    String lat;
    String lng;
    String photo;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText("登录");
        setLeftImageView(R.drawable.icon_back_black);
        setTitleColor(getResources().getColor(R.color.black));
        setBackground(getResources().getColor(R.color.my_white));
        photo = Preferences.getString("headimg");
        phone = Preferences.getString("phone");
        lng = Preferences.getString("lng");
        lat = Preferences.getString("lat");
        loadImage(LoginActivity.this, photo, circleImageView);
        if (!TextUtils.isEmpty(phone)) {
            mTelEt.setText(phone);
        }
        transferPassword(mPwdEt, mPwdIv);
    }

    /**
     * An empty url shows the default icon. A url without "http" anywhere in it is taken as
     * server-relative and prefixed with OkHttpUtils.mBaseUrl, so "/img/a.png" becomes mBaseUrl +
     * "/img/a.png". Called off the main thread, it returns without loading or setting any image.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.default_icon);
            return;
        }
        if (!url.contains("http")) {
            url = OkHttpUtils.mBaseUrl + url;
        }
        if (!Util.isOnMainThread()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Dispatches by view id to login, the password recovery screen or the registration screen.
     */
    @OnClick({R.id.bt_login, R.id.tv_pwd, R.id.some_layout, R.id.iv_change})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_pwd:
                startActivity(FindPwdActivity.class);
                break;
            case R.id.some_layout:
                startActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, phone not
     * starting with "1", empty password. The leading digit is the only format check, so "21234" is
     * rejected while "1" passes.
     */
    public void login() {
        if (TextUtils.isEmpty(getEditTextString(mTelEt))) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!getEditTextString(mTelEt).startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(getEditTextString(mPwdEt))) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        // The progress dialog opened here is closed in onAfter, not in onResponse.
        showProgressDialog();
        OkHttpUtils.post().url("/Api/Userv2/login")
                .addParams("phone", getEditTextString(mTelEt))
                .addParams("pwd", getEditTextString(mPwdEt))
                .build().execute(new Callback<UserInfo>() {
            @Override
            public UserInfo parseNetworkResponse(Response response) throws Exception {
                return handleResponse(response, UserInfo.class);
            }

            // A null userInfo only shows the success toast and stays on this screen. When the
            // returned phone differs from the stored user's phone, all preferences are cleared and
            // only the coordinates held since onCreate are written back before the new user is
            // saved.
            @Override
            public void onResponse(UserInfo userInfo) {
                showToast("登录成功");
                if (userInfo != null) {
                    if (!UserInfoUtils.getPone().equals(userInfo.getPhone())) {//判断当前用户是否与上一个用户一致
                        Preferences.clearData();
                        Preferences.saveString("lat", lat);
                        Preferences.saveString("lng", lng);
                    }
                    Preferences.saveBoolean("guide", true);
                    UserInfoUtils.saveUserInfo(userInfo);
                    AreaPickerDialog.initAreas();
                    startActivity(IndexActivity.class);
                    finish();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissProgressDialog();
            }
        });
    }

    private long mBackPressTime;

    /**
     * mBackPressTime starts at 0 and holds the time of the last toast, so a press exits only if
     * that was under 3000 ms ago. For example, presses at 10000 and 12500 ms exit, while presses
     * at 10000 and 13500 ms show the toast again and restart the window.
     */
    @Override
    public void onBackPressed() {
        if (SystemClock.elapsedRealtime() - mBackPressTime < 3000) {
            super.onBackPressed();
        } else {
            showToast("再按一次退出程序");
            mBackPressTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onDestroy() {
        if (!Util.isOnMainThread()) {

            return;
        }
        super.onDestroy();
        // Frees Glide's in-memory image cache once the screen is torn down.
        Glide.get(this).clearMemory();
    }
}
