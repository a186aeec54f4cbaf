/*
 * Confirms the deletion of one of the user's bank cards and then performs it, following the same
 * flow as DeleteCollectDialog. onCreate inflates the delete layout, and the delete_state click
 * calls deleteData. deleteData sends a GET to DELETE_CARD with userid, the stored cardId and the
 * UserToken header, shows a message on response, dismisses in onAfter and passes the stored
 * context to StringUtil.exitPage on onExitPage.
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

public class DeleteStateDialog extends Dialog implements View.OnClickListener{
    /**
     * The card id given by the creator, sent unchanged under the cardid key.
     */
    private String cardId;
    private Context context;

    public DeleteStateDialog(Context context,String cardId) {
        super(context);
        this.context = context;
        this.cardId = cardId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_delete,null);
        setContentView(view);
        view.findViewById(R.id.delete_state).setOnClickListener(this);
    }

    /**
     *删除银行卡
     */
    public void deleteData() {
        Map<String, String> map = new HashMap<>();
        // The keys here are userid and cardid, unlike the uid and cid used when removing a
        // collection.
        map.put(HttpConstants.PARAM_USER_ID, UserInfoUtils.getUserId());
        map.put(HttpConstants.PARAM_CARD_ID, cardId);

        OkHttpUtils.get().url(HttpConstants.DELETE_CARD)
                .addHeader(HttpConstants.PARAM_USER_TOKEN, UserInfoUtils.getUserToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        showToast("\u5220\u9664\u94f6\u884c\u5361\u6210\u529f");
                    }

                    @Override
                    public void onAfter() {
                        DeleteStateDialog.this.dismiss();
                    }

                    @Override
                    public void onExitPage() {
                        StringUtil.exitPage(DeleteStateDialog.this.context);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the delete_state view has this listener registered, so no other id arrives here.
        switch (view.getId()){
            case R.id.delete_state:
                deleteData();
                break;
        }
    }
}
