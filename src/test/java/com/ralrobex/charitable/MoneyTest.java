/*
 * Robolectric tests of bean buy-back to a bank card, its records, transfers to another user and
 * their records, all run against the stub server and its SMS gateway. Tests log in as a seed
 * account or a freshly registered one and compare the balance from money() before and after each
 * operation. code() asks for an SMS code and reads the last one sent to that phone from
 * SmsGateway. Screens started by another screen are opened by hand from the intent that
 * waitForStarted records, and their results are handed back with receiveResult; scan does this for
 * the QR capture screen.
 */
package com.ralrobex.charitable;

import static com.ralrobex.charitable.BeansTest.PHONE2;
import static com.ralrobex.charitable.BeansTest.filter;
import static com.ralrobex.charitable.BeansTest.list;
import static com.ralrobex.charitable.BeansTest.page;
import static com.ralrobex.charitable.BeansTest.rows;
import static com.ralrobex.charitable.BeansTest.tab;
import static com.ralrobex.charitable.BeansTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.client.android.CaptureActivity;
import com.ralrobex.charitable.activity.BuyBackListActivity;
import com.ralrobex.charitable.activity.GiveListActivity;
import com.ralrobex.charitable.activity.LoginActivity;
import com.ralrobex.charitable.activity.MyBuyBackActivity;
import com.ralrobex.charitable.activity.MyCardListActivity;
import com.ralrobex.charitable.activity.MyGiveActivity;
import com.ralrobex.charitable.activity.RegisterActivity;
import com.ralrobex.charitable.dialog.GiveConfirmDialog;
import com.ralrobex.charitable.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


import stubserver.SmsGateway;

/** J48 buy-back, J49 buy-back records, J50 transfer, J51 transfer records. */
public class MoneyTest extends AppTest {

