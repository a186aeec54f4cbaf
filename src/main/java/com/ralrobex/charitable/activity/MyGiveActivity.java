/*
 * Lets the user transfer part of a balance to another user id, which is typed in or read from a
 * scanned QR code. Confirming takes three steps. give checks that every field is filled and sets
 * type from the radio buttons. lookUpRecipient asks the server for the recipient's name and role
 * and shows them in GiveConfirmDialog. Only the dialog's confirm calls submitGive, which posts the
 * transfer, stores the new balances and closes the page. getAuthCode sends an SMS code and starts
 * a 60-second countdown, in which a worker thread feeds handler once a second to update the
 * button.
 */
package com.ralrobex.charitable.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.client.android.CaptureActivity;
import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.constant.Constant;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.utils.ToastUtil;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.dialog.GiveConfirmDialog;
import com.ralrobex.charitable.utils.LogUtil;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的爱心豆-转爱心豆
 */
public class MyGiveActivity extends BaseTopActivity {

    @Bind(R.id.tv_bean_num)
    TextView mNumTv;
    @Bind(R.id.et_id)
    EditText mIdEt;
    @Bind(R.id.et_num)
    EditText mNumEt;
    @Bind(R.id.et_pwd)
    EditText mPwdEt;
    @Bind(R.id.et_code)
    EditText mCodeEt;
    @Bind(R.id.et_tel)
    EditText mTelEt;
    @Bind(R.id.bt_get_code)
    TextView mGetCodeBt;
    @Bind(R.id.common_rb)
    RadioButton commonRb;
    @Bind(R.id.give_rb)
    RadioButton giveRb;

