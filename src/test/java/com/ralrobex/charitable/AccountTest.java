/*
 * Robolectric tests of the account settings screens against the shared server: nickname, QR card,
 * login password, secondary password set, change and reset, phone change, bank card list and card
 * adding. Most tests log in a fresh user from MeTest.newUser, open the screen directly with
 * AppTest.start, and drive it with type and click; PHONE2 is an account already on the server,
 * used where a refusal is needed. The helpers share one pattern. code requests an SMS code,
 * asserts the button's full countdown and returns the code from SmsGateway. checks walks (toast,
 * field, text) triples. refused waits for a toast and checks that the screen stayed open. Screens
 * that return results are linked by taking the for-result intent recorded on the caller, starting
 * the callee with it, and passing the callee's result code and intent back through receiveResult.
 */
package com.ralrobex.charitable;

import static com.ralrobex.charitable.MeTest.http;
import static com.ralrobex.charitable.MeTest.items;
import static com.ralrobex.charitable.MeTest.newUser;
import static com.ralrobex.charitable.MeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.charitable.activity.AccountActivity;
import com.ralrobex.charitable.activity.AddCardActivity;
import com.ralrobex.charitable.activity.ChangeInfoActivity;
import com.ralrobex.charitable.activity.ForgetSecondPwdActivity;
import com.ralrobex.charitable.activity.IdCodeActvity;
import com.ralrobex.charitable.activity.IndexActivity;
import com.ralrobex.charitable.activity.ModifyPwdActivity;
import com.ralrobex.charitable.activity.ModifyTelActivity;
import com.ralrobex.charitable.activity.MyBuyBackActivity;
import com.ralrobex.charitable.activity.MyCardListActivity;
import com.ralrobex.charitable.activity.SecondPwdActivity;
import com.ralrobex.charitable.bean.Card;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.SmsGateway;

/** J35 nickname, J36 QR card, J37 login password, J38/J39 secondary password, J40 phone, J41 bank cards, J42 add card. */
public class AccountTest extends AppTest {
    /**
     * Logs in with Seed.PWD and already has a secondary password, so its screens show the change
     * forms.
     */
    private static final String PHONE2 = "13800000002";

