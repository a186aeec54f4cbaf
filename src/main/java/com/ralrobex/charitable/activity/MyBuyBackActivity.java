/*
 * Lets the user buy back 爱心豆 to a bank card: it shows the balance and the largest allowed amount,
 * keeps one card chosen, sends an SMS code and posts the request. Cards reach the screen by two
 * paths that share mCardId and cardSelected. loadCards, run on each resume, shows the first card
 * from the server. onActivityResult shows a card picked in MyCardListActivity and sets
 * cardSelected so the next resume keeps it. buyback checks the inputs in a fixed order before
 * posting; on success it stores the new balances and closes.
 */
package com.ralrobex.charitable.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.utils.ImageLoader;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Card;
import com.ralrobex.charitable.utils.LogUtil;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 回购
 */
public class MyBuyBackActivity extends BaseTopActivity {

    @Bind(R.id.tv_add_card)
    TextView mAddCardTv;
    @Bind(R.id.tv_num)
    TextView mNumTv;
    @Bind(R.id.tv_money)
    TextView mMoneyTv;
    @Bind(R.id.et_count)
    EditText mCountEt;
    @Bind(R.id.et_pwd)
    EditText mPwdEt;
    @Bind(R.id.et_auth_code)
    EditText mAuthCode;
    @Bind(R.id.bt_get_code)
    TextView mGetCodeBt;
    @Bind(R.id.ll_add_card)
    LinearLayout mAddLayout;
    @Bind(R.id.ll_card)
    LinearLayout mCardLayout;
    @Bind(R.id.iv)
    ImageView mCardIv;
    @Bind(R.id.tv_bank)
    TextView mBankTv;
    @Bind(R.id.tv_card)
    TextView mCardTv;
    @Bind(R.id.common_rb)
    RadioButton commonRb;
    @Bind(R.id.give_rb)
    RadioButton giveRb;
    /**
     * Id of the card the request will use; it is set to an empty string when the server returns no
     * cards, and buyback refuses to submit while isEmpty(mCardId) is true.
     */
    private String mCardId;

