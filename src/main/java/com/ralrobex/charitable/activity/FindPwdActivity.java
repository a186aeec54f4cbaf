/*
 * Resets a password in two steps: the user asks for a verification code sent to the phone number,
 * then enters it with a new password typed twice. Both buttons go through OnClickView. getAuthCode
 * sends a GET with the phone, and modifyPwd checks all fields in order, then POSTs phone, code,
 * new password and role "1". Each request opens a progress dialog that its onAfter closes.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.utils.ToastUtil;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.LogUtil;

import java.util.HashMap;

public class FindPwdActivity extends BaseTopActivity {
    @Bind(R.id.et_tel)
    EditText mTelEt;
    @Bind(R.id.et_auth_code)
    EditText mAuthCodeEt;
    @Bind(R.id.bt_get_code)
    TextView mGetCodeBt;
    @Bind(R.id.et_pwd)
    EditText mPwdEt;
    @Bind(R.id.et_repwd)
    EditText mRePwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        setTitleText("找回密码");

        // Each password field is paired with its own icon view, iv2 and iv3, through
        // transferPassword.
        transferPassword(mPwdEt, (ImageView) findView(R.id.iv2));
        transferPassword(mRePwdEt, (ImageView) findView(R.id.iv3));
    }

    /**
     * One handler serves both buttons and picks the action by view id.
     */
    @OnClick({R.id.bt_get_code, R.id.bt_save})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_get_code:
                getAuthCode();
                break;
            case R.id.bt_save:
                modifyPwd();
                break;
        }
    }

    /**
     * 找回密码
     */
    public void modifyPwd() {
        // The checks run in field order, and the first one that fails shows its toast and returns,
        // so only one message appears at a time.
        if (isEditTextEmpty(mTelEt)) {
            showToast("请输入手机号码");
            return;
        }
        if (isEditTextEmpty(mAuthCodeEt)) {
            showToast("请输入验证码");
            return;
        }
        if (isEditTextEmpty(mPwdEt)) {
            showToast("请输入新密码");
            return;
        }
        if (isEditTextEmpty(mRePwdEt)) {
            showToast("请再次输入新密码");
            return;
        }
        // The two entries must match exactly: "abc123" and "abc124" show the mismatch toast and
        // send no request.
        if (!getEditTextString(mPwdEt).equals(getEditTextString(mRePwdEt))) {
            showToast("两次输入的新密码不一致");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", getEditTextString(mTelEt));
        map.put("vcode", getEditTextString(mAuthCodeEt));
        map.put("pwd", getEditTextString(mPwdEt));
        map.put("role", "1");
        showProgressDialog();
        // On a response the screen shows the success toast and closes itself.
        OkHttpUtils.post().url("/Api/Userv2/resetpassword").params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                showToast("重置密码成功");
                finish();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getAuthCode() {
        if (TextUtils.isEmpty(getEditTextString(mTelEt))) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        // Only the first digit is checked: "13800000000" passes, "23800000000" is rejected, and
        // the length is not checked.
        if (!getEditTextString(mTelEt).startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", getEditTextString(mTelEt));
        showProgressDialog();
        // The phone number goes out as a parameter of a GET request.
        OkHttpUtils.get().url("/Api/Userv2/validcode").params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                showToast("验证码发送成功");
                // The raw response is logged under the tag "test".
                LogUtil.d("test", response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissProgressDialog();
            }
        });

    }
}
