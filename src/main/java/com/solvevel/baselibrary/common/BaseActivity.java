/*
 * Shared helpers for activities covering messages, navigation, a reusable progress dialog, text
 * input, the soft keyboard, screen metrics and runtime permissions. The permission path runs
 * requestPermission first, then the system callback onRequestPermissionsResult. That callback
 * calls the doCamera hook only for the camera request code, and only when the first result is
 * granted. mActivity is set in onCreate so that subclasses and listeners can refer to the
 * activity.
 */
package com.solvevel.baselibrary.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvevel.baselibrary.constant.Constant;

/**
 * Activity 基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate and null before then.
     */
    protected Activity mActivity;
    /**
     * Created lazily by the first showProgressDialog and then reused for the activity's lifetime.
     */
    protected ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Show is skipped while the activity is finishing, so no dialog opens on a closing screen.
        // A second call while the dialog is visible does nothing, so calls don't stack and one
        // dismiss closes it.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public String getEditTextString(EditText editText) {
        // Leading and trailing spaces are dropped, so a field holding only spaces counts as empty
        // in isEditTextEmpty.
        return editText.getText().toString().trim();
    }

    public boolean isEditTextEmpty(EditText editText) {
        return TextUtils.isEmpty(getEditTextString(editText));
    }

    /**
     * 点击图标切换密码明文/密文, 明文时图标为选中状态
     */
    public void transferPassword(final EditText editText, final ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current transformation method decides the next state, so the toggle works
                // whichever state the field started in.
                if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageView.setSelected(true);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageView.setSelected(false);
                }
                // Places the cursor after the last character, so typing continues at the end after
                // the switch.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void hideSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void closeInputMethod() {
        View view = getCurrentFocus();
        // With nothing focused, the window's decor view supplies the window token.
        hideSoftInputMethod(view != null ? view : getWindow().getDecorView());
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getPixelByDIP(int dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
        // + 0.5 = 5 pixels.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(int requestCode, String permission) {
        // Asks for a single permission, so the result handler only needs to read the first grant
        // entry.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, an empty result (an interrupted request) or a denial leaves
        // doCamera uncalled.
        if (requestCode == Constant.CAMERA_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doCamera();
        }
    }

    /**
     * 已获得相机权限时调用, 子类打开相机
     */
    public void doCamera() {
    }
}
