/*
 * Drives the Me tab, the message, settings and account screens, and session expiry under
 * Robolectric against a stub server. Each test that needs a clean account registers one over plain
 * HTTP with newUser, which calls http, then logs in. The tests then start screens, click views and
 * check the intents those clicks start. The helpers text, started, opens and items read views and
 * queued intents through Robolectric shadows. Each getNextStartedActivity call removes one intent
 * from the queue, so checks must run in the order the clicks happen.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.charitable.activity.AccountActivity;
import com.ralrobex.charitable.activity.ChangeInfoActivity;
import com.ralrobex.charitable.activity.CollectActivity;
import com.ralrobex.charitable.activity.ConsumeActivity;
import com.ralrobex.charitable.activity.ForgetSecondPwdActivity;
import com.ralrobex.charitable.activity.IdCodeActvity;
import com.ralrobex.charitable.activity.LoginActivity;
import com.ralrobex.charitable.activity.MainActivity;
import com.ralrobex.charitable.activity.MessageDetailActivity;
import com.ralrobex.charitable.activity.ModifyPwdActivity;
import com.ralrobex.charitable.activity.ModifyTelActivity;
import com.ralrobex.charitable.activity.MyBeanActivity;
import com.ralrobex.charitable.activity.MyBuyBackActivity;
import com.ralrobex.charitable.activity.MyCardListActivity;
import com.ralrobex.charitable.activity.MyGiveActivity;
import com.ralrobex.charitable.activity.MyLoveNewActivity;
import com.ralrobex.charitable.activity.MyMessageActivity;
import com.ralrobex.charitable.activity.MyRecommendActivity;
import com.ralrobex.charitable.activity.SecondPwdActivity;
import com.ralrobex.charitable.activity.SettingActivity;
import com.ralrobex.charitable.activity.VersionInfoActivity;
import com.ralrobex.charitable.bean.MyMessage;
import com.ralrobex.charitable.fragment.MeFragment;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.cropImage.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.SmsGateway;

/** J30 Me tab, J31 avatar, J32 messages, J33 settings and logout, J34 account, J43 version, J44 session end. */
public class MeTest extends AppTest {
    /**
     * One client serves every direct call in all tests; calls run synchronously on the test
     * thread.
     */
    static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * The counter is static, so it keeps counting across tests in the same JVM and no two numbers
     * from one run repeat their last four digits until it passes 9999.
     */
    private static int sPhones;