    /**
     * Sent as type in submitGive: "1" when commonRb is checked, "2" otherwise. give sets it just
     * before the lookup, so the initial value is only a default.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_give);
        ButterKnife.bind(this);
        setMode(2);
        setRightBtnText("转赠记录");
        setTitleText("转赠");
        // Starts with the ordinary balance; clicks on the radio buttons switch between it and the
        // taxed balance.
        mNumTv.setText(UserInfoUtils.getMoney());
        mTelEt.setText(UserInfoUtils.getPone());
        // Restricts the recipient id field to the characters listed in
        // R.string.login_only_can_input; the listener drops anything else.
        mIdEt.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getResources().getString(R.string.login_only_can_input).toCharArray();
            }
        });
    }

    @Override
    public void clickRightBtn() {
        startActivity(GiveListActivity.class);
    }

    @OnClick({R.id.bt_get_code, R.id.bt_confirm, R.id.iv_scan, R.id.common_rb, R.id.give_rb})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.bt_get_code:
                getAuthCode();
                break;
            case R.id.bt_confirm:
                give();
                break;
            case R.id.common_rb:
                //更改爱心豆数量
                mNumTv.setText(UserInfoUtils.getMoney());
                break;
            case R.id.give_rb:
                mNumTv.setText(UserInfoUtils.getMoneyTax());
                break;

            case R.id.iv_scan:
                checkCameraPermission();
                break;
        }
    }

    private void checkCameraPermission() {
        if (hasPermission(Manifest.permission.CAMERA)) {
            doCamera();
        } else {
            requestPermission(Constant.CAMERA_CODE, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void doCamera() {
        super.doCamera();
        startScan();
    }

    private void startScan() {
        Intent intent = new Intent();
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("CHARACTER_SET", "UTF-8");
        // The scan frame is 200dp square, converted to pixels for this screen.
        intent.putExtra("SCAN_WIDTH", getPixelByDIP(200));
        intent.putExtra("SCAN_HEIGHT", getPixelByDIP(200));
        intent.setClass(this, CaptureActivity.class);
        startActivityForResult(intent,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code given in startScan; other results are left to the base class.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            String id = data.getStringExtra("id");
            if (id.length() > 8) { // 二维码地址
                StringBuffer stringBuffer = new StringBuffer(id);
                String recipientId = stringBuffer.substring(stringBuffer.lastIndexOf("/") + 1, stringBuffer.length());
                mIdEt.setText(recipientId);
            } else {
                mIdEt.setText(id);
            }
        }
    }

    public void give() {
        // Fields are checked in form order and only the first empty one is reported; nothing is
        // sent until all five hold text.
        if (isEditTextEmpty(mIdEt)) {
            showToast("请输入获赠人ID");
        } else if (isEditTextEmpty(mNumEt)) {
            showToast("请输入转赠爱心豆数量");
        } else if (isEditTextEmpty(mPwdEt)) {
            showToast("请输入二级密码");
        } else if (isEditTextEmpty(mTelEt)) {
            showToast("请输入手机号码");
        } else if (isEditTextEmpty(mCodeEt)) {
            showToast("请输入验证码");
        } else {
            if (commonRb.isChecked()) {
                type = "1";
            } else {
                type = "2";
            }
            lookUpRecipient();
        }
    }

    private void lookUpRecipient() {
        Map<String, String> params = new HashMap<>();
        params.put("toid", getEditTextString(mIdEt));//用户id
        // The same present endpoint is used here by GET with option 1 and a toid; the response's
        // result object must carry name and role.
        params.put("option", "1");
        params.put("userid", UserInfoUtils.getUserId());
        showProgressDialog();
        OkHttpUtils.get()
                .url("/Api/Userv2/present")
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If result is missing or lacks name or role, the exception is only
                            // printed, so no dialog appears and no transfer is made.
                            String name = new JSONObject(response).optJSONObject("result").getString("name");
                            String role = new JSONObject(response).optJSONObject("result").getString("role");
                            // The amount is read from the form when the dialog is built;
                            // submitGive reads all fields afresh when confirm is pressed.
                            final GiveConfirmDialog confirmDialog = new GiveConfirmDialog(MyGiveActivity.this, name, role, getEditTextString(mNumEt));
                            confirmDialog.show();
                            confirmDialog.setClicklistener(new GiveConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    confirmDialog.dismiss();
                                    submitGive();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissProgressDialog();
                    }
                });
    }

    private void submitGive() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserInfoUtils.getUserId());//用户id
        params.put("toid", getEditTextString(mIdEt));//用户id
        params.put("num", getEditTextString(mNumEt));
        params.put("payPwd", getEditTextString(mPwdEt));
        params.put("vcode", getEditTextString(mCodeEt));
        params.put("type", type);
        showProgressDialog();
        OkHttpUtils.post()
                .url("/Api/Userv2/present")
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Success is shown before the body is parsed. Updating the balances is
                        // best effort, and the page closes even if parsing fails.
                        showToast("转赠成功");
                        try {
                            // Both balances are stored, so UserInfoUtils.getMoney and getMoneyTax
                            // return the new values afterwards.
                            String money = new JSONObject(response).optJSONObject("result").getString("money");
                            UserInfoUtils.saveMoney(money);
                            String moneyTax = new JSONObject(response).optJSONObject("result").getString("money_tax");
                            UserInfoUtils.saveMoneyTax(moneyTax);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyGiveActivity.this.finish();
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
        // Only an empty number or one not starting with 1 is rejected; length and the other digits
        // are not checked here.
        if (TextUtils.isEmpty(getEditTextString(mTelEt))) {
            ToastUtil.showToast("请输入手机号");
        } else if (!getEditTextString(mTelEt).startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", getEditTextString(mTelEt));
            showProgressDialog();
            // No UserToken header is sent with this request, unlike the lookup and the transfer.
            OkHttpUtils.get().url("/Api/Userv2/validcode").params(params).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    MyGiveActivity.this.showToast("验证码发送成功");
                    LogUtil.d("test", response);
                    // The button is disabled and shows 60s at once, before the first tick arrives
                    // one second later.
                    mGetCodeBt.setClickable(false);
                    mGetCodeBt.setText("60s");
                    mGetCodeBt.setTextColor(Color.parseColor("#ffffff"));
                    mGetCodeBt.setBackgroundResource(R.drawable.shape_button);
                    new Thread() {
                        @Override
                        public void run() {
                            // Sends msg.what 60, 59, ... 1, one per second, 60 messages in total.
                            // The post-decrement means what holds the value before subtracting,
                            // and the loop ends once second reaches 0.
                            int second = 60;

                            do {
                                SystemClock.sleep(1000L);
                                Message msg = Message.obtain();
                                msg.what = second--;
                                handler.sendMessage(msg);
                            } while (second != 0);

                            // Posted after the last message on the same main-thread queue, so the
                            // button is re-enabled only after the handler has reset it.
                            mGetCodeBt.post(() -> mGetCodeBt.setClickable(true));
                        }
                    }.start();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Built during field initialisation on the main thread, so it runs there and may touch
     * mGetCodeBt.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows one less than the worker's count: what 60 becomes 59s, and what 1 gives 0,
            // which restores the idle label, colour and background.
            int time = msg.what - 1;
            if (time == 0) {
                mGetCodeBt.setText("短信验证码");
                mGetCodeBt.setTextColor(Color.parseColor("#ff4445"));
                mGetCodeBt.setBackgroundResource(R.drawable.shape_off);
            } else {
                // Clickable is forced off on every tick, so the button stays disabled until the
                // worker re-enables it.
                mGetCodeBt.setClickable(false);
                mGetCodeBt.setBackgroundResource(R.drawable.shape_button);
                mGetCodeBt.setTextColor(Color.parseColor("#ffffff"));
                mGetCodeBt.setText(time + "s");
            }

        }
    };
}