    /**
     * Only suitable for checks that show their toast at once on the click, without a request.
     */
    private static void says(Activity activity, int button, String toast) {
        click(activity, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for an SMS code to the phone and types it into the field. */
    private static void code(Activity activity, String phone, int field) {
        // Waiting for the success toast ensures the gateway has recorded the code before lastCode
        // reads it.
        click(activity, R.id.bt_get_code);
        waitForToast("验证码发送成功");
        type(activity, field, SmsGateway.lastCode(phone));
    }

    private static long money() {
        // The balance is stored as a string. It is parsed so it can be compared with the amounts
        // that were spent.
        return Long.parseLong(UserInfoUtils.getMoney());
    }

    private static int iconOf(View row, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so an icon can
        // be compared with an R.mipmap or R.drawable id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Registers a new account through the register screen and logs in with it. */
    private static void newUser() {
        // 136 followed by eight zero-padded digits from nanoTime modulo 100000000. For example,
        // …0012345678 gives "13600012345678"? No: 12345678 gives "13612345678". This gives each
        // call a number that is new to the server.
        String phone = String.format("136%08d", System.nanoTime() % 100000000);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.some_layout);
        RegisterActivity register = start(RegisterActivity.class, waitForStarted(login));
        // The referrer is the first seed account, 100001.
        type(register, R.id.et_recommend, "100001");
        type(register, R.id.et_reuname, "赵六");
        type(register, R.id.et_tel, phone);
        code(register, phone, R.id.et_auth_code);
        type(register, R.id.et_pwd, Seed.PWD);
        type(register, R.id.et_repwd, Seed.PWD);
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        click(register, R.id.bt_register);
        waitForToast("注册成功");
        login(phone, Seed.PWD);
    }

    @Test
    public void buyBackSavesBalancesAndShowsTheRecord() {
        login(Seed.PHONE, Seed.PWD);
        long before = money();
        MyBuyBackActivity buy = start(MyBuyBackActivity.class);
        assertEquals(String.valueOf(before), text(buy, R.id.tv_num));
        // The card row appears only once the account's card has loaded.
        waitFor(() -> buy.findViewById(R.id.ll_card).getVisibility() == View.VISIBLE);
        assertEquals("中国工商银行", text(buy, R.id.tv_bank));

        // The card comes from the card list in pick mode.
        click(buy, R.id.ll_card);
        // The "account" extra set to "buyback" opens the card list in pick mode.
        Intent pick = waitForStarted(buy);
        assertEquals("buyback", pick.getStringExtra("account"));
        MyCardListActivity cards = start(MyCardListActivity.class, pick);
        ListView cardList = (ListView) cards.findViewById(R.id.list_view);
        waitFor(() -> rows(cardList).size() == 1);
        // Picking a card finishes the list with a result. receiveResult hands that result to the
        // buy-back screen, which shows the card number.
        cardList.performItemClick(rows(cardList).get(0), cardList.getHeaderViewsCount(), 0);
        assertTrue(cards.isFinishing());
        shadowOf(buy).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals(text(rows(cardList).get(0), R.id.tv_num), text(buy, R.id.tv_card));

        // A valid request: 100 is a multiple of 100, there is a fresh SMS code and the seed
        // secondary password.
        type(buy, R.id.et_count, "100");
        code(buy, Seed.PHONE, R.id.et_auth_code);
        type(buy, R.id.et_pwd, "888888");
        click(buy, R.id.bt_confirm);
        waitForToast("申请成功");
        assertTrue(buy.isFinishing());
        // The balance drops by exactly the amount bought back.
        assertEquals(before - 100, money());

        click(buy, R.id.base_btn_right);
        BuyBackListActivity records = start(BuyBackListActivity.class, waitForStarted(buy));
        // rb_left shows page 0, the ordinary records. The new 100-bean record comes first, with
        // the in-progress status icon.
        tab(records, R.id.rb_left);
        ListView common = list(page(records, 0));
        waitFor(() -> !rows(common).isEmpty() && text(rows(common).get(0), R.id.tv_num).equals("100"));
        assertEquals(R.mipmap.buyback_status_centre, iconOf(rows(common).get(0), R.id.iv_status));
    }

    @Test
    public void buyBackChecksMaximumAndRefusal() {
        // A new account has no card yet.
        newUser();
        MyBuyBackActivity buy = start(MyBuyBackActivity.class);
        // A new account has nothing to buy back, and its missing card is reported before any other
        // check.
        assertEquals("0", text(buy, R.id.tv_money));
        says(buy, R.id.bt_confirm, "请添加银行卡");

        // The maximum shown keeps 5 beans, in whole hundreds up to 50000; tax-pending ones cost 106 a hundred.
        String[][] shown = {{"104", "0"}, {"1234", "1200"}, {"50006", "50000"}};
        for (String[] s : shown) {
            UserInfoUtils.saveMoney(s[0]);
            // Switching tabs makes the screen read the newly saved balance again.
            tab(buy, R.id.common_rb);
            assertEquals(s[0] + " " + s[1], text(buy, R.id.tv_num) + " " + text(buy, R.id.tv_money));
        }
        String[][] taxShown = {{"110", "0"}, {"2000", "1800"}, {"50012", "50000"}};
        for (String[] s : taxShown) {
            UserInfoUtils.saveMoneyTax(s[0]);
            tab(buy, R.id.give_rb);
            assertEquals(s[0] + " " + s[1], text(buy, R.id.tv_num) + " " + text(buy, R.id.tv_money));
        }

        login(PHONE2, Seed.PWD);
        long before = money();
        MyBuyBackActivity checks = start(MyBuyBackActivity.class);
        waitFor(() -> checks.findViewById(R.id.ll_card).getVisibility() == View.VISIBLE);
        // The checks run in this order: count present, code present, count valid ("0100" with a
        // leading zero fails here), multiple of 100, password present. Only then is the request
        // sent.
        says(checks, R.id.bt_confirm, "请输入回购爱心豆");
        type(checks, R.id.et_count, "0100");
        says(checks, R.id.bt_confirm, "请输入验证码");
        type(checks, R.id.et_auth_code, "123456");
        says(checks, R.id.bt_confirm, "请输入回购爱心豆数量");
        type(checks, R.id.et_count, "250");
        says(checks, R.id.bt_confirm, "回购爱心豆数量必须是100的倍数");
        type(checks, R.id.et_count, "100");
        says(checks, R.id.bt_confirm, "请输入二级密码");
        type(checks, R.id.et_pwd, "000000");
        click(checks, R.id.bt_confirm);
        // The server refuses the wrong secondary password, so the screen stays open and the
        // balance is unchanged.
        waitForToast("二级密码错误");
        assertFalse(checks.isFinishing());
        assertEquals(before, money());
    }

    @Test
    public void buyBackRecordsTabsAndFilter() {
        login(PHONE2, Seed.PWD);
        BuyBackListActivity records = start(BuyBackListActivity.class);
        // Page 0 holds ordinary records and page 1 tax-pending ones. The hint is visible while the
        // tax-pending page is shown.
        ListView common = list(page(records, 0));
        ListView taxed = list(page(records, 1));
        assertEquals(View.VISIBLE, records.findViewById(R.id.hint_layout).getVisibility());
        waitFor(() -> rows(taxed).size() == 1 && rows(common).size() == 1);
        // PHONE2's one tax-pending record is a failed 200-bean buy-back.
        View fail = rows(taxed).get(0);
        assertEquals("200 招商银行", text(fail, R.id.tv_num) + " " + text(fail, R.id.tv_bank));
        assertEquals(R.mipmap.buyback_status_fail, iconOf(fail, R.id.iv_status));
        assertEquals(R.drawable.page_bean_stay, iconOf(fail, R.id.iv_bean_type));
        tab(records, R.id.rb_left);
        assertEquals(View.GONE, records.findViewById(R.id.hint_layout).getVisibility());
        assertEquals(R.mipmap.buyback_status_finish, iconOf(rows(common).get(0), R.id.iv_status));
        // A row reused from the tax-pending record drops its bean icon.
        View reused = common.getAdapter().getView(common.getHeaderViewsCount(), fail, common);
        assertNull(((ImageView) reused.findViewById(R.id.iv_bean_type)).getDrawable());

        // This month: the 50-day-old tax-pending record goes, the 15-day-old one stays.
        filter(records, R.id.tv_month);
        waitFor(() -> rows(taxed).isEmpty());
        assertEquals("500", text(rows(common).get(0), R.id.tv_num));
    }

    @Test
    public void buyBackFilterReachesRestoredPages() {
        login(PHONE2, Seed.PWD);
        // recreate destroys and rebuilds the activity, so its pages are restored ones; the filter
        // must still reach them.
        BuyBackListActivity records = controller(BuyBackListActivity.class, null).recreate().get();
        ListView taxed = list(page(records, 1));
        waitFor(() -> rows(taxed).size() == 1);
        filter(records, R.id.tv_month);
        waitFor(() -> rows(taxed).isEmpty());
    }

    /** Shows the camera stand-in a QR code of the text and hands its result back to the screen. */
    private static void scan(Activity activity, String text) throws Exception {
        // The intent the screen started for the scanner. Replaying it to CaptureActivity keeps the
        // request and its result matched.
        Intent request = waitForStarted(activity);
        showQrToCamera(text);
        // setup runs the capture screen until it has decoded the code and set its result.
        ShadowActivity capture = shadowOf(Robolectric.buildActivity(CaptureActivity.class, request).setup().get());
        shadowOf(activity).receiveResult(request, capture.getResultCode(), capture.getResultIntent());
    }

    @Test
    public void transferSavesBalancesAndShowsTheRecord() throws Exception {
        login(Seed.PHONE, Seed.PWD);
        long before = money();
        MyGiveActivity give = start(MyGiveActivity.class);
        assertEquals(String.valueOf(before), text(give, R.id.tv_bean_num));
        // The camera permission is granted so the scan icon starts capture.
        shadowOf(give.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(give, R.id.iv_scan);
        // The scanned link ends in user id 100002, which the screen puts into the recipient field.
        scan(give, server.baseUrl() + "/reg/100002");
        assertEquals("100002", text(give, R.id.et_id));
        type(give, R.id.et_num, "10");
        type(give, R.id.et_pwd, "888888");
        code(give, Seed.PHONE, R.id.et_code);
        click(give, R.id.bt_confirm);

        // The confirm dialog appears only after the recipient lookup answers, so the test waits
        // for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiveConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        View root = confirm.getWindow().getDecorView();
        // The recipient's name is kept to compare with the record row.
        String name = text(root, R.id.text_name);
        assertEquals("消费者 10", text(root, R.id.text_givetype) + " " + text(root, R.id.text_loveben));
        assertTrue(confirm.findViewById(R.id.dialog_confirm).performClick());
        waitForToast("转赠成功");
        assertTrue(give.isFinishing());
        assertEquals(before - 10, money());

        click(give, R.id.base_btn_right);
        GiveListActivity records = start(GiveListActivity.class, waitForStarted(give));
        ListView list = (ListView) records.findViewById(R.id.list_view);
        // The outgoing transfer shows as a negative amount in the records.
        waitFor(() -> !rows(list).isEmpty() && text(rows(list).get(0), R.id.tv_bean_num).equals("-10"));
        assertEquals(name, text(rows(list).get(0), R.id.tv_name));
    }

    @Test
    public void transferChecksRoleAndRefusal() {
        login(PHONE2, Seed.PWD);
        long before = money();
        MyGiveActivity give = start(MyGiveActivity.class);
        // The checks run in this order: recipient, amount, password, phone, code. Each field is
        // filled only after its toast, to reach the next check.
        says(give, R.id.bt_confirm, "请输入获赠人ID");
        type(give, R.id.et_id, "999999");
        says(give, R.id.bt_confirm, "请输入转赠爱心豆数量");
        type(give, R.id.et_num, "10");
        says(give, R.id.bt_confirm, "请输入二级密码");
        type(give, R.id.et_pwd, "000000");
        // The phone field is emptied to reach the phone check.
        type(give, R.id.et_tel, "");
        says(give, R.id.bt_confirm, "请输入手机号码");
        type(give, R.id.et_tel, PHONE2);
        says(give, R.id.bt_confirm, "请输入验证码");
        type(give, R.id.et_code, "123456");

        // An unknown recipient is refused at the lookup: no confirm dialog.
        click(give, R.id.bt_confirm);
        waitForToast("用户不存在");
        assertFalse(ShadowDialog.getLatestDialog() instanceof GiveConfirmDialog);

        // The first seed account is a service centre; a wrong secondary password refuses the transfer.
        type(give, R.id.et_id, "100001");
        click(give, R.id.bt_confirm);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiveConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("服务中心", text(confirm.getWindow().getDecorView(), R.id.text_givetype));
        assertEquals(R.drawable.icon_mylovebean4, shadowOf(((ImageView) confirm.findViewById(R.id.iv_give_type))
                .getDrawable()).getCreatedFromResId());
        // The dialog's confirm sends the transfer with the wrong password "000000", so the server
        // refuses it.
        confirm.findViewById(R.id.dialog_confirm).performClick();
        waitForToast("二级密码错误");
        assertFalse(give.isFinishing());
        assertEquals(before, money());
    }

    @Test
    public void transferRecordsTotalsAndFilter() {
        login(PHONE2, Seed.PWD);
        GiveListActivity records = start(GiveListActivity.class);
        ListView list = (ListView) records.findViewById(R.id.list_view);
        // Adapter position 0 is the header that shows the totals.
        View header = list.getAdapter().getView(0, null, list);
        // Sent by this account: none ordinary, 100 tax-pending (25 days ago).
        waitFor(() -> text(header, R.id.tv_num).equals("0") && text(header, R.id.tv_num_stay).equals("100"));
        // The list holds an outgoing tax-pending -100 and an incoming 300.
        waitFor(() -> nums(list).contains("-100") && nums(list).contains("300"));
        // A row reused from the tax-pending transfer drops its bean icon.
        int first = list.getHeaderViewsCount();
        View taxRow = list.getAdapter().getView(first + nums(list).indexOf("-100"), null, list);
        // The tax-pending row is passed in as the view to reuse, so binding the ordinary row must
        // clear the bean icon.
        View reused = list.getAdapter().getView(first + nums(list).indexOf("300"), taxRow, list);
        assertNull(((ImageView) reused.findViewById(R.id.iv_bean)).getDrawable());
        // The week filter drops the 25-day-old transfer and keeps the 300.
        filter(records, R.id.tv_week);
        waitFor(() -> !nums(list).contains("-100"));
        assertTrue(nums(list).contains("300"));
    }

    /**
     * Reads each row's bean amount text in list order.
     */
    private static List<String> nums(ListView list) {
        List<String> nums = new ArrayList<>();
        for (View row : rows(list)) {
            nums.add(text(row, R.id.tv_bean_num));
        }
        return nums;
    }
}
