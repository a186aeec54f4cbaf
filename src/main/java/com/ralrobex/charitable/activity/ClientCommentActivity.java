/*
 * Lists all comments for one merchant, whose id arrives as the "cid" intent extra and is sent by
 * loadDataFromNet to the comment endpoint. The base class parses the reply through getTypeToken
 * into CommentLsit items. Each row shows avatar, name, time, text and, when present, a horizontal
 * strip of images. Tapping an image stores that comment's URL list in the ModelSingle singleton
 * and opens ShowImageviewActivity.
 */
package com.ralrobex.charitable.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.view.pulltorefresh.PullToRefreshListView;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.adapter.RecyclerClientAdapter;
import com.ralrobex.charitable.bean.CommentLsit;
import com.ralrobex.charitable.constant.ModelSingle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商家详情--全部评论
 */
public class ClientCommentActivity extends ListViewActivity<CommentLsit,List<CommentLsit>> {
    @Bind(R.id.list_view)
    PullToRefreshListView listView;
    String cid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is kept in a field because loadDataFromNet reads it when it builds the request.
        cid=this.getIntent().getStringExtra("cid");
        setContentView(R.layout.fragment_activity_listview);
        // Binding must come after setContentView so list_view exists, otherwise the generated
        // binder throws.
        ButterKnife.bind(this);
        setTitleText("全部评论");
        // A divider height of zero removes the separator lines between comments.
        listView.getRefreshableView().setDividerHeight(0);

    }

    /**
     * This field is replaced each time a row with images is bound, so it only refers to the
     * adapter of the last such row.
     */
    RecyclerClientAdapter recyclerAdapter;
    @Override
    protected void initAdapter() {
        mAdapter = new QuickAdapter<CommentLsit>(mActivity,R.layout.item_comment_layout,mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, CommentLsit item) {
                // An empty or null avatar URL falls back to the local placeholder drawable.
                if (!TextUtils.isEmpty(item.getHeadimg())){
                    helper.setImageUrl(R.id.iv_avatar, item.getHeadimg());
                }else {
                    helper.setImageResource(R.id.iv_avatar,R.drawable.stancebg);
                }
                helper.setText(R.id.user_name,item.getName());
                helper.setText(R.id.comment_time,item.getOndate());
                helper.setText(R.id.tv_comment,item.getContent());
                if (item.getImgurllist().size()>0){
                    helper.setVisible(R.id.recyclerView,true);
                    // The click listener captures this copy of the URLs, so a tap always passes
                    // the images of the comment it sits in, not the last bound one.
                    final List<String>list=new ArrayList<>();
                    list.addAll(item.getImgurllist());
                    recyclerAdapter=new RecyclerClientAdapter(context,item.getImgurllist());
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
                    // The horizontal LinearLayoutManager makes the images scroll sideways within
                    // the row.
                    helper.setAdapterRecycler(R.id.recyclerView,recyclerAdapter,linearLayoutManager);

                    recyclerAdapter.setOnItemClickListener(new RecyclerClientAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, String data) {
                            // The clicked URL is not used. The viewer starts with no extras and
                            // gets its data only from the singleton set on the line before.
                            ModelSingle.getInstance().setModel(list);
                            Intent intent=new Intent(mActivity,ShowImageviewActivity.class);
                            mActivity.startActivity(intent);
                        }
                    });
                }else {
                    // The strip is hidden for comments without images, and a row reused from an
                    // earlier comment with images loses its strip.
                    helper.setVisible(R.id.recyclerView,false);
                }
            }

        };
    }

    @Override
    protected void loadDataFromNet() {
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("cid",cid);
        loadDataByUrl("/Api/Merchant/getcomment",map,false);
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<List<CommentLsit>>(){}.getType();
    }
}
