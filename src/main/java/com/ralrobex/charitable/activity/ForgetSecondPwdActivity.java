/*
 * Lets a user reset their second-level (payment) password after an SMS check. onCreate sets the
 * layout, title and password visibility toggles, and OnClickView sends the get-code button to
 * getAuthCode and the save button to modifyPwd. getAuthCode asks the server for a code. On success
 * it starts a background thread that sends one message per second to handler, which relabels
 * mGetCodeBt on the main thread. modifyPwd checks the four inputs and posts them with the stored
 * user id and token.
 */
package com.ralrobex.charitable.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.util.HashMap;

public class ForgetSecondPwdActivity extends BaseTopActivity {

    @Bind(R.id.et_tel)
    EditText mTelEt;

    @Bind(R.id.et_auth_code)
    EditText mAuthCode;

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
        setTitleText("忘记二级密码");
        // iv2 and iv3 are the toggle icons next to the new-password and repeat-password fields.
        transferPassword(mPwdEt, (ImageView) findView(R.id.iv2));
        transferPassword(mRePwdEt, (ImageView) findView(R.id.iv3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, not only on creation. If StringUtil.compareWith() is
        // true when the user comes back here, StringUtil.exitPage is called and this screen
        // closes.
        if (StringUtil.compareWith()) {
            StringUtil.exitPage(mActivity);
            finish();
        }
    }

    @OnClick({R.id.bt_get_code, R.id.bt_save})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.bt_get_code:
                getAuthCode();
                break;
            case R.id.bt_save:
                modifyPwd();
                break;
        }
    }

    public void modifyPwd() {
        // Checks run in screen order and stop at the first problem, showing a single toast, so an
        // empty phone field hides every later error.
        if (isEditTextEmpty(mTelEt)) {
            showToast("请输入手机号码");
            return;
        }
        if (isEditTextEmpty(mAuthCode)) {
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
        // Both password entries must be equal as returned by getEditTextString, or nothing is
        // sent.
        if (!getEditTextString(mPwdEt).equals(getEditTextString(mRePwdEt))) {
            showToast("两次输入的新密码不一致");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        map.put("mobile", getEditTextString(mTelEt));
        map.put("payPwd", getEditTextString(mPwdEt));
        map.put("confirmPwd", getEditTextString(mRePwdEt));
        map.put("validcode", getEditTextString(mAuthCode));

        // The dialog shown here is dismissed in this callback's onAfter.
        showProgressDialog();
        OkHttpUtils.post().url("/Api/Userv2/findPayPwd")
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Only a successful response closes the page. onExitPage hands off to
                        // StringUtil.exitPage instead.
                        showToast("重置密码成功");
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

    public void getAuthCode() {
        String number = getEditTextString(mTelEt);
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        // Only the first digit is checked. Any non-empty number that starts with 1 is sent,
        // whatever its length.
        if (!number.startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", getEditTextString(mTelEt));

        showProgressDialog();
        OkHttpUtils.get().url("/Api/Userv2/validcode")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        showToast("验证码发送成功");
                        // The button is disabled and shows 60s right away, because the first
                        // handler tick comes one second later.
                        mGetCodeBt.setClickable(false);
                        mGetCodeBt.setText("60s");
                        mGetCodeBt.setTextColor(Color.parseColor("#ffffff"));
                        mGetCodeBt.setBackgroundResource(R.drawable.shape_button);
                        // 60 second countdown; each tick is posted to the handler
                        new Thread() {
                            @Override
                            public void run() {
                                // Trace: after one second the first message carries 60 and seconds
                                // drops to 59. The loop breaks after the message carrying 1, so 60
                                // messages (60 down to 1) are sent over about 60 seconds.
                                int seconds = 60;
                                while (true) {
                                    SystemClock.sleep(1000);
                                    Message msg = Message.obtain();
                                    msg.what = seconds--;
                                    handler.sendMessage(msg);
                                    if (seconds == 0) {
                                        break;
                                    }
                                }
                                // This thread is not the UI thread, so re-enabling clicks is
                                // posted to the button once the countdown ends.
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

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage can change mGetCodeBt. Each message's what minus one is the number of seconds
     * left. For example, 60 shows 59s, 2 shows 1s, and 1 gives 0, which restores the SMS-code
     * label, the red text and the shape_off background.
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
                // Each tick sets the disabled look again, so the button keeps it for the whole
                // countdown.
                mGetCodeBt.setClickable(false);
                mGetCodeBt.setBackgroundResource(R.drawable.shape_button);
                mGetCodeBt.setTextColor(Color.parseColor("#ffffff"));
                mGetCodeBt.setText(time + "s");
            }
        }
    };


}
