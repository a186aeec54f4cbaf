/*
 * Checks the love-bean, consumption and referral screens against the seeded server, mostly with
 * the second seed account, whose fixed records allow exact counts and texts. Static helpers turn a
 * screen into readable pieces: page reaches a pager page's fragment view, list and rows build a
 * ListView's data rows through its adapter, text and texts read TextViews, and filter and tab act
 * on the range popup and radio buttons. Each test logs in, starts a screen through AppTest's start
 * and wraps its reads in waitFor, because the lists fill from server answers that arrive later.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrobex.charitable.activity.BusinessDetailNewActvity;
import com.ralrobex.charitable.activity.ConsumeActivity;
import com.ralrobex.charitable.activity.IndexActivity;
import com.ralrobex.charitable.activity.MyBeanActivity;
import com.ralrobex.charitable.activity.MyBeanDetailActivity;
import com.ralrobex.charitable.activity.MyLoveNewActivity;
import com.ralrobex.charitable.activity.MyRecommendActivity;
import com.ralrobex.charitable.activity.RecommendListActivity;
import com.ralrobex.charitable.bean.LoveItem;
import com.ralrobex.charitable.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J45 my love, J46 love beans and the date filter, J47 a day's detail, J52 consumption, J53 referrals. */
public class BeansTest extends AppTest {
    /** The second seed account: its orders, incentives and bean records do not change. */
    static final String PHONE2 = "13800000002";

    /** The fragment on a page of the screen's pager (all pages are kept alive). */
    static View page(Activity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
        // instantiateItem on the pager's own adapter is relied on to hand back the page's
        // fragment. The view read from it is the one the screen shows, which is why changes made
        // through it show in later reads.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    static ListView list(View root) {
        return (ListView) root.findViewById(R.id.list_view);
    }

    /** The list's rows as its adapter builds them. */
    static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // Only data positions are read, so headers and footers are skipped. With one header, four
        // items and one footer the adapter count is 6, and positions 1 to 4 give four rows. Each
        // row is asked for with no view to reuse, so it reflects the adapter's current items.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the window's decor view, so a view anywhere in the window is found, the
        // title bar's right button included.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Picks a range in the filter popup the screen's right button opens. */
    static void filter(Activity activity, int rangeId) {
        click(activity, R.id.base_btn_right);
        // Takes the latest popup window the application shadow recorded, so this lookup must come
        // straight after the click that opens the filter.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // performClick returns true only when the range view has a click listener. The check that
        // follows requires that picking a range also closes the popup.
        assertTrue(popup.getContentView().findViewById(rangeId).performClick());
        assertFalse(popup.isShowing());
    }

