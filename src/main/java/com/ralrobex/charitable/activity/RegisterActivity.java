/*
 * Registration screen that collects a referrer id, real name, phone, SMS code and a password
 * entered twice. It checks these locally, then posts them to /Api/Userv2/register. A separate
 * button asks /Api/Userv2/validcode to send the code to the entered phone. Once camera permission
 * is held, the referrer field can be filled by scanning a QR code with CaptureActivity, and the
 * result comes back through onActivityResult under request code 100. Both requests show a progress
 * dialog that their onAfter callback dismisses.
 */
package com.ralrobex.charitable.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.client.android.CaptureActivity;
import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.constant.Constant;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.utils.ToastUtil;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.LogUtil;

import java.util.HashMap;

/**
 * @描述 注册
 */
public class RegisterActivity extends BaseTopActivity {

	@Bind(R.id.et_recommend)
	EditText mRecommendEt;
	@Bind(R.id.iv_scan)
	ImageView mScanIv;
	@Bind(R.id.et_identify)
	EditText mIdentifyEt;
	@Bind(R.id.iv_change)
	ImageView mChangeIv;
	@Bind(R.id.et_tel)
	EditText mTelEt;
	@Bind(R.id.et_reuname)
	EditText mRealNameEt;
	@Bind(R.id.et_auth_code)
	EditText mAuthCodeEt;
	@Bind(R.id.bt_get_code)
	TextView mGetCodeBt;
	@Bind(R.id.et_pwd)
	EditText mPwdEt;
	@Bind(R.id.et_repwd)
	EditText mRePwdEt;
	@Bind(R.id.cb)
	CheckBox mCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleText("注册");
		// Each password field is passed to transferPassword together with its icon view; the
		// second lookup uses findViewById instead of findView.
		transferPassword(mPwdEt, (ImageView) findView(R.id.iv_pwd));
		transferPassword(mRePwdEt, (ImageView) findViewById(R.id.iv_repwd));
	}

	@OnClick({R.id.bt_get_code, R.id.iv_scan, R.id.tv_comment, R.id.bt_register})
	public void onClickView(View view) {
		switch (view.getId()) {
			case R.id.bt_get_code:
				getAuthCode();
				break;
			case R.id.iv_scan:
				cameraPermisson();
				break;
			case R.id.tv_comment:
				startActivity(new Intent(this, WebViewActivity.class));
				break;
			case R.id.bt_register:
				register();
				break;
		}
	}

	/**
	 * With camera permission already held, the scanner opens at once. Otherwise permission is
	 * requested under CAMERA_CODE, and scanning starts from doCamera, which this class overrides
	 * to call zxing.
	 */
	private void cameraPermisson() {
		if (hasPermission(Manifest.permission.CAMERA)) {
			doCamera();
		} else {
			requestPermission(Constant.CAMERA_CODE, Manifest.permission.CAMERA);
		}
	}

	@Override
	public void doCamera() {
		super.doCamera();
		zxing();
	}

	/**
	 * Request code 100 must match the check in onActivityResult. The scan box is 200dp square,
	 * converted to pixels for this screen.
	 */
	private void zxing() {
		Intent intent = new Intent();
		intent.setAction("com.google.zxing.client.android.SCAN");
		intent.putExtra("CHARACTER_SET", "UTF-8");
		intent.putExtra("SCAN_WIDTH", getPixelByDIP(200));
		intent.putExtra("SCAN_HEIGHT", getPixelByDIP(200));
		intent.setClass(this, CaptureActivity.class);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 100) && (resultCode == RESULT_OK) && (data != null)
				&& (data.getExtras() != null)) {
			// Results longer than 8 characters are cut to the text after the last '/'. For
			// example, "ab/cd/12345" becomes "12345", and with no '/' lastIndexOf gives -1, so the
			// whole string is kept. Results of 8 characters or fewer are used as they are.
			String id = data.getStringExtra("id");
			if (id.length() > 8) {
				StringBuffer stringBuffer = new StringBuffer(id);
				String leadId = stringBuffer.substring(stringBuffer.lastIndexOf("/") + 1, stringBuffer.length());
				mRecommendEt.setText(leadId);
			} else {
				mRecommendEt.setText(id);
			}
		}
	}

	/**
	 * Checks run in form order and stop at the first failure, showing a toast; nothing is sent
	 * until every check passes.
	 */
	public void register() {
		if (TextUtils.isEmpty(getEditTextString(mRecommendEt))) {
			ToastUtil.showToast("请输入推荐人ID");
			return;
		}
		if (TextUtils.isEmpty(getEditTextString(mRealNameEt))) {
			ToastUtil.showToast("请输入真实姓名");
			return;
		}
		if (TextUtils.isEmpty(getEditTextString(mTelEt))) {
			ToastUtil.showToast("请输入手机号");
			return;
		}
		// The only phone format check is a leading "1"; length and non-digit characters are not
		// checked here.
		if (!getEditTextString(mTelEt).startsWith("1")) {
			ToastUtil.showToast("请输入正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(getEditTextString(mAuthCodeEt))) {
			ToastUtil.showToast("请输入验证码");
			return;
		}
		String pwd = getEditTextString(mPwdEt);
		String rePwd = getEditTextString(mRePwdEt);
		if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showToast("请输入密码");
			return;
		}

		// Length counts chars, so 6 and 15 pass while 5 or 16 fail.
		if (pwd.length() < 6 || pwd.length() > 15) {
			ToastUtil.showToast("密码必须是6-15位");
			return;
		}
		if (TextUtils.isEmpty(rePwd)) {
			ToastUtil.showToast("请输入确认密码");
			return;
		}
		// This comparison runs only after both fields are known to be non-empty.
		if (!pwd.equals(rePwd)) {
			ToastUtil.showToast("两次输入的密码不一致，请检查");
			return;
		}
		if (!mCheckBox.isChecked()) {
			ToastUtil.showToast("请同意注册协议");
			return;
		}

		// cpwd carries the confirmation field, which already equals pwd by this point.
		HashMap<String, String> map = new HashMap<>();
		map.put("leadid", getEditTextString(mRecommendEt));
		map.put("phone", getEditTextString(mTelEt));
		map.put("pwd", getEditTextString(mPwdEt));
		map.put("cpwd", getEditTextString(mRePwdEt));
		map.put("uname", getEditTextString(mRealNameEt));
		map.put("vcode", getEditTextString(mAuthCodeEt));
		showProgressDialog();
		OkHttpUtils
				.post()
				.url("/Api/Userv2/register")
				.params(map)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response) {
						// The body is logged, not parsed; reaching onResponse is enough to show
						// the success toast and close the page.
						LogUtil.d("test", response);
						showToast("注册成功");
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
	 * Applies the same empty and leading-"1" phone checks as register, then sends only the phone
	 * number by GET.
	 */
	public void getAuthCode() {
		if (TextUtils.isEmpty(getEditTextString(mTelEt))) {
			ToastUtil.showToast("请输入手机号");
			return;
		}
		if (!getEditTextString(mTelEt).startsWith("1")) {
			ToastUtil.showToast("请输入正确的手机号");
			return;
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("phone", getEditTextString(mTelEt));
		showProgressDialog();
		OkHttpUtils
				.get()
				.url("/Api/Userv2/validcode")
				.params(map)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response) {
						// The page stays open after this toast so the user can type the code that
						// arrives.
						showToast("验证码发送成功");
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
