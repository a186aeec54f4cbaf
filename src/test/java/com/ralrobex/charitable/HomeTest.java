/*
 * Checks the home screen (IndexActivity) and its dialogs against the seeded stub server, logging
 * in as the first seed user through home. Carousel pages are found by their fragments' "arg"
 * argument rather than through the pager. started skips the permission-request Intents the home
 * screen sends, so each test sees the screen a tap opened. Tests that change the server's notice
 * or version restore them in a finally block, so later tests find notice flag "0" and version "1"
 * again, which is the state noDialogWhenNoticeIsZeroAndVersionIsInstalledOne expects.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.charitable.activity.ChartsBusinessListActivity;
import com.ralrobex.charitable.activity.ChartsCityListActivity;
import com.ralrobex.charitable.activity.IndexActivity;
import com.ralrobex.charitable.activity.LoginActivity;
import com.ralrobex.charitable.activity.MainActivity;
import com.ralrobex.charitable.activity.MyMessageActivity;
import com.ralrobex.charitable.dialog.NoticeDialog;
import com.ralrobex.charitable.dialog.UpdateDialog;
import com.ralrobex.charitable.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** J8 carousel, J9 notice popup, J10 update, J11 rankings, J12 home entries, J13 referral QR. */
public class HomeTest extends AppTest {

    /** Logs in as the first seed user and opens the home screen it leads to. */
    private static IndexActivity home() {
        return start(IndexActivity.class, login(Seed.PHONE, Seed.PWD));
    }

