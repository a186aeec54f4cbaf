package com.ralrobex.charitable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralrobex.charitable.activity.LoginActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.preference.Preferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.view.MotionEvent;
import android.view.ViewGroup;
import com.ralrobex.charitable.widget.NumberPicker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.client.android.CaptureActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Base of the app's tests: the stand-in server on a free local port, and waits for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty(CharitableApplication.SERVER_PROPERTY, server.baseUrl());
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent waitForStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <A extends Activity> A start(Class<A> cls) {
        return start(cls, null);
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** Starts the screen as start does and returns its controller, for a test that recreates it. */
    protected static <A extends Activity> ActivityController<A> controller(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
        STARTED.add(controller);
        return controller.setup();
    }

    /** Waits until every request sent so far has been answered and its callback has run. */
    protected static void waitForRequests() {
        final okhttp3.Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses the screens a test started, as leaving them does, so their timers post nothing into later tests. */
    @After
    public void pauseStarted() {
        // A late answer would start the screen's timers again after the pause.
        final okhttp3.Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause();
            } catch (RuntimeException e) {
                // Already finished or paused.
            }
        }
        STARTED.clear();
    }

    /** Passwords go in the request body: no request line that the server logged carries one. */
    @After
    public void noPasswordInUrls() {
        List<String> lines;
        synchronized (server.accessLog()) {
            lines = new ArrayList<>(server.accessLog());
            server.accessLog().clear();
        }
        for (String line : lines) {
            assertFalse(line, line.matches("(?i).*[?&][a-z]*pwd=.*"));
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        // ButterKnife's click listeners take the next click only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity, as a user does, and returns the started home screen's intent. */
    protected static Intent login(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_tel, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.bt_login);
        return waitForStarted(login);
    }

    protected static boolean loggedIn() {
        return !Preferences.getString("userid").isEmpty();
    }

    /** The windows the activity added (its popups), in order. */
    static List<View> windows(Activity activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    /** A view of the latest window added (a popup), by id. */
    static View windowView(Activity activity, int id) {
        List<View> views = windows(activity);
        return views.get(views.size() - 1).findViewById(id);
    }

    /** Scrolls a picker to the given row as a finger does, then lets it settle. */
    static void pick(NumberPicker picker, int row) {
        int height = ((ViewGroup) picker.getChildAt(0)).getChildAt(0).getMeasuredHeight();
        picker.scrollTo(0, row * height);
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Puts a QR code of the text before the camera stand-in. */
    static void showQrToCamera(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        File frame = File.createTempFile("frame", ".png");
        frame.deleteOnExit();
        ImageIO.write(image, "png", frame);
        System.setProperty(CaptureActivity.FRAME_PROPERTY, frame.getPath());
    }
}
