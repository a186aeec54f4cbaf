/*
 * Shows the merchants the user has saved, sorted by the server using the stored location.
 * loadDataFromNet needs "lng" and "lat" in Preferences plus the user id and token; without a
 * location it only shows a toast. A tap opens the merchant detail with its cid. A long press opens
 * a bottom delete dialog, and when that dialog closes the list is cleared and loaded again from
 * the first page.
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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BusinessBean;
import com.ralrobex.charitable.dialog.DeleteCollectDialog;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：我的收藏页面
 */
public class CollectActivity extends ListViewActivity<BusinessBean,List<BusinessBean>>{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_listview);
        setTitleText("我的收藏");
    }

    @Override
    protected void initAdapter() {
        mAdapter=new QuickAdapter<BusinessBean>(mActivity,R.layout.item_shop_type_layout,mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, BusinessBean item) {
                // An empty cover URL falls back to the placeholder image.
                if (!TextUtils.isEmpty(item.getCover())){
                    helper.setImageUrl(R.id.shop_logo, item.getCover());
                }else{
                    helper.setImageResource(R.id.shop_logo, R.drawable.stancebg);
                }

                helper.setText(R.id.shop_name,item.getName());  //商家名称

                // When the type is empty the type view is left as it is. Otherwise the literal
                // "0系" is appended, so type "5" shows "50系".
                if (!TextUtils.isEmpty(item.getType())){
                    helper.setText(R.id.type,item.getType()+"0系");    //商家分类
                }

                helper.setText(R.id.locatio_name,item.getAddr());  //商家地址
                // Distance and unit are joined with no space, so "1.2" and "km" show "1.2km".
                helper.setText(R.id.location_distance,item.getDistance()+item.getCompany());  //距离
                // The star string must be a whole number: "4" shows "4分" and four rating stars,
                // while a value such as "4.5" makes parseInt throw NumberFormatException.
                helper.setText(R.id.number,Integer.parseInt(item.getStar())+"分");   //商家评分
                helper.setRating(R.id.rb,Integer.parseInt(item.getStar()));
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        Intent intent=new Intent(mActivity,BusinessDetailNewActvity.class);
        // The merchant id goes under the "cid" key.
        intent.putExtra("cid",mList.get(position).getCid());
        mActivity.startActivity(intent);
    }

    DeleteCollectDialog collectDialog;
    @Override
    protected void onItemLongClick(int position) {
        String cid=mList.get(position).getCid();
        // The dialog is given the merchant id of the pressed row.
        collectDialog=new DeleteCollectDialog(CollectActivity.this,cid);
        collectDialog.setCanceledOnTouchOutside(true);

        Window window = collectDialog.getWindow();
        // Bottom gravity makes the dialog sit at the foot of the screen.
        window.setGravity(Gravity.BOTTOM);
        collectDialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = collectDialog.getWindow().getAttributes();
        // The dialog window is widened to the full display width after show().
        lp.width = display.getWidth();
        window.setAttributes(lp);

        //Dialog关闭监听事件 重新请求数据
        collectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The list is cleared first so initFirstLoad does not add items to the old ones,
                // and notifyDataSetChanged then redraws the emptied adapter.
                mList.clear();
                initFirstLoad();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void loadDataFromNet() {
        HashMap<String,String> map=new HashMap<String, String>();
        // If either coordinate is missing from Preferences, only a toast shows and no request is
        // sent, so the list keeps what it had.
        if (TextUtils.isEmpty(Preferences.getString("lng"))||TextUtils.isEmpty(Preferences.getString("lat"))){
            Toast.makeText(mActivity,"获取不到当前位置",Toast.LENGTH_SHORT).show();
        }else {
            map.put("lng",Preferences.getString("lng"));
            map.put("lat",Preferences.getString("lat"));
            map.put("uid",UserInfoUtils.getUserId());
            // Unlike the other lists, this request carries the user token through
            // loadDataByUrlToken.
            loadDataByUrlToken("/Api/Merchant/getcollect",map,false,UserInfoUtils.getUserToken());
        }
    }


    @Override
    public Type getTypeToken() {
        return new TypeToken<List<BusinessBean>>(){}.getType();
    }

}
