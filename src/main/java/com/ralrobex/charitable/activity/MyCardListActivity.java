/*
 * Lists the user's bank cards from /Api/Userv2/bankCard. When opened with an account extra other
 * than "account", it returns the tapped card to the caller as the "card" result. The list, adapter
 * and loading come from the ListViewActivity base; this class supplies the row binding, the
 * request parameters and the Gson type. mCard holds the current selection. A long press clears it
 * and opens a delete dialog for that card, and the list reloads after the dialog closes or after a
 * card is added through AddCardActivity.
 */
package com.ralrobex.charitable.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Card;
import com.ralrobex.charitable.dialog.DeleteStateDialog;
import com.ralrobex.charitable.utils.DensityUtil;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 我的银行卡
 */
public class MyCardListActivity extends ListViewActivity<Card, List<Card>> {
    private LinearLayout ll_background;
    private DeleteStateDialog dialog;
    private String account;
    private Card mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_listview);
        setMode(2);
        setRightBtnBg(R.drawable.add);
        setTitleText("我的银行卡");
        // MyBuyBackActivity passes "buyback" here, which puts taps into selection mode.
        account = getIntent().getStringExtra("account");
        if(StringUtil.compareWith())
            StringUtil.exitPage(mActivity);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new QuickAdapter<Card>(mActivity, R.layout.item_card_new, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, Card item) {
                helper.setText(R.id.tv_bank, item.getBankname());
                helper.setText(R.id.tv_num, item.getCard());
                if (!TextUtils.isEmpty(item.getBackgroud()))
                    helper.setImageUrl(R.id.background, item.getBackgroud());
                else
                    helper.setImageResource(R.id.background,R.drawable.stancebg);
                ll_background = helper.retrieveView(R.id.ll_background);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_background.getLayoutParams();
                // Row height is three tenths of the screen width minus dipTpx(10): with a 1080 px
                // screen and 30 returned, (1080 - 30) * 3 / 10 = 315 px.
                layoutParams.height = ((DensityUtil.getScreenWidth(getApplication()) - DensityUtil.dipTpx(getApplication(), 10)) * 3) / 10;
                ll_background.setLayoutParams(layoutParams);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // When account equals "account", a tap does nothing beyond the base handler.
        if (!account.equals("account")) {
            Card card = mList.get(position);
            if (mCard != null) {
                // Tapping a different card clears the checked flag on the previously held card,
                // then holds the new one.
                if (!mCard.getCardid().equals(card.getCardid())) {
                    for (Card heldCard : mList) {
                        if (heldCard.getCardid().equals(mCard.getCardid())) {
                            heldCard.setChecked(false);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mCard = card;
                }else {
                    // Tapping the held card again drops the selection, so nothing is returned and
                    // the screen stays open.
                    mAdapter.notifyDataSetChanged();
                    mCard = null;
                }
            } else {
                mAdapter.notifyDataSetChanged();
                mCard = card;
            }
            // Only a non-null selection is sent back, under the "card" key that MyBuyBackActivity
            // reads, with RESULT_OK.
            if (mCard!=null) {
                Intent intent = new Intent();
                intent.putExtra("card", mCard);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onItemLongClick(int position) {
        super.onItemLongClick(position);
        // Clears any held selection and its checked flag before offering deletion.
        if (mCard !=null) {
            for (Card card : mList) {
                if (card.getCardid().equals(mCard.getCardid())) {
                    card.setChecked(false);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            mCard = null;
        }
        String cardId = mList.get(position).getCardid();
        dialog = new DeleteStateDialog(MyCardListActivity.this, cardId);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom and, once shown, is widened to the full display width.
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        window.setAttributes(params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The list is emptied and reloaded on every dismiss, whether or not a card was
                // deleted.
                mList.clear();
                loadUrl();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected String getKey() {
        return null;
    }

    @Override
    protected void loadDataFromNet() {
        loadUrl();
    }

    private void loadUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        loadDataByUrlToken("/Api/Userv2/bankCard", map, false, UserInfoUtils.getUserToken());

    }

    @Override
    public Type getTypeToken() {
        // Tells the base class to parse the response as a list of Card.
        return new TypeToken<List<Card>>() {
        }.getType();
    }

    @Override
    public void clickLeftBtn() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        try {
            // dialog is null until the first long press; the exception from dismissing it then is
            // caught, so onDestroy still reaches super.
            dialog.dismiss();
        }catch (Exception e){}
        super.onDestroy();
    }

    @Override
    public void clickRightBtn() {
        // Request code 100 is answered in onActivityResult, which restarts loading from the first
        // page through initFirstLoad and drops the selection once a card has been added.
        startActivityForResult(new Intent(mActivity,AddCardActivity.class),100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            initFirstLoad();
            mCard = null;
        }
    }
}