    public static final String COMMON_BEAN = "普通爱心豆";
    public static final String TAX_BEAN = "待缴税爱心豆";
    /**
     * Bean type sent to the server, "1" or "2"; buyback sets it from commonRb just before posting.
     */
    private String type = "1";//普通爱心豆
    /**
     * Set by onActivityResult when a card is picked, so the loadCards call from the following
     * onResume leaves that card on screen; loadCards clears it again after a non-null list.
     */
    private Boolean cardSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buy_back);
        setTitleText("回购");
        setMode(2);
        setRightBtnText("回购记录");
        List<String> list = new ArrayList<>();
        list.add(COMMON_BEAN);
        list.add(TAX_BEAN);
        // The screen starts on common beans, so the common balance and its limit computed with
        // type "1" are shown first.
        mNumTv.setText(UserInfoUtils.getMoney());
        mMoneyTv.setText(maxBuyBack(type,UserInfoUtils.getMoney()));
    }

    /**
     * 按类型计算本次最多可回购的数量：扣除5后按比例取整到百位，上限50000。
     */
    private String maxBuyBack(String beanType ,String balance) {
        // Throws NumberFormatException if the stored balance string is not a number.
        double beans = Double.parseDouble(balance);
        String money;
        // For type "1", a balance of 1234.5 gives (int) 1229.5 = 1229, integer division by 100
        // gives 12, and times 100 gives "1200"; balances under 105 give "0" and over 50005 give
        // "50000".
        if(beanType.equals("1")){
            if(beans < 105)
                money = "0";
            else if(beans > 50005)
                money = "50000";
            else
                money = String.valueOf(((int) (beans - 5) / 100) * 100);
        } else {
            // Other types use 106 as the divisor with 111 and 50011 as bounds: 1234.5 gives 1229 /
            // 106 = 11, so "1100".
            if(beans < 111)
                money = "0";
            else if(beans > 50011)
                money = "50000";
            else
                money = String.valueOf(((int) (beans - 5) / 106) * 100);
        }
        return money;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from MyCardListActivity, which is why
        // cardSelected is needed to keep a picked card.
        loadCards();
    }

    private void loadCards() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        OkHttpUtils.post().url("/Api/Userv2/bankCard").addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    String returnJson = getReturnJson(response);
                    Gson gson = new Gson();
                    try {
                        // Reflection type of the card list for Gson.
                        Type cardListType = new TypeToken<ArrayList<Card>>() {
                        }.getType();
                        List<Card> cards = gson.fromJson(returnJson, cardListType);
                        // A null list and an empty list both switch to the add-card layout and
                        // clear mCardId, so buyback then asks for a card.
                        if (cards != null) {
                            if (cards.size() > 0) {
                                mAddLayout.setVisibility(View.GONE);
                                mCardLayout.setVisibility(View.VISIBLE);
                                // After a pick in MyCardListActivity this block is skipped so the
                                // picked card stays shown; otherwise the first card in the
                                // server's order becomes the default.
                                if (!cardSelected) {  //没有选中时到后台拿数据
                                    ImageLoader.getInstance().loadImage(mActivity, cards.get(0).getIco(), mCardIv);
                                    mBankTv.setText(cards.get(0).getBankname());
                                    mCardTv.setText(cards.get(0).getCard());
                                    mCardId = cards.get(0).getCardid();
                                }
                            } else {
                                mCardLayout.setVisibility(View.GONE);
                                mAddLayout.setVisibility(View.VISIBLE);
                                mCardId = "";
                            }
                            // Cleared here so the next resume without a new pick falls back to the
                            // first card again.
                            cardSelected = false;
                        } else {
                            mCardLayout.setVisibility(View.GONE);
                            mAddLayout.setVisibility(View.VISIBLE);
                            mCardId = "";
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExitPage() {
                StringUtil.exitPage(mActivity);
            }
        });
    }

    @Override
    public void clickRightBtn() {
        startActivity(BuyBackListActivity.class);
    }

    @OnClick({R.id.bt_get_code, R.id.ll_add_card, R.id.ll_card, R.id.bt_confirm,R.id.common_rb,R.id.give_rb})
    public void onClickView(View view) {
        // common_rb and give_rb only change what is displayed; the type actually sent is read from
        // commonRb inside buyback.
        switch (view.getId()) {
            case R.id.bt_get_code:
                getAuthCode();
                break;
            case R.id.bt_confirm:
                buyback();
                break;
            case R.id.ll_card:
            case R.id.ll_add_card:
                Intent intent = new Intent(mActivity, MyCardListActivity.class);
                intent.putExtra("account", "buyback");
                // Request code 100 is the one onActivityResult checks; the "buyback" extra differs
                // from "account", which puts MyCardListActivity into returning the tapped card.
                startActivityForResult(intent, 100);
                break;
            case R.id.common_rb:
                mNumTv.setText(UserInfoUtils.getMoney());
                mMoneyTv.setText(maxBuyBack("1",UserInfoUtils.getMoney()));
                break;
            case R.id.give_rb:
                // Tax-pending beans use the separate tax balance and the type "2" formula.
                mNumTv.setText(UserInfoUtils.getMoneyTax());
                mMoneyTv.setText(maxBuyBack("2",UserInfoUtils.getMoneyTax()));
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getAuthCode() {
        String phone = UserInfoUtils.getPone();
        // Without a bound phone no request is sent and the button keeps its normal state.
        if (TextUtils.isEmpty(phone)) {
            showToast("暂未绑定手机号");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            showProgressDialog();
            OkHttpUtils.get().url("/Api/Userv2/validcode").params(map).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    showToast("验证码发送成功");
                    LogUtil.d("test", response);
                    // The button is disabled and shows "60s" before the countdown thread starts,
                    // so the label is not blank during the first second.
                    mGetCodeBt.setClickable(false);
                    mGetCodeBt.setText("60s");
                    mGetCodeBt.setTextColor(Color.parseColor("#ffffff"));
                    mGetCodeBt.setBackgroundResource(R.drawable.shape_button);
                    // The countdown runs on a background thread that sleeps one second per step
                    // and reports through handler, because views may only be touched on the main
                    // thread; re-enabling the button goes through post for the same reason.
                    new Thread() {
                        @Override
                        public void run() {
                            int second = 60;
                            do {
                                SystemClock.sleep(1000L);
                                Message msg = Message.obtain();
                                // what carries the value before the decrement, so the messages
                                // carry 60, 59, … 1 and the loop ends after the sixtieth.
                                msg.what = second--;
                                handler.sendMessage(msg);
                            } while (second != 0);
                            mGetCodeBt.post(() -> mGetCodeBt.setClickable(true));
                        }
                    }.start();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    dismissProgressDialog();
                }
            });
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows one less than the received value: message 60 shows "59s", and message 1 gives
            // 0, which restores the label, the red text and the shape_off background.
            int second = msg.what - 1;
            if (second == 0) {
                mGetCodeBt.setText("短信验证码");
                mGetCodeBt.setTextColor(Color.parseColor("#ff4445"));
                mGetCodeBt.setBackgroundResource(R.drawable.shape_off);
            } else {
                mGetCodeBt.setClickable(false);
                mGetCodeBt.setBackgroundResource(R.drawable.shape_button);
                mGetCodeBt.setTextColor(Color.parseColor("#ffffff"));
                mGetCodeBt.setText(second + "s");
            }
        }
    };

    /**
     * 获取提现
     */
    public void buyback() {
        // Checks stop at the first failure, in this order: card, amount, SMS code, leading zero,
        // multiple of 100, and last the secondary password.
        if (isEmpty(mCardId))
            showToast("请添加银行卡");
        else if (isEditTextEmpty(mCountEt))
            showToast("请输入回购爱心豆");
        else if (isEditTextEmpty(mAuthCode))
            showToast("请输入验证码");
        else {
            String num = getEditTextString(mCountEt);
            // Any amount with a leading zero, such as "0" or "0100", is rejected before parsing.
            if(num.equals(0) ||num.startsWith("0"))
                showToast("请输入回购爱心豆数量");
            else {
                long count = Long.parseLong(num);
                // Only whole hundreds pass: "1200" is accepted, while "1250" gets the
                // multiple-of-100 message.
                if (count % 100 != 0) {
                    showToast("回购爱心豆数量必须是100的倍数");
                } else if (isEditTextEmpty(mPwdEt)) {
                    showToast("请输入二级密码");
                } else {
                    // The type comes from the radio button at submission time, not from which
                    // balance is on screen.
                    if (commonRb.isChecked())
                        type = "1";//普通爱心豆
                    else
                        type = "2";//待缴税爱心豆
                    Map<String, String> map = new HashMap<>();
                    map.put("userid", UserInfoUtils.getUserId());
                    map.put("type", type);
                    // The amount is sent as the typed string, not the parsed count.
                    map.put("cashnum", num);
                    map.put("payPwd", getEditTextString(mPwdEt));
                    map.put("vcode", getEditTextString(mAuthCode));
                    map.put("cardid", mCardId);
                    showProgressDialog();
                    OkHttpUtils.post().url("/Api/Userv2/newapplyCash")
                            .addHeader("UserToken", UserInfoUtils.getUserToken())
                            .params(map).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                        }

                        @Override
                        public void onAfter() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            // The success toast and finish happen even if the balance fields are
                            // missing, since parse errors are caught and only printed.
                            showToast("申请成功");
                            try {
                                JSONObject object = new JSONObject(response);
                                // The stored balances are what onCreate and the radio buttons
                                // display the next time this screen opens.
                                String money = object.optJSONObject("result").getString("money");
                                UserInfoUtils.saveMoney(money);
                                String moneyTax = new JSONObject(response).optJSONObject("result").getString("money_tax");
                                UserInfoUtils.saveMoneyTax(moneyTax);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }

                        @Override
                        public void onExitPage() {
                            StringUtil.exitPage(mActivity);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker opened with request code 100 is handled; without RESULT_OK the current
        // card stays.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Bundle extras = data.getExtras();
            if (extras.containsKey("card")) {
                Card card = (Card) data.getSerializableExtra("card");
                if (card != null) {
                    // Marks the pick so the loadCards run by the onResume that follows does not
                    // replace it with the first server card.
                    cardSelected = true;
                    mAddLayout.setVisibility(View.GONE);
                    mCardLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(mActivity, card.getIco(), mCardIv);
                    mBankTv.setText(card.getBankname());
                    mCardTv.setText(card.getCard());
                    mCardId = card.getCardid();
                }
            }
        }
    }
}
