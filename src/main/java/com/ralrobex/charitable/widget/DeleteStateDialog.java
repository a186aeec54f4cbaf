/*
 * Deletes one bank card when its delete_state view is tapped, by sending a GET to
 * /Api/User/delBankCard with the current user id and the card id given to the constructor.
 * onCreate inflates the layout and registers the click, and onClick routes to deleteData. The
 * request callback shows a success message and then dismisses the dialog.
 */
package com.ralrobex.charitable.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog that deletes one bank card.
 */
public class DeleteStateDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String cardId;
    public DeleteStateDialog(Context context,String  cardId) {
        super(context);
        this.context = context;
        this.cardId = cardId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root layout params in the file are not applied
        // before the view becomes the dialog's content.
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_layout_delete,null);
        setContentView(view);

        view.findViewById(R.id.delete_state).setOnClickListener(this);

    }

    public void  deleteData(){
        Map<String,String> map=new HashMap<>();
        map.put("userid", UserInfoUtils.getUserId());
        map.put("cardid",cardId);
        OkHttpUtils
                .get()
                .url("/Api/User/delBankCard")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        showToast("删除银行卡成功");

                    }

                    // Dismissal sits in onAfter rather than onResponse, so closing the dialog is
                    // not tied to the success handler.
                    @Override
                    public void onAfter() {
                        DeleteStateDialog.this.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.delete_state:
                    deleteData();
                 break;
         }
    }
}
