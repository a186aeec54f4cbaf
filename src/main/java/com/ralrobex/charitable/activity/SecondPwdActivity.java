/*
 * Sets or changes the payment password, choosing the path from UserInfoUtils.hasPayPassword().
 * Changing needs the SMS code, the old password and the new password twice. Setting needs only the
 * new password twice. Each path checks the inputs in order, shows the first failure as a toast,
 * and POSTs with the UserToken header. The get-code button requests a code for the displayed phone
 * number, then a background thread sends one message per second to the handler, which counts the
 * button down from 60.
 */
package com.ralrobex.charitable.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.LogUtil;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.util.HashMap;

/**
 *  二级密码界面
 * */
public class SecondPwdActivity extends BaseTopActivity {
    @Bind(R.id.et_tel)
    TextView mTelEt;
    @Bind(R.id.et_auth_code)
    EditText mAuthCodeEt;
    @Bind(R.id.bt_get_code)
    TextView mGetCodeBt;
    @Bind(R.id.et_pre_pwd)
    EditText mPrePwdEt;
    @Bind(R.id.et_pwd)
    EditText mPwdEt;
    @Bind(R.id.et_repwd)
    EditText mRePwdEt;
    /**
     * msg.what holds the seconds before the tick, and the label shows one less. The thread sends
     * 60 down to 1, so the button reads 59s through 1s. When what is 1, time is 0 and the original
     * label and colours come back.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int time = msg.what - 1;
            if (time == 0) {
                mGetCodeBt.setText("短信验证码");
                mGetCodeBt.setTextColor(Color.parseColor("#ff4445"));
                mGetCodeBt.setBackgroundResource(R.drawable.shape_off);
            } else {
                mGetCodeBt.setClickable(false);
                mGetCodeBt.setBackgroundResource(R.drawable.shape_button);
                mGetCodeBt.setTextColor(Color.parseColor("#ffffff"));
                mGetCodeBt.setText(time + "s");
            }
        }
    };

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);

        // The same flag decides the title here and the branch taken in modifyPwd, so both always
        // match.
        setTitleText(UserInfoUtils.hasPayPassword()?"修改二级密码":"设置二级密码");
        mTelEt.setText(UserInfoUtils.getPone());
        transferPassword(mPrePwdEt, (ImageView) findView(R.id.iv1));
        transferPassword(mPwdEt, (ImageView) findView(R.id.iv2));
        transferPassword(mRePwdEt, (ImageView) findView(R.id.iv3));
        // 判断用户是否设置过二级密码
        if (!UserInfoUtils.hasPayPassword()) {
            // 设置二级密码
            findViewById(R.id.ll_modify).setVisibility(View.GONE);
            mPwdEt.setHint("请输入6-15位新密码");
            mRePwdEt.setHint("请再次输入新密码");
        } else {
            mPwdEt.setHint("请输入6-15位新密码");
            mRePwdEt.setHint("请输入确认密码");
        }
    }

    private void modifyPwd() {
        // The length check accepts 6 to 15 characters inclusive: "12345" is rejected and "123456"
        // passes.
        if (UserInfoUtils.hasPayPassword()) {
            if (isEditTextEmpty(mAuthCodeEt)) {
                showToast("请输入验证码");
            }
            else if (isEditTextEmpty(mPrePwdEt)) {
                showToast("请输入原始密码");
            } else if (isEditTextEmpty(mPwdEt)) {
                showToast("请输入新密码");
            } else if (getEditTextString(mPwdEt).length() < 6 || getEditTextString(mPwdEt).length() > 15) {
                showToast("支付密码必须是6-15位");
            } else if (isEditTextEmpty(mRePwdEt)) {
                showToast("请再次输入新密码");
            } else if (!getEditTextString(mPwdEt).equals(getEditTextString(mRePwdEt))) {
                showToast("两次输入的新密码不一致");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", UserInfoUtils.getUserId());
                map.put("oldpwd", getEditTextString(mPrePwdEt));
                // newpwd is read from the confirm field; the equality check above makes it the
                // same as mPwdEt.
                map.put("newpwd", getEditTextString(mRePwdEt));
                map.put("vcode", getEditTextString(mAuthCodeEt));

                // The progress dialog is shown before the request and dismissed in onAfter.
                showProgressDialog();
                OkHttpUtils.post().url("/Api/Userv2/editPayPwd").addHeader("UserToken", UserInfoUtils.getUserToken())
                        .params(map).build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        showToast("修改密码成功");
                        finish();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onExitPage() {
                        StringUtil.exitPage(mActivity);
                    }
                });
            }
        } else {
            setPwd();

        }
    }

    /**
     * 设置支付密码
     */
    public void setPwd() {
        // Same checks as the change path without the code and old password, since that section is
        // hidden when no password is set.
        if (isEditTextEmpty(mPwdEt)) {
            showToast("请输入支付密码");
        } else if (getEditTextString(mPwdEt).length() < 6 || getEditTextString(mPwdEt).length() > 15) {
            showToast("支付密码必须是6-15位");
        } else if (isEditTextEmpty(mRePwdEt)) {
            showToast("请再次输入支付密码");
        } else if (!getEditTextString(mPwdEt).equals(getEditTextString(mRePwdEt))) {
            showToast("两次输入的密码不一致");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", UserInfoUtils.getUserId());
            map.put("payPwd", getEditTextString(mPwdEt));
            map.put("confirmPwd", getEditTextString(mRePwdEt));

            showProgressDialog();
            OkHttpUtils.post().url("/Api/Userv2/setPayPwd").addHeader("UserToken", UserInfoUtils.getUserToken())
                    .params(map).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    showToast("支付密码设置成功");
                    UserInfoUtils.savePayPassword("1");
                    finish();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    dismissProgressDialog();
                }

                @Override
                public void onExitPage() {
                    StringUtil.exitPage(mActivity);
                }
            });
        }
    }

    /**
     *
     * 说明:获取验证码 返回:void
     */
    public void getAuthCode() {
        HashMap<String, String> map = new HashMap<>();
        // The phone number comes from the field that onCreate filled from UserInfoUtils.getPone.
        map.put("phone", mTelEt.getText().toString());

        showProgressDialog();
        OkHttpUtils.get().url("/Api/Userv2/validcode").params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                showToast("验证码发送成功");
                // The button is disabled and shows 60s at once, so it cannot be pressed again
                // before the first tick arrives.
                mGetCodeBt.setClickable(false);
                mGetCodeBt.setText("60s");
                mGetCodeBt.setTextColor(Color.parseColor("#ffffff"));
                mGetCodeBt.setBackgroundResource(R.drawable.shape_button);
                // Sleeping runs on a separate thread so the main thread is not blocked; button
                // changes during the count go through the handler.
                new Thread() {
                    public void run() {
                        int seconds = 60;
                        do {
                            SystemClock.sleep(1000);
                            Message message = Message.obtain();
                            message.what = seconds;
                            seconds--;
                            handler.sendMessage(message);
                        } while (seconds != 0);
                        // The handler's final message does not make the button clickable again, so
                        // this is posted to the view's thread after the loop ends.
                        mGetCodeBt.post(() -> mGetCodeBt.setClickable(true));
                    }
                }.start();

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
