/*
 * Lets a user donate beans of one of two kinds. onCreate fills the NumberPicker with the two kind
 * labels, preselects the ordinary kind and shows its balance. onClickView opens and closes the
 * picker overlay. When the user confirms a pick, it copies the label into mBeanType, sets type to
 * "1" or "2" and shows the matching balance. donate posts the amount, type and second-level
 * password with the stored user id and token, then saves both returned balances and closes.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.NumberPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GiveActivity extends BaseTopActivity {

    public static final String COMMON_BEAN = "普通爱心豆";
    public static final String TAX_BEAN = "待缴税爱心豆";

    @Bind(R.id.np)
    NumberPicker mPicker;

    @Bind(R.id.tv_num)
    TextView mNumTv;

    @Bind(R.id.et_count)
    EditText mCountEt;

    @Bind(R.id.et_pwd)
    EditText mPwdEt;

    @Bind(R.id.tv_bean_type)
    TextView mBeanType;

    @Bind(R.id.ll_picker)
    LinearLayout mPickerLayout;

    /**
     * type is sent as money_type: "1" for COMMON_BEAN and "2" for TAX_BEAN. It starts at "1" to
     * match the picker's preselected first entry.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give);
        setTitleText("我要直捐");

        List<String> list = new ArrayList<>();
        list.add(COMMON_BEAN);
        list.add(TAX_BEAN);
        // The first balance shown is the ordinary one, matching the starting type "1".
        mNumTv.setText(UserInfoUtils.getMoney());

        mPicker.setDisplayValues(list);
        mPicker.setPickedValue(list.get(0));
    }

    @OnClick({R.id.bt_confirm, R.id.tv_complete, R.id.ll_type, R.id.ll_picker})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                donate();
                break;
            case R.id.ll_picker:
                mPickerLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_complete:
                // If the picked value is empty, the kind, balance and overlay stay as they are.
                // Picking TAX_BEAN, for example, sets type to "2" and shows getMoneyTax().
                if (!TextUtils.isEmpty(mPicker.getPickedValue())) {
                    mBeanType.setText(mPicker.getPickedValue());
                    type = mPicker.getPickedValue().equals(COMMON_BEAN) ? "1" : "2";
                    mNumTv.setText(type.equals("1") ? UserInfoUtils.getMoney() : UserInfoUtils.getMoneyTax());
                    mPickerLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_type:
                // The soft keyboard opened for the amount field is hidden before the overlay is
                // shown.
                hideSoftInputMethod(mCountEt);
                mPickerLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    public void donate() {
        // Only emptiness is checked. The amount text is sent exactly as typed.
        if (isEditTextEmpty(mCountEt)) {
            showToast("请输入要捐赠爱心豆数量");
            return;
        }
        if (isEditTextEmpty(mPwdEt)) {
            showToast("请输入二级密码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        map.put("money", getEditTextString(mCountEt));
        map.put("money_type", type);
        map.put("paypwd", getEditTextString(mPwdEt));

        OkHttpUtils.post().url("/Api/Userv2/donating")
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onAfter() {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                showToast("直捐成功");
                try {
                    // Both balances are read from the response's result object. Any exception is
                    // caught and printed, so finish still runs. If money_tax fails, money has
                    // already been saved.
                    String money = new JSONObject(response).optJSONObject("result").getString("money");
                    UserInfoUtils.saveMoney(money);

                    String moneyTax = new JSONObject(response).optJSONObject("result").getString("money_tax");
                    UserInfoUtils.saveMoneyTax(moneyTax);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
            }
        });
    }

}
