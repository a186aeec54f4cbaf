/*
 * Shows the current user's love and heart statistics. initData triggers one GET request to the
 * newsloves endpoint, and the JSON reply fills nine text fields bound by the generated view
 * binder. The request carries the user id, a type taken from the fragment arguments, and the user
 * token header. onResume checks StringUtil.compareWith each time the page returns to the
 * foreground and leaves the page when it is true, while onDestroyView releases the bound views.
 */
package com.ralrobex.charitable.fragment;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvevel.baselibrary.common.BaseFragment;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewMyLoveFragment extends BaseFragment {

    @Bind(R.id.add_heart)
    TextView addHeart;
    @Bind(R.id.static_heart)
    TextView staticHeart;
    @Bind(R.id.action_heart)
    TextView actionHeart;
    @Bind(R.id.over_heart)
    TextView overHeart;
    @Bind(R.id.action_love)
    TextView actionLove;
    @Bind(R.id.static_love)
    TextView staticLove;
    @Bind(R.id.together_love)
    TextView togetherLove;
    @Bind(R.id.textNextShop)
    TextView textNextShop;
    @Bind(R.id.textBottomShop)
    TextView textBottomShop;


    @Override
    public int getViewId() {
        return R.layout.fragment_new_love;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a true result the page is left through StringUtil.exitPage, and the host activity is
        // then finished.
        if (StringUtil.compareWith()) {
            StringUtil.exitPage(getActivity());
            getActivity().finish();
        }
    }

    public void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("userid", UserInfoUtils.getUserId());
        // The fragment must be created with an arguments bundle holding a "type" string, because
        // getArguments() is dereferenced directly.
        params.put("type", getArguments().getString("type"));
        OkHttpUtils
                .get()
                .url("/Api/Userv2/newsloves")
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // optString yields an empty string for a missing key, so an absent
                            // count leaves its field blank instead of throwing. Parse errors are
                            // only printed.
                            String json = getReturnJson(response);
                            JSONObject jsonObject = new JSONObject(json);
                            actionLove.setText(jsonObject.optString("count_run"));
                            staticLove.setText(jsonObject.optString("count_static"));
                            togetherLove.setText(jsonObject.optString("count_complete"));
                            addHeart.setText(jsonObject.optString("today_add"));
                            staticHeart.setText(jsonObject.optString("today_static"));
                            actionHeart.setText(jsonObject.optString("today_active"));
                            overHeart.setText(jsonObject.optString("today_complete"));
                            // The two amount fields get a ￥ prefix, so a love_next of 12.50 shows
                            // as ￥12.50. With the key missing, only ￥ remains.
                            textNextShop.setText("￥" + jsonObject.optString("love_next"));
                            textBottomShop.setText("￥" + jsonObject.optString("love_all"));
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
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
