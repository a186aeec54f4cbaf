/*
 * Asks the user to confirm removing a merchant from their collection and then sends the removal
 * request. onCreate inflates the shared delete layout and routes the delete_state click to
 * deleteData. deleteData builds a GET with the current user id, the stored cid and the user token
 * header, shows a message on response and closes the dialog from onAfter; onExitPage hands the
 * stored context to StringUtil.exitPage.
 */
package com.ralrobex.charitable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.constant.HttpConstants;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class DeleteCollectDialog extends Dialog implements View.OnClickListener{
    private String cid;
    /**
     * Kept because inflation and StringUtil.exitPage use this exact context rather than the
     * dialog's own getContext().
     */
    private Context context;

    public DeleteCollectDialog(Context context,String cid) {
        super(context);
        this.context = context;
        this.cid = cid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_delete,null);
        setContentView(view);
        view.findViewById(R.id.delete_state).setOnClickListener(this);
    }

    /**
     *移除收藏
     */
    public void deleteData() {
        Map<String, String> map = new HashMap<>();
        // This endpoint takes uid and cid; the bank-card dialog uses userid and cardid instead.
        map.put(HttpConstants.PARAM_UID, UserInfoUtils.getUserId());
        map.put(HttpConstants.PARAM_CID, cid);

        OkHttpUtils.get().url(HttpConstants.BUSINESS_DELCOLLECT_BUTTON)
                .addHeader(HttpConstants.PARAM_USER_TOKEN, UserInfoUtils.getUserToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        showToast("\u79fb\u9664\u6536\u85cf\u6210\u529f");
                    }

                    @Override
                    public void onAfter() {
                        // Dismissal is placed in onAfter rather than onResponse, so closing the
                        // dialog is not tied to the success path.
                        DeleteCollectDialog.this.dismiss();
                    }

                    @Override
                    public void onExitPage() {
                        StringUtil.exitPage(DeleteCollectDialog.this.context);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.delete_state:
                deleteData();
                break;
        }
    }
}
