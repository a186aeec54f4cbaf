/*
 * Launch screen that shows a full-screen splash image for two seconds and then routes the user. If
 * the "guide" preference is not set it goes to the guide; otherwise it opens IndexActivity when a
 * user id is stored, or LoginActivity when none is. The delay is a Handler message, and onDestroy
 * drops pending messages, so leaving early starts nothing.
 */
package com.ralrobex.charitable.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvevel.baselibrary.common.BaseActivity;
import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.ImageUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

public class SplashActivity extends BaseActivity {

    ImageView imageBackView;

    /**
     * handleMessage ignores msg.what, so any message on this handler triggers the routing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Preferences.getBoolean("guide")) {
                if (!TextUtils.isEmpty(UserInfoUtils.getUserId())) {
                    startActivity(IndexActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
            } else {
                startActivity(GuideActivity.class);
            }
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content view is set only after the window feature and fullscreen flags, because
        // requestWindowFeature must be called before content is set.
        setContentView(R.layout.activity_splash);
        initView();
        mHandler.sendEmptyMessageDelayed(100, 2000);
    }

    private void initView() {
        imageBackView = (ImageView) findViewById(R.id.imageBackView);
        Bitmap bitmap = ImageUtil.readBitMap(this, R.drawable.splash);
        imageBackView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a splash closed before two
        // seconds never starts the next screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