    /**
     * Asks for a code with bt_get_code and checks the countdown it runs (60s down to 1s with the button
     * unclickable, then clickable again); returns the code sent.
     */
    private static String code(Activity activity, String phone) {
        // Cast to TextView because the countdown is written into the button's own text.
        TextView button = (TextView) activity.findViewById(R.id.bt_get_code);
        List<String> seen = new ArrayList<>();
        button.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records every text the button shows, marked when it cannot be clicked, e.g. "59s
                // locked".
                seen.add(s + (button.isClickable() ? "" : " locked"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clears the latest toast so that waitForToast cannot match a success toast left over from
        // an earlier request.
        ShadowToast.reset();
        click(activity, R.id.bt_get_code);
        waitForToast("验证码发送成功");
        // The button becomes clickable again only when the countdown is over.
        waitFor(button::isClickable);
        List<String> expected = new ArrayList<>();
        // Expects 61 entries: "60s locked" down to "1s locked", then the label restored while the
        // button is still locked, because the text changes before it is made clickable.
        for (int i = 60; i > 0; i--) {
            expected.add(i + "s locked");
        }
        expected.add("短信验证码 locked");
        // Exact list equality also rules out any extra or repeated text change during the
        // countdown.
        assertEquals(expected, seen);
        return SmsGateway.lastCode(phone);
    }

    /** Types into the fields (id, text pairs). */
    private static void typeAll(Activity activity, Object... idText) {
        // idText must have an even length; an odd one throws at idText[i + 1].
        for (int i = 0; i < idText.length; i += 2) {
            type(activity, (Integer) idText[i], (String) idText[i + 1]);
        }
    }

    /** Form checks: for each (toast, id, text): the button gives the toast, then the text goes into the field. */
    private static void checks(Activity activity, int button, Object... toastIdText) {
        // Reads the toast straight after the click, so only checks the screen makes locally fit
        // here; the last triple's text stays in its field for whatever click follows.
        for (int i = 0; i < toastIdText.length; i += 3) {
            click(activity, button);
            assertEquals(toastIdText[i], ShadowToast.getTextOfLatestToast());
            type(activity, (Integer) toastIdText[i + 1], (String) toastIdText[i + 2]);
        }
    }

    /** The server refuses the filled form with this toast; the screen stays. */
    private static void refused(Activity activity, int button, String toast) {
        // Unlike checks, this waits, because the toast arrives after a server answer.
        click(activity, button);
        waitForToast(toast);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nicknameChangedAndShownInAccount() throws Exception {
        login(newUser(), Seed.PWD);
        AccountActivity account = start(AccountActivity.class);
        click(account, R.id.rl_nickname);
        // Takes the intent the account screen started for a result, so the edit screen runs as it
        // would from that click.
        IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
        ChangeInfoActivity change = start(ChangeInfoActivity.class, request.intent);
        assertEquals("新用户", text(change, R.id.et_nickname));
        // Empties the prefilled nickname so that the empty-field check is reached.
        type(change, R.id.et_nickname, "");
        checks(change, R.id.bt_save, "请输入昵称", R.id.et_nickname, "小新");
        click(change, R.id.bt_save);
        // The edit screen closes only after the server has accepted the change.
        waitFor(change::isFinishing);
        assertEquals("小新", UserInfoUtils.getNickname());
        // Passes the edit screen's result back so that the account screen refreshes the displayed
        // name.
        shadowOf(account).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("小新", text(account, R.id.tv_name));
    }

    @Test
    public void qrCardShowsNameIdCodeAndAvatar() throws Exception {
        String phone = newUser();
        login(phone, Seed.PWD);
        // An avatar uploaded before (here straight to the server) comes with the next login.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60×60 PNG is enough to replace the default icon.
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Posts the avatar directly as a multipart form with userid and the file, authenticated by
        // the UserToken header of the current login.
        MeTest.HTTP.newCall(new Request.Builder().url(server.baseUrl() + "/Api/Userv2/headimg")
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("userid", UserInfoUtils.getUserId())
                        .addFormDataPart("headimg", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                        .build()).build()).execute().close();
        // Logs in again so that the user data saved on the device includes the uploaded avatar.
        login(phone, Seed.PWD);

        IdCodeActvity card = start(IdCodeActvity.class);
        assertEquals("新用户", text(card, R.id.nameUser));
        assertEquals(UserInfoUtils.getUserId(), text(card, R.id.idUser));
        ImageView code = (ImageView) card.findViewById(R.id.iv_code);
        ImageView avatar = (ImageView) card.findViewById(R.id.iv_avatar);
        // Passes once the QR code is drawn and the avatar no longer comes from the default icon
        // resource.
        waitFor(() -> code.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.default_icon);
    }

    @Test
    public void loginPasswordChangedWithCode() throws Exception {
        String phone = newUser();
        login(phone, Seed.PWD);
        ModifyPwdActivity modify = start(ModifyPwdActivity.class);
        assertEquals(phone, text(modify, R.id.et_tel));
        // Arguments are evaluated left to right, so the code is requested, and its countdown
        // checked, before any field is typed.
        typeAll(modify, R.id.et_auth_code, code(modify, phone), R.id.et_pre_pwd, Seed.PWD,
                R.id.et_pwd, "abcdef", R.id.et_repwd, "abcdef");
        click(modify, R.id.bt_save);
        waitForToast("修改密码成功,请退出重新登录");
        assertTrue(modify.isFinishing());
        assertEquals(IndexActivity.class.getName(), login(phone, "abcdef").getComponent().getClassName());
    }

    @Test
    public void loginPasswordChecksAndRefusal() {
        login(PHONE2, Seed.PWD);
        ModifyPwdActivity modify = start(ModifyPwdActivity.class);
        // Ends with matching passwords, so the refusal below comes from the server checking the
        // wrong original password.
        checks(modify, R.id.bt_save, "请输入验证码", R.id.et_auth_code, "000000",
                "请输入原始密码", R.id.et_pre_pwd, "wrong1",
                "请输入新密码", R.id.et_pwd, "abcdef",
                "请再次输入新密码", R.id.et_repwd, "abcdeg",
                "两次输入的新密码不一致", R.id.et_repwd, "abcdef");
        refused(modify, R.id.bt_save, "原密码错误");
    }

    @Test
    public void secondPasswordSetThenChanged() throws Exception {
        String phone = newUser();
        login(phone, Seed.PWD);
        SecondPwdActivity set = start(SecondPwdActivity.class);
        assertEquals("设置二级密码", text(set, R.id.base_tv_title));
        // A user without a secondary password gets the set form, which hides the code and
        // old-password fields.
        assertEquals(View.GONE, set.findViewById(R.id.ll_modify).getVisibility());
        typeAll(set, R.id.et_pwd, "135790", R.id.et_repwd, "135790");
        click(set, R.id.bt_save);
        waitForToast("支付密码设置成功");
        assertTrue(set.isFinishing());

        SecondPwdActivity change = start(SecondPwdActivity.class);
        assertEquals("修改二级密码", text(change, R.id.base_tv_title));
        // The change form needs a code and the secondary password just set.
        typeAll(change, R.id.et_auth_code, code(change, phone), R.id.et_pre_pwd, "135790",
                R.id.et_pwd, "246800", R.id.et_repwd, "246800");
        click(change, R.id.bt_save);
        waitForToast("修改密码成功");
        assertTrue(change.isFinishing());
    }

    @Test
    public void secondPasswordChecksAndRefusal() throws Exception {
        login(newUser(), Seed.PWD);
        // Five and sixteen characters bound both ends of the 6 to 15 length rule.
        checks(start(SecondPwdActivity.class), R.id.bt_save, "请输入支付密码", R.id.et_pwd, "12345",
                "支付密码必须是6-15位", R.id.et_pwd, "1234567890123456",
                "支付密码必须是6-15位", R.id.et_pwd, "123456",
                "请再次输入支付密码", R.id.et_repwd, "123457",
                "两次输入的密码不一致", R.id.et_repwd, "123456");
        // A user who has one gets the change form.
        login(PHONE2, Seed.PWD);
        SecondPwdActivity change = start(SecondPwdActivity.class);
        checks(change, R.id.bt_save, "请输入验证码", R.id.et_auth_code, "000000",
                "请输入原始密码", R.id.et_pre_pwd, "000000",
                "请输入新密码", R.id.et_pwd, "246800",
                "请再次输入新密码", R.id.et_repwd, "246801",
                "两次输入的新密码不一致", R.id.et_repwd, "246800");
        refused(change, R.id.bt_save, "原二级密码错误");
    }

    @Test
    public void forgottenSecondPasswordResetWithCode() throws Exception {
        String phone = newUser();
        login(phone, Seed.PWD);
        ForgetSecondPwdActivity forget = start(ForgetSecondPwdActivity.class);
        // Here the phone is typed by hand and not prefilled.
        type(forget, R.id.et_tel, phone);
        typeAll(forget, R.id.et_auth_code, code(forget, phone), R.id.et_pwd, "112233", R.id.et_repwd, "112233");
        click(forget, R.id.bt_save);
        waitForToast("重置密码成功");
        assertTrue(forget.isFinishing());
    }

    @Test
    public void forgottenSecondPasswordChecksAndRefusal() {
        login(PHONE2, Seed.PWD);
        ForgetSecondPwdActivity forget = start(ForgetSecondPwdActivity.class);
        // Leaves the phone field empty, so the save checks below start from the first field.
        checks(forget, R.id.bt_get_code, "请输入手机号", R.id.et_tel, "23800000000",
                "请输入正确的手机号", R.id.et_tel, "");
        // Seed.PHONE is a real phone but belongs to another account, which the server reports.
        checks(forget, R.id.bt_save, "请输入手机号码", R.id.et_tel, Seed.PHONE,
                "请输入验证码", R.id.et_auth_code, "000000",
                "请输入新密码", R.id.et_pwd, "112233",
                "请再次输入新密码", R.id.et_repwd, "112234",
                "两次输入的新密码不一致", R.id.et_repwd, "112233");
        // Another account's phone.
        refused(forget, R.id.bt_save, "手机号与账号不符");
    }

    /** Asks ModifyTelActivity for a code to the phone typed beside the button. */
    private static String telCode(ModifyTelActivity tel, int button, String phone) {
        // Reset before each request so that the first code's toast is not taken as the second's.
        ShadowToast.reset();
        click(tel, button);
        waitForToast("验证码发送成功");
        return SmsGateway.lastCode(phone);
    }

    @Test
    public void phoneChangedWithCodesToOldAndNew() throws Exception {
        String phone = newUser();
        // A phone no account holds, so it can become this account's phone.
        String newPhone = MeTest.newPhone();
        login(phone, Seed.PWD);
        ModifyTelActivity tel = start(ModifyTelActivity.class);
        type(tel, R.id.et_tel, phone);
        // The old phone's code must come first; phoneChecksAndRefusal shows the second code button
        // refuses until it is entered.
        type(tel, R.id.et_auth_code, telCode(tel, R.id.bt_get_code, phone));
        type(tel, R.id.et_tel_new, newPhone);
        type(tel, R.id.et_auth_code_new, telCode(tel, R.id.bt_get_code_new, newPhone));
        click(tel, R.id.bt_next);
        waitForToast("修改成功,请退出用新手机登录");
        // The same password now logs in with the new phone.
        assertEquals(IndexActivity.class.getName(), login(newPhone, Seed.PWD).getComponent().getClassName());
    }

    @Test
    public void phoneChecksAndRefusal() {
        login(PHONE2, Seed.PWD);
        ModifyTelActivity tel = start(ModifyTelActivity.class);
        checks(tel, R.id.bt_get_code, "请输入手机号", R.id.et_tel, "23800000000",
                "请输入正确的手机号", R.id.et_tel, "");
        // Typing "" leaves the field empty, so the next click reaches the first save check.
        checks(tel, R.id.bt_get_code_new, "请先输入原手机号短信验证码", R.id.et_tel, "");
        checks(tel, R.id.bt_next, "请输入原来的手机号", R.id.et_tel, PHONE2);
        // telCode runs while the arguments are evaluated, so a real code for PHONE2 is fetched
        // before this checks call clicks anything.
        checks(tel, R.id.bt_next, "请先输入原手机号短信验证码", R.id.et_auth_code, telCode(tel, R.id.bt_get_code, PHONE2),
                "请输入新的手机号", R.id.et_tel_new, Seed.PHONE,
                "请先输入新手机号短信验证码", R.id.et_auth_code_new, "000000");
        // A phone another account holds.
        refused(tel, R.id.bt_next, "该手机号已注册");
    }

    private static MyCardListActivity cardList() {
        // The "account" extra opens the list in the mode where, as tested below, a tap picks
        // nothing.
        return start(MyCardListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCardListActivity.class)
                .putExtra("account", "account"));
    }

    @Test
    public void cardsListedDeletedAndPickedForBuyBack() throws Exception {
        String phone = newUser();
        login(phone, Seed.PWD);
        String token = UserInfoUtils.getUserToken();
        String userid = UserInfoUtils.getUserId();
        // Adds two cards straight through the server, each with a code of its own.
        for (String[] c : new String[][]{{"中国工商银行", "6222000011110001"}, {"中国建设银行", "6217000011110002"}}) {
            http("/Api/Userv2/validcode", null, "phone", phone);
            http("/Api/Userv2/addBankCard", token, "userid", userid, "truename", "新用户", "bankname", c[0],
                    "branchname", "北京分行", "card", c[1], "vcode", SmsGateway.lastCode(phone));
        }

        // Pick mode: the buy-back screen's card row opens the list; a tap returns that card.
        MyBuyBackActivity buyBack = start(MyBuyBackActivity.class);
        // The buy-back screen shows the first card until another one is picked.
        waitFor(() -> text(buyBack, R.id.tv_bank).equals("中国工商银行"));
        click(buyBack, R.id.ll_card);
        IntentForResult pick = shadowOf(buyBack).getNextStartedActivityForResult();
        MyCardListActivity picker = start(MyCardListActivity.class, pick.intent);
        ListView pickList = (ListView) picker.findViewById(R.id.list_view);
        waitFor(() -> items(pickList).size() == 2);
        // List positions count header views, so header count + 1 is the second card.
        pickList.performItemClick(null, pickList.getHeaderViewsCount() + 1, 0);
        assertTrue(picker.isFinishing());
        shadowOf(buyBack).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("中国建设银行", text(buyBack, R.id.tv_bank));
        // Only the last four digits of the card number are shown.
        assertEquals("**** **** **** 0002", text(buyBack, R.id.tv_card));

        // From the account a tap picks nothing; a long press deletes.
        MyCardListActivity cards = cardList();
        ListView list = (ListView) cards.findViewById(R.id.list_view);
        waitFor(() -> items(list).size() == 2);
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, 0);
        assertFalse(cards.isFinishing());
        // Calls the long-click listener directly, since no row view is passed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener handled the click.
        assertTrue(dialog.findViewById(R.id.delete_state).performClick());
        waitForToast("删除银行卡成功");
        // Passes once the dialog has closed and the list has reloaded with one card.
        waitFor(() -> !dialog.isShowing() && items(list).size() == 1);
        assertEquals("中国建设银行", ((Card) items(list).get(0)).getBankname());
        // Asks the server itself, so the card ending in 0001 is known to be gone there and not
        // only from the screen.
        assertFalse(http("/Api/Userv2/bankCard", token, "userid", userid).contains("0001"));
    }

    @Test
    public void cardAddedWithBankPickerAndCode() throws Exception {
        String phone = newUser();
        login(phone, Seed.PWD);
        MyCardListActivity cards = cardList();
        // The title's right button opens the add-card screen for a result.
        click(cards, R.id.base_btn_right);
        IntentForResult request = shadowOf(cards).getNextStartedActivityForResult();
        AddCardActivity add = start(AddCardActivity.class, request.intent);
        NumberPicker banks = (NumberPicker) add.findViewById(R.id.np);
        // The bank list loads asynchronously; the first bank is picked once it arrives.
        waitFor(() -> "中国工商银行".equals(banks.getPickedValue()));
        click(add, R.id.ll_bank);
        // ll_bank opens the picker and tv_complete closes it, copying the picked bank into
        // et_bank.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_picker).getVisibility());
        click(add, R.id.tv_complete);
        assertEquals(View.GONE, add.findViewById(R.id.ll_picker).getVisibility());
        assertEquals("中国工商银行", text(add, R.id.et_bank));
        typeAll(add, R.id.et_name, "新用户", R.id.et_bank_branch, "北京分行", R.id.et_bank_num, "6222000011112222",
                R.id.et_auth_code, code(add, phone));
        click(add, R.id.bt_confirm);
        waitForToast("添加银行卡成功");
        assertTrue(add.isFinishing());
        // The result carries the full card number, while the list below shows it masked.
        assertEquals("6222000011112222", shadowOf(add).getResultIntent().getStringExtra("card"));

        shadowOf(cards).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView list = (ListView) cards.findViewById(R.id.list_view);
        waitFor(() -> items(list).size() == 1);
        assertEquals("**** **** **** 2222", ((Card) items(list).get(0)).getCard());
    }

    @Test
    public void addCardChecksPickerBackAndRefusal() throws Exception {
        login(newUser(), Seed.PWD);
        AddCardActivity add = start(AddCardActivity.class);
        // These triples assert the order code, then name, then bank; the "" typed into the branch
        // field changes nothing.
        checks(add, R.id.bt_confirm, "请输入验证码", R.id.et_auth_code, "000000",
                "请输入真实姓名", R.id.et_name, "新用户");
        checks(add, R.id.bt_confirm, "请选择开户行", R.id.et_bank_branch, "");
        NumberPicker banks = (NumberPicker) add.findViewById(R.id.np);
        waitFor(() -> banks.getPickedValue() != null);
        // Back closes the open picker first.
        click(add, R.id.ll_bank);
        // With the picker open, Back only hides the picker and leaves the screen open.
        add.onBackPressed();
        assertEquals(View.GONE, add.findViewById(R.id.ll_picker).getVisibility());
        assertFalse(add.isFinishing());
        click(add, R.id.ll_bank);
        click(add, R.id.tv_complete);
        // Ends with a four-digit card number, so the click below is refused for the card number.
        checks(add, R.id.bt_confirm, "请填写开户支行", R.id.et_bank_branch, "北京分行",
                "请输入银行卡号", R.id.et_bank_num, "1234");
        // No card number.
        refused(add, R.id.bt_confirm, "请输入正确的银行卡号");
    }
}
