/*
 * Covers the start of the app: the splash routes by the guide flag and the saved user id, and the
 * guide ends at login. Login checks its input, stores the user and its area lists, then opens
 * home. Time moves by idling the main looper, which runs posted delays without real waiting.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.ralrobex.charitable.activity.GuideActivity;
import com.ralrobex.charitable.activity.IndexActivity;
import com.ralrobex.charitable.activity.LoginActivity;
import com.ralrobex.charitable.activity.SplashActivity;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.solvevel.baselibrary.preference.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J1 start routes, J2 guide, J3 log in. */
public class StartTest extends AppTest {

    /**
     * The splash must start nothing by 1900 ms, then be finishing with its next screen by 2100 ms,
     * so its delay lies in between. Each call starts a new splash and returns the intent it
     * launched.
     */
    private Intent splashRoute() {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashRoutesByGuideAndUser() {
        // The order matters: each step adds the preference the next route needs, first the guide
        // flag, then a user id.
        assertEquals(GuideActivity.class.getName(), splashRoute().getComponent().getClassName());
        Preferences.saveBoolean("guide", true);
        assertEquals(LoginActivity.class.getName(), splashRoute().getComponent().getClassName());
        UserInfoUtils.saveUserId("1");
        assertEquals(IndexActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void guideLeadsToLogin() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        click(guide, R.id.bt_start);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresUserAndAreasThenOpensHome() {
        Intent home = login(Seed.PHONE, Seed.PWD);
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Seed.PHONE, UserInfoUtils.getPone());
        assertFalse(UserInfoUtils.getUserToken().isEmpty());
        // Logging in sets the guide flag, so the splash skips the guide afterwards.
        assertTrue(Preferences.getBoolean("guide"));
        waitFor(() -> Preferences.containsKey("area"));
        // The province cache is JSON holding provinceid entries.
        assertTrue(Preferences.getString("province").contains("provinceid"));

        LoginActivity again = start(LoginActivity.class);
        // A new login screen refills the phone number last used.
        assertEquals(Seed.PHONE, ((EditText) again.findViewById(R.id.et_tel)).getText().toString());
    }

    @Test
    public void loginChecksAndRefusal() {
        LoginActivity login = start(LoginActivity.class);
        // The checks run in order: empty phone, a number not shaped like a mobile (this one starts
        // with 2), empty password, then the server's refusal.
        click(login, R.id.bt_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_tel, "23800000000");
        click(login, R.id.bt_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_tel, Seed.PHONE);
        click(login, R.id.bt_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "wrong-password");
        click(login, R.id.bt_login);
        // The refusal arrives later, so the test waits for the toast to change. It must not be the
        // success text, and nothing may open.
        waitFor(() -> !"请输入密码".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(loggedIn());
    }

    @Test
    public void passwordEyeAndBackTwice() {
        LoginActivity login = start(LoginActivity.class);
        EditText pwd = (EditText) login.findViewById(R.id.et_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_pwd);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // A device's clock has run for a while since boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The first back only warns, and an immediate second press finishes. Both presses fall at
        // the same looper time, a gap of 0.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
