/*
 * Shows messages of one type, read from the type argument, which picks the row layout and is also
 * sent as the request parameter. initAdapter binds the icon, title, time and text of each message;
 * loadDataFromNet requests the list through the base list class; a tap opens the detail screen for
 * that message.
 */
package com.ralrobex.charitable.fragment;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.FragmentListView;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.activity.MessageDetailActivity;
import com.ralrobex.charitable.bean.MyMessage;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 我的消息
 */
public class MyMessageFragment extends FragmentListView<MyMessage, List<MyMessage>> {

    /**
     * Default row layout; initAdapter replaces it with the notice layout when the type argument is
     * 3.
     */
    int layoutId = R.layout.item_my_message;
    private int type;
    @Override
    protected void initAdapter() {
        type = getArguments().getInt("type");
        if(type==3){
            layoutId = R.layout.item_my_message_notice;
        }
        mAdapter = new QuickAdapter<MyMessage>(mActivity, layoutId ,mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, MyMessage item) {

                // Message types 1, 2 and 3 each get their own icon, and type 3 also hides its
                // content text; any other type leaves the icon unchanged.
                if(item.getType()==1){
                    helper.setImageResource(R.id.iv,R.drawable.message_buy);
                }else if(item.getType()==2){
                    helper.setImageResource(R.id.iv,R.drawable.message_consume);
                }else if(item.getType()==3){
                    helper.setImageResource(R.id.iv,R.drawable.message_notification);
                    helper.setVisible(R.id.tv_content,false);
                }
                helper.setText(R.id.tv_title,item.getTitle());
                // datetime must be a numeric string: Long.parseLong throws NumberFormatException
                // for any other text, including null.
                helper.setText(R.id.tv_time, StringUtil.getDateString(Long.parseLong(item.getDatetime())));
                helper.setText(R.id.tv_content,item.getInfo());
            }
        };
    }

    @Override
    protected void loadDataFromNet() {
        if (StringUtil.compareWith()) {
            StringUtil.exitPage(getActivity());
            getActivity().finish();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", UserInfoUtils.getUserId());
            map.put("type", String.valueOf(getArguments().getInt("type")));
            loadDataByUrlToken("/Api/Userv2/message", map, false, UserInfoUtils.getUserToken());
        }
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The position indexes mList directly, so it must match the list the adapter shows.
        MessageDetailActivity.startIntent(mActivity, mList.get(position));
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<List<MyMessage>>() {
        }.getType();
    }
}