    static String newPhone() {
        // The number is "137", then the current seconds mod 10000 padded to four digits, then the
        // counter padded to four digits. For example, 1700004567 seconds and a first call give
        // "13745670001". %04d is only a minimum width, so a counter above 9999 makes the number
        // longer than eleven digits.
        return String.format("137%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++sPhones);
    }

    /** Registers a fresh user (named 新用户, 20 beans, no secondary password) on the server; returns the phone. */
    static String newUser() throws Exception {
        String phone = newPhone();
        // The code request must come first so that the stub gateway holds a code for this phone
        // when register reads it below.
        http("/Api/Userv2/validcode", null, "phone", phone);
        // The registration is sent with the seeded password as both pwd and cpwd, the name that
        // tests later assert, and a fixed leadid.
        http("/Api/Userv2/register", null, "phone", phone, "vcode", SmsGateway.lastCode(phone), "pwd", Seed.PWD,
                "cpwd", Seed.PWD, "uname", "新用户", "leadid", "100001");
        return phone;
    }

    /** Calls the server directly, as another device would; returns the body. */
    static String http(String path, String token, String... kv) throws Exception {
        // The varargs are read as name, value pairs. An odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException, and no arguments send an empty form that is still
        // POSTed.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(form.build());
        // A null token leaves the header off, which is how registration and login are sent.
        if (token != null) {
            request.addHeader("UserToken", token);
        }
        // The body is returned whatever the HTTP status, and it is read fully before returning.
        return HTTP.newCall(request.build()).execute().body().string();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String started(Activity activity) {
        // The started intent is taken off the queue. If nothing was started,
        // getNextStartedActivity gives null and the chained getComponent throws
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks each view in turn and checks the screen it starts. */
    static void opens(Activity activity, int[] ids, Class<?>... screens) {
        // ids[i] is paired with screens[i], so both must have the same length and order. Each
        // intent is taken before the next click, so every assertion sees only its own click's
        // screen.
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            assertEquals(screens[i].getName(), started(activity));
        }
    }

    /** The rows of a list, without its header and footer views. */
    static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        // The loop skips headers at the start and footers at the end. For example, 1 header, 5
        // rows and 1 footer give getCount 7, so indices 1 to 5 are read.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    /** Opens the Me tab with the intent the home screen's ll_center starts. */
    private static MainActivity meTab() {
        // MainActivity opens directly on its Me tab instead of going through the home screen.
        return start(MainActivity.class, MainActivity.getStartIntent(RuntimeEnvironment.getApplication(), MainActivity.TAB_ME));
    }

    @Test
    public void meTabShowsAndRefreshesFiguresAndOpensRows() throws Exception {
        login(newUser(), Seed.PWD);
        // The id is read after login, so it is the id of the user just registered.
        String id = UserInfoUtils.getUserId();
        // A stale local balance of "0" is stored first, so the later getMoney check of "20" proves
        // the tab's refresh overwrote it with the server's figure.
        UserInfoUtils.saveMoney("0");
        MainActivity main = meTab();
        assertEquals("新用户", text(main, R.id.tv_name));
        assertEquals("ID: " + id, text(main, R.id.tv_id));
        // The figure arrives asynchronously from the server, so the test waits for "20" instead of
        // reading it at once.
        waitFor(() -> text(main, R.id.tv_num).equals("20"));
        assertEquals("0", text(main, R.id.tv_ratenum));
        assertEquals("20", UserInfoUtils.getMoney());
        // There are seven rows and seven expected screens, paired in order.
        opens(main, new int[]{R.id.ll_my_love, R.id.ll_my_num, R.id.ll_my_buy_back, R.id.ll_my_give,
                        R.id.ll_my_consume, R.id.ll_my_collect, R.id.ll_my_recommend},
                MyLoveNewActivity.class, MyBeanActivity.class, MyBuyBackActivity.class, MyGiveActivity.class,
                ConsumeActivity.class, CollectActivity.class, MyRecommendActivity.class);
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndShown() throws Exception {
        login(newUser(), Seed.PWD);
        MainActivity main = meTab();
        ImageView avatar = (ImageView) main.findViewById(R.id.iv_avatar);
        // The placeholder drawable is kept so the end of the test can show it was replaced.
        Drawable before = avatar.getDrawable();
        // Without the camera permission the tab asks for it; a refusal says so.
        click(main, R.id.iv_avatar);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                // The denial is delivered by hand to each MeFragment with request code 101 and
                // grant result -1, the value Android uses for PERMISSION_DENIED.
                f.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
            }
        }
        assertEquals("申请拍照功能失败", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same click opens the chooser dialog instead of
        // asking again. Item 1 in that list is the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.iv_avatar);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // A real JPEG is written to the cache directory so that the picked URI points at a file
        // that can be decoded and cropped.
        File picked = new File(main.getCacheDir(), "avatar.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Accepting the picked image makes the tab start the cropper for a result.
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Setting up CropImageActivity is what makes it produce the result intent that is handed
        // back to the tab.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The upload is asynchronous, so the test waits until the stored avatar URL points into
        // the server's upload path.
        waitFor(() -> UserInfoUtils.getAvatar().startsWith(server.baseUrl() + "/upload/avatar_"));
        assertNotSame(before, avatar.getDrawable());
    }

    @Test
    public void messagesListedByTypeAndOpened() {
        // The test logs in as a seeded user whose messages include the three titles checked below.
        login("13800000002", Seed.PWD);
        MainActivity main = meTab();
        click(main, R.id.iv_notice);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("MeFragment", intent.getStringExtra("currentpage"));
        MyMessageActivity messages = start(MyMessageActivity.class, intent);
        ViewPager pager = (ViewPager) messages.findViewById(R.id.vp);
        String[] seeded = {"回购到账", "消费审核通过", "平台公告"};
        ListView[] lists = new ListView[3];
        // Message types 1 to 3 map to pager pages 0 to 2. instantiateItem is used to reach each
        // page's fragment and its list.
        for (int type = 1; type <= 3; type++) {
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, type - 1)).getView();
            ListView list = lists[type - 1] = (ListView) page.findViewById(R.id.list_view);
            String title = seeded[type - 1];
            // Each page loads on its own, so the test waits for the seeded title before it checks
            // that every row on that page has the page's type.
            waitFor(() -> titles(list).contains(title));
            for (Object m : items(list)) {
                assertEquals(type, ((MyMessage) m).getType());
            }
        }
        messages.findViewById(R.id.rb_right).performClick();
        // The right radio button selects the third page, index 2.
        assertEquals(2, pager.getCurrentItem());

        MessageDetailActivity buyBack = openMessage(messages, lists[0], "回购到账");
        assertEquals("您回购的500爱心豆已打款到招商银行尾号5678。", text(buyBack, R.id.tv_content));
        assertEquals(View.VISIBLE, buyBack.findViewById(R.id.tv_content).getVisibility());
        MessageDetailActivity notice = openMessage(messages, lists[2], "平台公告");
        // A notice is shown in the web view, and the plain text view is hidden, unlike the
        // buy-back message above.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.wb_content).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.tv_content).getVisibility());
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (Object m : items(list)) {
            titles.add(((MyMessage) m).getTitle());
        }
        return titles;
    }

    private static MessageDetailActivity openMessage(Activity messages, ListView list, String title) {
        // Click positions count header views, so the header count is added to the title's index
        // among the rows.
        int position = list.getHeaderViewsCount() + titles(list).indexOf(title);
        list.performItemClick(null, position, position);
        MessageDetailActivity detail = start(MessageDetailActivity.class, shadowOf(messages).getNextStartedActivity());
        assertEquals(title, text(detail, R.id.tv_title));
        return detail;
    }

    @Test
    public void settingsOpenAccountAndVersionAndLogOut() throws Exception {
        login(newUser(), Seed.PWD);
        MainActivity main = meTab();
        click(main, R.id.iv_setting);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Settings is started with request code 100; the same request is later answered by hand.
        assertEquals(100, request.requestCode);
        SettingActivity setting = start(SettingActivity.class, request.intent);
        click(setting, R.id.rl_account);
        assertEquals(AccountActivity.class.getName(), started(setting));
        click(setting, R.id.rl_version);
        VersionInfoActivity version = start(VersionInfoActivity.class, shadowOf(setting).getNextStartedActivity());
        assertEquals("版本号：1.0", text(version, R.id.tv_version));

        click(setting, R.id.rl_logout);
        // Logging out finishes settings and clears the stored session at once.
        assertTrue(setting.isFinishing());
        assertFalse(loggedIn());
        // Robolectric does not pass results between activities on its own, so settings' result
        // code is fed back to the main screen, which then starts login and finishes.
        shadowOf(main).receiveResult(request.intent, shadowOf(setting).getResultCode(), null);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void accountShowsUserAndOpensItsScreens() throws Exception {
        String phone = newUser();
        login(phone, Seed.PWD);
        AccountActivity account = start(AccountActivity.class);
        assertEquals("新用户", text(account, R.id.tv_name));
        assertEquals(phone, text(account, R.id.tv_phone));
        opens(account, new int[]{R.id.rl_nickname, R.id.rl_idCode, R.id.rl_pwd, R.id.rl_second_pwd,
                        R.id.rl_forget_second_pwd, R.id.rl_tel},
                ChangeInfoActivity.class, IdCodeActvity.class, ModifyPwdActivity.class, SecondPwdActivity.class,
                ForgetSecondPwdActivity.class, ModifyTelActivity.class);
        click(account, R.id.rl_bankcard);
        // The bank card row passes the extra "account" with the value "account", the same extra
        // that the later test gives MyCardListActivity.
        assertEquals("account", shadowOf(account).getNextStartedActivity().getStringExtra("account"));
    }

    @Test
    public void sessionEndedByServerClearsUserAndLeadsToLogin() throws Exception {
        // An unknown token: the server answers 100003.
        login(newUser(), Seed.PWD);
        // The token is overwritten after login, so the tab's first server call is rejected.
        UserInfoUtils.saveUserToken("bad");
        MainActivity main = meTab();
        waitFor(() -> ShadowToast.showedToast("验证过期 请重新登录"));
        assertFalse(loggedIn());
        // Both the tab's refresh and the main screen's QR request end in LoginActivity.
        for (int i = 0; i < 2; i++) {
            assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        }

        // A login on another device supersedes the app's token (100004).
        String phone = newUser();
        login(phone, Seed.PWD);
        // A second login for the same phone, made over plain HTTP, makes the server issue a new
        // token, so the app's stored token no longer works.
        http("/Api/Userv2/login", null, "phone", phone, "pwd", Seed.PWD);
        MyCardListActivity cards = start(MyCardListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyCardListActivity.class).putExtra("account", "account"));
        waitFor(() -> ShadowToast.showedToast("您的账号在另一设备登录"));
        assertFalse(loggedIn());
        // The card list finishes itself after the rejection, possibly on a later loop pass, so the
        // test waits instead of asserting at once.
        waitFor(cards::isFinishing);
        // The next screen that checks the session goes to LoginActivity.
        ModifyPwdActivity next = start(ModifyPwdActivity.class);
        // With the session already cleared, ModifyPwdActivity starts login as soon as it is
        // created and finishes.
        assertEquals(LoginActivity.class.getName(), started(next));
        assertTrue(next.isFinishing());
    }
}
