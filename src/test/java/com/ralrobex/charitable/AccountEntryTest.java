/*
 * Robolectric tests of the account-entry screens, run against the server started by AppTest:
 * registering, the registration agreement, scanning a QR code into the referrer field, and
 * resetting a forgotten password. Helpers chain screens the way a user does. openRegister clicks
 * on the login screen and starts the register screen from the intent that click produced. register
 * fills every field, reads the SMS code from SmsGateway once the send toast appears, and waits for
 * the success toast. Success paths end by logging in with the new credentials through
 * AppTest.login and checking that the home screen is the one started. The check tests walk the
 * validation toasts one field at a time, then show that the server refuses a well-formed request.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.ralrobex.charitable.activity.FindPwdActivity;
import com.ralrobex.charitable.activity.IndexActivity;
import com.ralrobex.charitable.activity.LoginActivity;
import com.ralrobex.charitable.activity.RegisterActivity;
import com.ralrobex.charitable.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;


import stubserver.SmsGateway;

/** J4 register, J5 agreement, J6 QR scan into the referrer field, J7 find password. */
public class AccountEntryTest extends AppTest {

    /**
     * Counts calls within the run; it is combined with the clock so numbers differ between tests
     * and between runs.
     */
    private static int sPhones;

    /** A phone number no other test has registered. */
    private static String newPhone() {
        // With a clock whose seconds end in 0123, the third call gives "139" + "0123" + "0003" =
        // "13901230003"; once the counter passes 9999 the number grows longer than 11 digits.
        return String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++sPhones);
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.some_layout);
        // The register screen is built from the intent the login screen actually started, so it
        // receives whatever extras that click put in.
        return start(RegisterActivity.class, waitForStarted(login));
    }

    /** Registers through RegisterActivity as a user does, with an SMS code, referred by the first seed user. */
    private static RegisterActivity register(String phone, String pwd) {
        RegisterActivity register = openRegister();
        type(register, R.id.et_recommend, "100001");
        type(register, R.id.et_reuname, "张三");
        type(register, R.id.et_tel, phone);
        click(register, R.id.bt_get_code);
        // The code is requested asynchronously, so the success toast must appear before SmsGateway
        // is asked for it.
        waitForToast("验证码发送成功");
        type(register, R.id.et_auth_code, SmsGateway.lastCode(phone));
        type(register, R.id.et_pwd, pwd);
        type(register, R.id.et_repwd, pwd);
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        click(register, R.id.bt_register);
        waitForToast("注册成功");
        return register;
    }

    @Test
    public void registerThenLogIn() {
        String phone = newPhone();
        // A successful registration closes the register screen.
        assertTrue(register(phone, "654321").isFinishing());
        assertEquals(IndexActivity.class.getName(), login(phone, "654321").getComponent().getClassName());
    }

    private static void registerSays(RegisterActivity register, String toast) {
        click(register, R.id.bt_register);
        // Reads the toast at once, without waiting, so it only fits checks the screen makes before
        // any request is sent.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksAndRefusal() {
        RegisterActivity register = openRegister();
        click(register, R.id.bt_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Each step fills the field that was just complained about, so the next click reaches the
        // next check; this asserts the order referrer, name, phone, phone format, code, password,
        // length, confirm, match, agreement.
        registerSays(register, "请输入推荐人ID");
        type(register, R.id.et_recommend, "100001");
        registerSays(register, "请输入真实姓名");
        type(register, R.id.et_reuname, "张三");
        registerSays(register, "请输入手机号");
        // Eleven digits but starting with 2, so only the format check can reject it.
        type(register, R.id.et_tel, "23800000000");
        registerSays(register, "请输入正确的手机号");
        type(register, R.id.et_tel, Seed.PHONE);
        registerSays(register, "请输入验证码");
        type(register, R.id.et_auth_code, "000000");
        registerSays(register, "请输入密码");
        // Five characters and, below, sixteen characters bound both ends of the 6 to 15 length
        // rule.
        type(register, R.id.et_pwd, "12345");
        registerSays(register, "密码必须是6-15位");
        type(register, R.id.et_pwd, "1234567890123456");
        registerSays(register, "密码必须是6-15位");
        type(register, R.id.et_pwd, "123456");
        registerSays(register, "请输入确认密码");
        type(register, R.id.et_repwd, "1234567");
        registerSays(register, "两次输入的密码不一致，请检查");
        type(register, R.id.et_repwd, "123456");
        registerSays(register, "请同意注册协议");
        // All checks pass; the server refuses a phone already registered.
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        click(register, R.id.bt_register);
        // Seed.PHONE already has an account; this refusal comes back from the server, hence the
        // wait.
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementOpensInWebView() throws Exception {
        RegisterActivity register = openRegister();
        click(register, R.id.tv_comment);
        WebViewActivity web = start(WebViewActivity.class, waitForStarted(register));
        assertEquals("注册协议", ((TextView) web.findViewById(R.id.base_tv_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // Takes the file name after the last '/', e.g. ".../x/agreement.html" gives
        // "agreement.html", and opens it from the app's assets to show the page ships with the app
        // and is not empty.
        InputStream agreement = web.getAssets().open(url.substring(url.lastIndexOf('/') + 1));
        assertTrue(agreement.available() > 0);
        agreement.close();
    }

    /** Shows the camera stand-in a QR code of the text and hands its result back to the screen. */
    private static void scan(Activity activity, String text) throws Exception {
        // Also takes the plain started-activity entry, because Robolectric records a
        // start-for-result in both queues, and a later getNextStartedActivity would otherwise
        // return this scanner start.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        showQrToCamera(text);
        // setup drives the scanner to resumed; by then it must have decoded the frame and set an
        // OK result.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        ShadowActivity shadow = shadowOf(capture);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Feeds the scanner's result to the screen's onActivityResult under the original request.
        shadowOf(activity).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void scanFillsReferrerId() throws Exception {
        RegisterActivity register = openRegister();
        EditText referrer = (EditText) register.findViewById(R.id.et_recommend);
        // Without the camera permission the screen asks for it; granting it opens the scanner.
        click(register, R.id.iv_scan);
        assertEquals(Manifest.permission.CAMERA, shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(register).getNextStartedActivity();
        // Activity.requestPermissions starts an activity for result under the request code, so 101
        // here is the permission request, and the granted result below must carry the same code.
        assertEquals(101, shadowOf(register).getNextStartedActivityForResult().requestCode);
        // Grants in the shadow application so that a later permission check by the screen also
        // succeeds.
        shadowOf(register.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        register.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A referral link: the id after the last "/".
        scan(register, server.baseUrl() + "/reg/100002");
        assertEquals("100002", referrer.getText().toString());
        // Eight characters or fewer are taken whole.
        click(register, R.id.iv_scan);
        // Eight characters, so it is kept whole even though it contains a slash.
        scan(register, "ab/12345");
        assertEquals("ab/12345", referrer.getText().toString());
    }

    @Test
    public void findPasswordThenLogInWithNewOne() {
        String phone = newPhone();
        register(phone, "654321");
        LoginActivity login = start(LoginActivity.class);
        // tv_pwd on the login screen opens the find-password screen, which is started from the
        // intent that click produced.
        click(login, R.id.tv_pwd);
        FindPwdActivity find = start(FindPwdActivity.class, waitForStarted(login));
        type(find, R.id.et_tel, phone);
        click(find, R.id.bt_get_code);
        waitForToast("验证码发送成功");
        type(find, R.id.et_auth_code, SmsGateway.lastCode(phone));
        type(find, R.id.et_pwd, "777777");
        type(find, R.id.et_repwd, "777777");
        click(find, R.id.bt_save);
        waitForToast("重置密码成功");
        // A successful reset closes the screen; the login below proves the new password replaced
        // the old one.
        assertTrue(find.isFinishing());
        assertEquals(IndexActivity.class.getName(), login(phone, "777777").getComponent().getClassName());
    }

    private static void saveSays(FindPwdActivity find, String toast) {
        click(find, R.id.bt_save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findPasswordChecksAndRefusal() {
        FindPwdActivity find = start(FindPwdActivity.class);
        click(find, R.id.bt_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_tel, "23800000000");
        click(find, R.id.bt_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Empties the phone again, so the save checks start from the first field; save's
        // empty-phone toast differs from get-code's.
        type(find, R.id.et_tel, "");
        saveSays(find, "请输入手机号码");
        type(find, R.id.et_tel, Seed.PHONE);
        saveSays(find, "请输入验证码");
        type(find, R.id.et_auth_code, "000000");
        saveSays(find, "请输入新密码");
        type(find, R.id.et_pwd, "777777");
        saveSays(find, "请再次输入新密码");
        // Differs from the new password only in its last digit.
        type(find, R.id.et_repwd, "777778");
        saveSays(find, "两次输入的新密码不一致");
        // A wrong code: the server refuses and the password stays.
        type(find, R.id.et_repwd, "777777");
        click(find, R.id.bt_save);
        // The code was never sent, so the server refuses it and the screen stays open.
        waitForToast("验证码错误");
        assertFalse(find.isFinishing());
    }
}