    /** The next activity the screen started, past its permission requests. */
    private static Intent started(Activity activity) {
        Intent intent;
        // Drains queued REQUEST_PERMISSIONS Intents until another Intent or null comes up. Null
        // means the screen started nothing else.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static View page(IndexActivity home, int index) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is not created yet is passed over, so page returns null until
            // that carousel page exists. The tests poll for that with waitFor.
            if (f.getArguments().getInt("arg") == index && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int drawableId(ImageView view) {
        // Gives the resource id the drawable was made from, so a dot's state can be compared with
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void carouselShowsSevenPagesAndScrolls() {
        IndexActivity home = home();
        final ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && page(home, 0) != null);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("京味烤鸭坊", text(page(home, 0), R.id.tv_name));
        assertEquals("15600", text(page(home, 0), R.id.tv_donate));
        assertEquals("老北京炸酱面馆", text(page(home, 0), R.id.tv_name1));
        LinearLayout dots = (LinearLayout) home.findViewById(R.id.ll_dot);
        assertEquals(7, dots.getChildCount());
        // The carousel moves on by itself and the dots follow.
        final int first = pager.getCurrentItem();
        waitFor(() -> pager.getCurrentItem() == first + 1);
        assertEquals(R.drawable.dot_focus, drawableId((ImageView) dots.getChildAt(first + 1)));
        assertEquals(R.drawable.dot_normal, drawableId((ImageView) dots.getChildAt(first)));
        // Page 6 is far from the current one, so its view may not exist until after the jump. The
        // checks that follow therefore wait for page to find it.
        pager.setCurrentItem(6);
        waitFor(() -> page(home, 6) != null);
        assertEquals("北京市", text(page(home, 6), R.id.tv_city_name1));
        assertEquals("杭州市", text(page(home, 6), R.id.tv_city_name5));
    }

    @Test
    public void noticePopupShowsHtml() {
        // Notice flag "1" makes the home screen show the notice popup. The finally block puts back
        // flag "0" with the default text.
        server.store().setNotice("1", "平台公告", "<p>公益周活动</p>");
        try {
            IndexActivity home = home();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            WebView web = (WebView) dialog.findViewById(R.id.webView);
            // The notice HTML reaches the dialog's WebView through loadDataWithBaseURL, read back
            // from the WebView's shadow.
            assertEquals("<p>公益周活动</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
            assertTrue(dialog.findViewById(R.id.disMiss).performClick());
            assertFalse(dialog.isShowing());
        } finally {
            server.store().setNotice("0", "平台公告", "<p>欢迎使用爱心商城，每一次消费都是一份爱心。</p>");
        }
    }

    @Test
    public void noDialogWhenNoticeIsZeroAndVersionIsInstalledOne() {
        home();
        // The shown dialogs are listed only after AppTest's waitForRequests returns, so an absent
        // dialog is checked after the home screen's requests rather than before they are answered.
        waitForRequests();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof NoticeDialog || dialog instanceof UpdateDialog);
        }
    }

    @Test
    public void updateDownloadsWithProgressThenInstalls() {
        // The server's version is raised while the second value stays "0". forcedUpdateHidesCancel
        // sets it to "1", and there the cancel button is hidden.
        server.store().setVersion("2", "0");
        try {
            IndexActivity home = home();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("1.0", text(dialog.getWindow().getDecorView(), R.id.text_version));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.dismiss).getVisibility());
            assertTrue(dialog.findViewById(R.id.sure).performClick());
            final ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress);
            // The test waits until the app kills its own process, then checks that the progress
            // bar reached 100 and that update.apk in external storage is not empty. started then
            // gives the install Intent: ACTION_VIEW with the package-archive type and that file's
            // path.
            waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
            assertEquals(100, progress.getProgress());
            File apk = new File(Environment.getExternalStorageDirectory(), "update.apk");
            assertTrue(apk.length() > 0);
            Intent install = started(home);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(apk.getPath(), install.getData().getPath());
        } finally {
            server.store().setVersion("1", "0");
        }
    }

    @Test
    public void forcedUpdateHidesCancel() {
        server.store().setVersion("2", "1");
        try {
            home();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dismiss).getVisibility());
        } finally {
            server.store().setVersion("1", "0");
        }
    }

    /** Opens a ranking screen from the page's "more" and checks its first four rows' badges. */
    private static void ranking(IndexActivity home, int page, Class<? extends Activity> cls, String first) {
        // The "more" view on the given carousel page must open cls. The ranking list is then read
        // through its adapter, with the header count added to each position.
        assertTrue(page(home, page).findViewById(R.id.and_more).performClick());
        Intent intent = started(home);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity charts = start(cls, intent);
        final ListView list = (ListView) charts.findViewById(R.id.list_view);
        int header = list.getHeaderViewsCount();
        // Waits for at least four data rows, with headers and footers not counted.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 4);
        int[] badges = {R.mipmap.index_rank_first, R.mipmap.index_rank_second, R.mipmap.index_rank_third};
        for (int i = 0; i < 4; i++) {
            TextView rank = (TextView) list.getAdapter().getView(header + i, null, list).findViewById(R.id.textView);
            int background = shadowOf(rank.getBackground()).getCreatedFromResId();
            // For i = 0 to 2 the rank text is empty and the background is badges[i]. For i = 3 the
            // text is "4" and the background is the gray shape.
            assertEquals(i < 3 ? "" : "4", rank.getText().toString());
            assertEquals(i < 3 ? badges[i] : R.drawable.shape_layout_gray_charts, background);
        }
        assertEquals(first, text(list.getAdapter().getView(header, null, list), R.id.tv_city_name));
    }

    @Test
    public void rankingsOpenFromPagesWithBadges() {
        IndexActivity home = home();
        final ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        waitFor(() -> page(home, 0) != null);
        // Page 0 leads to the merchant ranking and page 6 to the city ranking, each with its own
        // expected first row.
        ranking(home, 0, ChartsBusinessListActivity.class, "京味烤鸭坊");
        pager.setCurrentItem(6);
        waitFor(() -> page(home, 6) != null);
        ranking(home, 6, ChartsCityListActivity.class, "北京市");
    }

    @Test
    public void entriesNeedLogin() {
        IndexActivity out = start(IndexActivity.class);
        // Logged out, each of the three entries starts LoginActivity instead of its screen.
        for (int id : new int[]{R.id.ll_center, R.id.ll_business, R.id.iv_news}) {
            click(out, id);
            assertEquals(LoginActivity.class.getName(), started(out).getComponent().getClassName());
        }
        IndexActivity home = home();
        click(home, R.id.ll_center);
        Intent center = started(home);
        assertEquals(MainActivity.class.getName(), center.getComponent().getClassName());
        // getIntExtra defaults to 0, so the values 2 and 1 prove that ll_center and ll_business
        // set the tab extra themselves.
        assertEquals(2, center.getIntExtra("tab", 0));
        click(home, R.id.ll_business);
        assertEquals(1, started(home).getIntExtra("tab", 0));
        click(home, R.id.iv_news);
        Intent news = started(home);
        assertEquals(MyMessageActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("IndexActivity", news.getStringExtra("currentpage"));
    }

    @Test
    public void referralQrSavedOnResume() {
        login(Seed.PHONE, Seed.PWD);
        // After login alone the QR value is still empty. Only resuming the home screen stores it,
        // as the server's base URL followed by the QR path.
        assertEquals("", UserInfoUtils.getQRCode());
        start(IndexActivity.class);
        waitFor(() -> !UserInfoUtils.getQRCode().isEmpty());
        assertEquals(server.baseUrl() + "/qr/rec/100001.png", UserInfoUtils.getQRCode());
    }
}
