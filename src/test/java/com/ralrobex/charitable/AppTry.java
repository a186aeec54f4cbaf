/*
 * Walks the app's launch path inside Robolectric and prints where each screen leads instead of
 * asserting anything. The single run method builds SplashActivity and advances the main looper two
 * seconds. It then reads the Intent the splash started and, if that is GuideActivity, clicks its
 * start button to get the following Intent. Only when a phone property is set and the flow has
 * reached LoginActivity does it fill the form through AppTest's helpers, wait for a toast and
 * report whether login started another screen.
 */
package com.ralrobex.charitable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.charitable.activity.GuideActivity;
import com.ralrobex.charitable.activity.LoginActivity;
import com.ralrobex.charitable.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A try, not a test (the README runs it by name): starts the app from SplashActivity against the
 * server that -Dcharitable.server names, follows it to the login screen and, given -Dtry.phone and
 * -Dtry.pwd, logs in. It prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTry {

    @Test
    public void run() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper does not run delayed work by itself. Without this two-second advance the
        // splash would not have started its successor, getNextStartedActivity would return null
        // and the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("Splash -> " + next.getComponent().getShortClassName());
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            screen = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            screen.findViewById(R.id.bt_start).performClick();
            next = shadowOf(screen).getNextStartedActivity();
            System.out.println("Guide -> " + next.getComponent().getShortClassName());
        }
        String phone = System.getProperty("try.phone");
        // Ends quietly after the screens printed so far when no phone was given or the flow did
        // not arrive at the login screen.
        if (phone == null || !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            return;
        }
        screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        AppTest.type(screen, R.id.et_tel, phone);
        AppTest.type(screen, R.id.et_pwd, System.getProperty("try.pwd", ""));
        AppTest.click(screen, R.id.bt_login);
        final Activity login = screen;
        AppTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("Login: " + ShadowToast.getTextOfLatestToast());
        // Runs the main-thread work queued behind the toast so that a screen started on login
        // success is recorded before it is read. A null Intent is printed as staying on the login
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(login).getNextStartedActivity();
        System.out.println("Login -> " + (next == null ? "(stays)" : next.getComponent().getShortClassName()));
    }
}