    /** Taps a tab's radio button (it has no click listener of its own, so performClick says false). */
    static void tab(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs queued main-thread work so the effects of checking the button, such as the pager
        // moving and the header label changing, are in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // Joins with single spaces and no leading space, so ids showing "6" and "0" give "6
            // 0". The expected strings in the tests use this form.
            s.append(s.length() == 0 ? "" : " ").append(text(root, id));
        }
        return s.toString();
    }

    @Test
    public void myLoveShowsBothSeries() {
        login(PHONE2, Seed.PWD);
        MyLoveNewActivity love = start(MyLoveNewActivity.class);
        ViewPager pager = (ViewPager) love.findViewById(R.id.vp);
        // The screen opens on page 1. Both pages are still read below, because each page's
        // fragment has its own view.
        assertEquals(1, pager.getCurrentItem());
        int[] ids = {R.id.action_love, R.id.static_love, R.id.together_love, R.id.add_heart, R.id.static_heart,
                R.id.action_heart, R.id.over_heart, R.id.textNextShop, R.id.textBottomShop};
        // Each page is polled until the server's answer has filled all nine fields, read in the
        // same id order for both pages.
        waitFor(() -> texts(page(love, 0), ids).equals("6 0 1 1 1 2 1 ￥52 ￥748"));
        waitFor(() -> texts(page(love, 1), ids).equals("0 3 0 0 0 3 0 ￥80 ￥320"));
        tab(love, R.id.rb_left);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void loveBeansTabsAndDateFilter() throws Exception {
        login(PHONE2, Seed.PWD);
        MyBeanActivity beans = start(MyBeanActivity.class);
        // Both lists are held from the start, so the filter step further down can show that each
        // of them reloads with the chosen range.
        ListView days = list(page(beans, 0));
        ListView taxed = list(page(beans, 1));
        // Page 0 is the daily list: the header total and its four day rows come from the account's
        // fixed bean records.
        waitFor(() -> text(beans, R.id.tv_num).equals("+44") && rows(days).size() == 4);
        // Switching tab changes the header's label and total to the taxed series as well as moving
        // the pager.
        tab(beans, R.id.rb_center);
        assertEquals("累计缴税爱心豆", text(beans, R.id.tv_numname));
        waitFor(() -> text(beans, R.id.tv_num).equals("+138") && rows(taxed).size() == 3);
        View first = rows(taxed).get(0);
        assertEquals("老北京炸酱面馆 ￥168 +16", texts(first, R.id.tv_content, R.id.tv_money, R.id.tv_num));
        tab(beans, R.id.rb_right);
        assertEquals("累计获赠爱心豆", text(beans, R.id.tv_numname));
        assertEquals(2, ((ViewPager) beans.findViewById(R.id.vp)).getCurrentItem());
        // A received record without a role shows no role icon.
        ListView given = list(page(beans, 2));
        waitFor(() -> !rows(given).isEmpty());
        // role is private, so reflection clears it on the first data item, the one after the
        // headers. rows then rebuilds that row from the changed item, reaching the branch where
        // the record has no role.
        Field role = LoveItem.class.getDeclaredField("role");
        role.setAccessible(true);
        role.set(given.getAdapter().getItem(given.getHeaderViewsCount()), null);
        assertNull(((ImageView) rows(given).get(0).findViewById(R.id.iv_role)).getDrawable());

        // The range picked is sent by all three lists: this week keeps two days and two orders.
        filter(beans, R.id.tv_week);
        waitFor(() -> rows(days).size() == 2 && rows(taxed).size() == 2);
        filter(beans, R.id.tv_all);
        waitFor(() -> rows(days).size() == 4 && rows(taxed).size() == 3);
    }

    @Test
    public void beanDayDetail() {
        login(PHONE2, Seed.PWD);
        MyBeanActivity beans = start(MyBeanActivity.class);
        ListView days = list(page(beans, 0));
        waitFor(() -> rows(days).size() == 4);
        // Today has both series.
        View today = rows(days).get(0);
        // Today's row has both series, so both sections are visible and each shows its own bean
        // count.
        assertEquals(View.VISIBLE, today.findViewById(R.id.rl_lovebean10).getVisibility());
        assertEquals(View.VISIBLE, today.findViewById(R.id.rl_lovebean20).getVisibility());
        assertEquals("+8 +12", texts(today, R.id.tv_num10, R.id.tv_num20));
        // The detail icon must have its own click listener for performClick to return true.
        // waitForStarted then yields the Intent it sent, which is handed to a newly built
        // MyBeanDetailActivity.
        assertTrue(today.findViewById(R.id.iv_mylovebean_detail).performClick());
        Intent intent = waitForStarted(beans);
        MyBeanDetailActivity detail = start(MyBeanDetailActivity.class, intent);
        // The detail screen shows the date of the row it was opened from on its title bar's right
        // button.
        assertEquals(text(today, R.id.tv_time), text(detail, R.id.base_btn_right));
        assertEquals("2 200 6 1 100 2", texts(detail.getWindow().getDecorView(), R.id.tv_love10, R.id.tv_lovevalue10,
                R.id.tv_lovebean10, R.id.tv_stilllove10, R.id.tv_stilllovevalue10, R.id.tv_stilllovebean10));
        // The 20 series has none of the second three figures, and the section shows zeros for them
        // rather than hiding them.
        assertEquals("3 300 12 0 0 0", texts(detail.getWindow().getDecorView(), R.id.tv_love20, R.id.tv_lovevalue20,
                R.id.tv_lovebean20, R.id.tv_stilllove20, R.id.tv_stilllovevalue20, R.id.tv_stilllovebean20));
        // The separator between the two sections is shown here because both series are present.
        // Yesterday's single-series case below expects it gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.line).getVisibility());

        // Yesterday has the 10 series alone: one section, no separator.
        View yesterday = rows(days).get(1);
        assertEquals(View.GONE, yesterday.findViewById(R.id.rl_lovebean20).getVisibility());
        yesterday.findViewById(R.id.iv_mylovebean_detail).performClick();
        MyBeanDetailActivity one = start(MyBeanDetailActivity.class, waitForStarted(beans));
        assertEquals(View.VISIBLE, one.findViewById(R.id.ll_love10).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.ll_love20).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.line).getVisibility());
    }

    @Test
    public void consumptionOrdersOpenTheMerchant() {
        login(PHONE2, Seed.PWD);
        ConsumeActivity consume = start(ConsumeActivity.class);
        // The screen opens on index 1, the 20-series list, so that list is read first. The
        // 10-series list on index 0 is read after its tab is tapped.
        assertEquals(1, ((ViewPager) consume.findViewById(R.id.vp)).getCurrentItem());
        ListView rate20 = list(page(consume, 1));
        waitFor(() -> rows(rate20).size() == 3);
        List<View> rows = rows(rate20);
        assertEquals("京味烤鸭坊 ￥320 已确认 20系", texts(rows.get(0), R.id.shop_name, R.id.shopNumber, R.id.shop_state, R.id.shop_type));
        // Rows after the first are checked by their state text only, joined with a space, to cover
        // the pending and failed review states.
        assertEquals("审核中 审核失败", text(rows.get(1), R.id.shop_state) + " " + text(rows.get(2), R.id.shop_state));
        tab(consume, R.id.rb_left);
        ListView rate10 = list(page(consume, 0));
        waitFor(() -> rows(rate10).size() == 3);
        rows = rows(rate10);
        assertEquals("老北京炸酱面馆 已确认 10系", texts(rows.get(0), R.id.shop_name, R.id.shop_state, R.id.shop_type));
        assertEquals("已审核 取消订单", text(rows.get(1), R.id.shop_state) + " " + text(rows.get(2), R.id.shop_state));

        // performItemClick takes an adapter position, so the header count is added to reach the
        // first data row. The resulting Intent opens the merchant detail with that order's
        // merchant as the "cid" extra.
        int first = rate20.getHeaderViewsCount();
        rate20.performItemClick(rows(rate20).get(0), first, 0);
        Intent detail = waitForStarted(consume);
        assertEquals(BusinessDetailNewActvity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("cid"));
    }

    @Test
    public void referralQrShareAndRecords() {
        // The home screen saves the referral QR the Me tab's referral page shows.
        start(IndexActivity.class, login(Seed.PHONE, Seed.PWD));
        waitFor(() -> !UserInfoUtils.getQRCode().isEmpty());
        MyRecommendActivity recommend = start(MyRecommendActivity.class);
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.recommend_code).getVisibility());

        // No WeChat app here, and the QQ stand-in reports an error: each branch says so.
        click(recommend, R.id.heart_layout);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ll_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        click(recommend, R.id.heart_layout);
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ll_qq).performClick();
        // The QQ branch's toast comes later, so it is awaited rather than read at once.
        waitForToast("尽情期待");

        click(recommend, R.id.record_friend);
        RecommendListActivity records = start(RecommendListActivity.class, waitForStarted(recommend));
        ListView list = (ListView) records.findViewById(R.id.list_view);
        // The second seed account, referred by this one: its confirmed spending and the referral bonus.
        waitFor(() -> {
            for (View row : rows(list)) {
                if (text(row, R.id.tv_money).equals("￥1068")) {
                    return text(row, R.id.tv_bean_num).equals("+50");
                }
            }
            return false;
        });
    }
}
