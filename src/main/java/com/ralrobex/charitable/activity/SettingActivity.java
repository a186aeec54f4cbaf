/*
 * Routes taps on three settings rows: account, version info, and logout. Logout clears the stored
 * user id and token, returns RESULT_OK to the caller and closes this screen.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.view.View;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.UserInfoUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseTopActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText("设置");
        findViewById(R.id.rl_account).setOnClickListener(this);
        findViewById(R.id.rl_version).setOnClickListener(this);
        findViewById(R.id.rl_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the three registered row ids are handled; any other view id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_account:
                startActivity(AccountActivity.class);
                break;
            case R.id.rl_version:
                startActivity(VersionInfoActivity.class);
                break;
            case R.id.rl_logout:
                // 退出登录：清除用户，MainActivity 收到 RESULT_OK 后打开登录页
                UserInfoUtils.saveUserId("");
                UserInfoUtils.saveUserToken("");
                // Set before finish so the result is delivered when the screen closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
