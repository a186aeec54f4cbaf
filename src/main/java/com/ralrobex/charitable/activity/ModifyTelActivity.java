/*
 * Screen for changing the account's phone number in two verification steps. The user requests an
 * SMS code for the current number and enters it, then requests a code for the new number. bt_next
 * sends both numbers and both codes to the edit-phone endpoint, with the session token in a
 * header. All three buttons reach onClickView, which picks the action by view id, and getAuthCode
 * serves both numbers through its flag. onResume closes the screen whenever StringUtil.compareWith
 * returns true.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import java.util.Map;

/**
 * Description:修改手机号
 */

public class ModifyTelActivity extends BaseTopActivity {

  @Bind(R.id.et_auth_code)
  EditText  mAuthCodeEt;
  @Bind(R.id.et_tel)
  EditText  mTelEt;
  @Bind(R.id.bt_get_code)
  TextView  mGetCodeBt;
  @Bind(R.id.et_auth_code_new)
  EditText  mAuthCodeNewEt;
  @Bind(R.id.et_tel_new)
  EditText  mTelNewEt;
  @Bind(R.id.bt_get_code_new)
  TextView  mGetCodeNewBt;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_tel);
    setTitleText("更换手机号");
  }

  /**
   * Rechecked on each resume, so coming back to this screen can also close it.
   */
  @Override protected void onResume() {
    super.onResume();
    if(StringUtil.compareWith()){
      StringUtil.exitPage(mActivity);
      finish();
    }
  }

  @OnClick({ R.id.bt_get_code_new, R.id.bt_next, R.id.bt_get_code }) public void onClickView(
      View view) {
    switch (view.getId()){
      case R.id.bt_get_code:
        getAuthCode(false);
        break;
      case R.id.bt_next:
        modifyTel();
        break;
      case R.id.bt_get_code_new:
        // The new-number code can be requested only once the current-number code field is
        // non-empty; only its presence is checked, not its value.
        if (isEditTextEmpty(mAuthCodeEt)) {
          showToast("请先输入原手机号短信验证码");
        }else {
          getAuthCode(true);
        }
        break;
    }
  }

  public void modifyTel() {
    // Fields are checked in screen order, and the first empty one stops the request with a single
    // toast.
    if (isEditTextEmpty(mTelEt)) {
      showToast("请输入原来的手机号");
    }else if(isEditTextEmpty(mAuthCodeEt)){
      showToast("请先输入原手机号短信验证码");
    }else if (isEditTextEmpty(mTelNewEt)) {
      showToast("请输入新的手机号");
    }else if(isEditTextEmpty(mAuthCodeNewEt)){
      showToast("请先输入新手机号短信验证码");
    }else {
      Map<String, String> map = new HashMap<>();
      map.put("userid",UserInfoUtils.getUserId());
      map.put("oldphone",getEditTextString(mTelEt));
      map.put("validcode",getEditTextString(mAuthCodeEt));
      map.put("newphone",getEditTextString(mTelNewEt));
      map.put("validcode2",getEditTextString(mAuthCodeNewEt));

      showProgressDialog();

      // This call is a GET with the five values as params, while the password change uses POST;
      // the token still goes in a header.
      OkHttpUtils.get().url("/Api/Userv2/editPhone")
          .addHeader("UserToken", UserInfoUtils.getUserToken())
          .params(map).build().execute(new StringCallback() {
        @Override public void onExitPage() {
          StringUtil.exitPage(mActivity);
        }

        @Override public void onResponse(String response) {
          showToast("修改成功,请退出用新手机登录");
          // The screen stays open after success, with the entered numbers and codes still in their
          // fields.
          dismissProgressDialog();
        }

        @Override public void onAfter() {
          super.onAfter();
          dismissProgressDialog();
        }
      });
    }

  }

  /**
   * telNewView true reads the new-number field and false reads the current-number field; either
   * value goes to the same validcode endpoint.
   */
  public void getAuthCode(boolean telNewView) {
    EditText editText ;
    if(telNewView){
      editText = mTelNewEt;
    }else {
      editText = mTelEt;
    }
    // A number passes only if it is non-empty and starts with 1; for example 12 passes and 21 is
    // rejected, and no length check is made.
    if(TextUtils.isEmpty(getEditTextString(editText))){
      ToastUtil.showToast("请输入手机号");
    }else if(!getEditTextString(editText).startsWith("1")){
      ToastUtil.showToast("请输入正确的手机号");
    }else{
      HashMap<String, String> map = new HashMap<>();
      map.put("phone",getEditTextString(editText));
      showProgressDialog();

      // This is the endpoint the password screen uses for codes; code requests send no UserToken
      // header.
      OkHttpUtils.get().url("/Api/Userv2/validcode")
          .params(map).build().execute(new StringCallback() {
        @Override public void onResponse(String response) {
          showToast("验证码发送成功");
          LogUtil.d("test",response);
        }

        @Override public void onAfter() {
          super.onAfter();
          dismissProgressDialog();
        }
      });
    }
  }
}
