package com.ralrobex.charitable.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.UserInfoUtils;

/**
 * 说明：我的-账户管理
 */
public class AccountActivity extends BaseTopActivity {

    /**
     * Shows the stored nickname and is replaced in place after a successful rename.
     */
    @Bind(R.id.tv_name)
    TextView mNameTv;

    @Bind(R.id.tv_phone)
    TextView mPhoneTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitleText("账号管理");

        // Filled once in onCreate; only a nickname change returned through onActivityResult
        // refreshes it later.
        mNameTv.setText(UserInfoUtils.getNickname());
        mPhoneTv.setText(UserInfoUtils.getPone());
    }

    @OnClick({R.id.rl_nickname, R.id.rl_idCode, R.id.rl_bankcard, R.id.rl_pwd, R.id.rl_second_pwd, R.id.rl_forget_second_pwd, R.id.rl_tel})
    public void onClickView(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_nickname:
                // Request code 1001 must match the check in onActivityResult, or the new nickname
                // is never shown.
                startActivityForResult(ChangeInfoActivity.getStartIntent(mActivity, mNameTv.getText().toString()), 1001);
                break;
            case R.id.rl_idCode:
                startActivity(IdCodeActvity.class);
                break;
            case R.id.rl_bankcard:
                intent = new Intent(mActivity, MyCardListActivity.class);
                intent.putExtra("account", "account");
                startActivity(intent);
                break;
            case R.id.rl_pwd:
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.rl_second_pwd:
                startActivity(SecondPwdActivity.class);
                break;
            case R.id.rl_forget_second_pwd:
                startActivity(ForgetSecondPwdActivity.class);
                break;
            case R.id.rl_tel:
                startActivity(ModifyTelActivity.class);
                break;
        }
    }

    /**
     * Only a RESULT_OK result carrying a non-empty "nickname" extra changes the label; anything
     * else keeps the old text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1001) {
                if (data.hasExtra("nickname")) {
                    String nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(nickname)) {
                        mNameTv.setText(nickname);
                    }
                }

            }
        }
    }
}
