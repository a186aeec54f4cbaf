/*
 * Lets the user edit their nickname, prefilled from the nickname extra, and sends it with a GET
 * request carrying the user token header, user id and new name. When a response arrives, the name
 * is saved locally and returned to the caller as a RESULT_OK result under the same nickname extra
 * key, then the screen closes. The progress dialog shown before the request is dismissed in
 * onAfter. The exit-page callback is delegated to StringUtil.
 */
package com.ralrobex.charitable.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.constant.HttpConstants;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

/**
 * 修改昵称
 */
public class ChangeInfoActivity extends BaseTopActivity {
    private EditText mNicknameEt;

    /**
     * The same nickname extra key is used to pass the result back in onResponse.
     */
    public static Intent getStartIntent(Context context, String nickname) {
        Intent intent = new Intent(context, ChangeInfoActivity.class);
        intent.putExtra("nickname", nickname);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        setTitleText("修改昵称");
        mNicknameEt = (EditText) findViewById(R.id.et_nickname);
        mNicknameEt.setText(getIntent().getStringExtra("nickname"));
        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname();
            }
        });
    }

    private void saveNickname() {
        // Empty input stops here with a toast, and no request is sent.
        if (isEditTextEmpty(mNicknameEt)) {
            showToast("请输入昵称");
            return;
        }
        // Final so the anonymous callback can still read it after the request returns.
        final String nickname = getEditTextString(mNicknameEt);
        showProgressDialog();
        OkHttpUtils.get().url(HttpConstants.CHANGE_NICKNAME)
                .addHeader(HttpConstants.PARAM_USER_TOKEN, UserInfoUtils.getUserToken())
                .addParams(HttpConstants.PARAM_USER_ID, UserInfoUtils.getUserId())
                .addParams(HttpConstants.PARAM_NICKNAME, nickname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The local copy changes only once onResponse runs, so a failed request
                        // leaves the stored nickname as it was.
                        UserInfoUtils.saveNickname(nickname);
                        Intent intent = new Intent();
                        intent.putExtra("nickname", nickname);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onExitPage() {
                        // Hands this activity to StringUtil.exitPage; when the callback invokes
                        // this is decided inside StringCallback.
                        StringUtil.exitPage(mActivity);
                    }
                });
    }
}
