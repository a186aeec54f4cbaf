/*
 * Screen where the user writes a comment for the item given by the "cid" extra, picks a 1-to-5
 * star score, attaches up to three photos and posts the comment. Each picked photo is uploaded at
 * once: the server path goes into uploadList and the local path into photoPaths, which the grid
 * adapter shows, and setWidth then resizes the grid. Sending joins uploadList with commas and
 * calls the comment endpoint, closing the screen on the response. Tapping a grid image hands
 * uploadList to ModelSingle and opens ShowImageviewActivity, which reads it back.
 */
package com.ralrobex.charitable.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.constant.Constant;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.utils.ImageLoader;
import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.adapter.RecyclerStarAdapter;
import com.ralrobex.charitable.adapter.SendImageAdapter;
import com.ralrobex.charitable.constant.ModelSingle;
import com.ralrobex.charitable.utils.PhotoSelect;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements SendImageAdapter.Callback so the adapter can report, by position, an image the user
 * removed.
 */
public class SendCommentActivity extends BaseTopActivity implements SendImageAdapter.Callback {
    @Bind(R.id.tv_addimg)
    LinearLayout tvAddimg;                               // 添加商图
    @Bind(R.id.gv_sendcomment)
    GridView gvSendcomment;                             // 展示商图的gridview
    private SendImageAdapter sendImageAdapter;           // 展示商图的适配器

    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;                           // 头像

    @Bind(R.id.et_sendcomment)
    EditText etSendcomment;                             // 评论内容
    @Bind(R.id.bt_send)
    TextView btSend;                                    // 提交评论的按钮
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;                           // 星级评价的recycle
    @Bind(R.id.tv_imagenumber)
    TextView tvImagenumber;                              // 显示多少张图片
    private RecyclerStarAdapter recyclerAdapter;         // 星级评价的适配器

    private String businessimage;                        // 商家图片
    /**
     * Item id read from the "cid" extra in onCreate and sent unchanged as the cid parameter of the
     * comment request.
     */
    private String cid;

    private PhotoSelect mPhotoSelect;                    // 选择图片
    private List<String> photoPaths = new ArrayList<>();        // 已选择的本地图片路径
    private List<String> uploadList = new ArrayList<>();  // 上传后服务器返回的图片路径
    /**
     * Comma-joined server paths, reset to empty and rebuilt on each submit call.
     */
    private String imgurlst = "";

    /**
     * Holds 0 to 4, one entry per star; RecyclerStarAdapter gets these values as its items.
     */
    private List<Integer> starlist = new ArrayList<>();  // 星级集合

    /**
     * The score is sent as text from 1 to 5. The default "5" matches the fifth star (position 4)
     * that initStarList preselects.
     */
    private String score = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendcomment);
        ButterKnife.bind(this);
        setTitleText("发表评论");
        cid = getIntent().getStringExtra("cid");
        /*   --------------------星级适配器------------------      */
        for (int i = 0; i < 5; i++) {
            starlist.add(i);
        }
        businessimage = getIntent().getStringExtra("businessimage");
        ImageLoader.getInstance().loadUnImage(this,businessimage,ivAvatar);

        // The same PhotoSelect instance must later receive the picker result, which
        // onActivityResult forwards to it.
        mPhotoSelect = new PhotoSelect(this, savedInstanceState, Constant.AVATAR_CROP_SIZE, Constant.AVATAR_CROP_SIZE);

        // The adapter is built over photoPaths itself, so adding to that list and then calling
        // notifyDataSetChanged is how new thumbnails appear.
        sendImageAdapter = new SendImageAdapter(photoPaths, this,this);
        gvSendcomment.setAdapter(sendImageAdapter);
        gvSendcomment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ShowImageviewActivity reads this list from ModelSingle in its onCreate, so it
                // must be stored before startActivity. The clicked position is not passed on.
                ModelSingle.getInstance().setModel(uploadList);
                Intent intent = new Intent(mActivity, ShowImageviewActivity.class);
                startActivity(intent);
            }
        });
        // Runs after the loop has filled starlist, because the adapter is built over that list.
        initStarList();

    }
    private void initStarList() {

        recyclerAdapter = new RecyclerStarAdapter(this,starlist);
        // Five columns put all five stars on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity,5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setSelectedPosition(4);
        recyclerAdapter.setOnItemClickListener(new RecyclerStarAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int data) {
                //给adpater用的
                SendCommentActivity.this.recyclerAdapter.setSelectedPosition(data);
                //刷新选中效果
                SendCommentActivity.this.recyclerAdapter.notifyDataSetChanged();
                // Positions run 0 to 4, so tapping the third star (data 2) gives score "3".
                score = data+1+"";

            }
        });

    }

    @OnClick({R.id.tv_addimg, R.id.bt_send})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_addimg:
                // Adding a photo starts with the camera permission check.
                checkCameraPermission();
                break;
            case R.id.bt_send:
                submit();
                break;
        }
    }
    private void checkCameraPermission(){
        // doCamera runs directly only when camera permission is already held. Otherwise permission
        // request CAMERA_CODE is made.
        if (hasPermission(Manifest.permission.CAMERA)) {
            doCamera();
        } else {
            requestPermission(Constant.CAMERA_CODE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Reached from checkCameraPermission once the permission is held. The base doCamera runs
     * first, then the photo chooser opens.
     */
    @Override
    public void doCamera() {
        super.doCamera();
        showPhotoSelect();
    }

    private void showPhotoSelect(){

        mPhotoSelect.show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; only RESULT_OK results reach PhotoSelect.
        if (resultCode == RESULT_OK) {

            mPhotoSelect.onActivityResult(requestCode, resultCode, data);
            // Only the first collected file is used, and the list is cleared so the next pick
            // starts empty.
            if (mPhotoSelect.getPhotoFiles().size() == 0) return;
            String photoPath = mPhotoSelect.getPhotoFiles().get(0);
            mPhotoSelect.clearPhotoFiles();
            if (!TextUtils.isEmpty(photoPath)) {
                uploadImage(photoPath);
            }
        }
    }


    /**
     * Posts one file along with the user id. The shown lists only grow once the server answers
     * with a non-empty path, so a failed upload adds no thumbnail.
     */
    private void uploadImage(final String photoPath) {


        OkHttpUtils
                .post()
                .url("/Api/Merchant/commentupload")
                .addParams("userid", UserInfoUtils.getUserId())
                .addFile("file", photoPath, new File(photoPath))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // A reply without "result" is ignored. A malformed body or a missing
                            // "path" key throws and shows the failure toast.
                            if (object.has("result")) {
                                JSONObject result = object.getJSONObject("result");
                                String path = result.getString("path");
                                if (TextUtils.isEmpty(path)) return;
                                // Both lists gain one entry in the same step, the server path here
                                // and the local path next.
                                uploadList.add(path);
                                photoPaths.add(photoPath);
                                sendImageAdapter.notifyDataSetChanged();
                                // setWidth must follow the list change, because it sizes the grid
                                // from photoPaths.size().
                                setWidth();
                                tvImagenumber.setText(uploadList.size()+1+"/3");
                            }
                        } catch (Exception e) {
                            showToast("上传图片失败!");
                        }
                    }

                    @Override
                    public void onAfter() {
                        // onAfter runs after either success or error, so the progress dialog is
                        // closed either way.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                    }
                });
    }

    /**
     * Sends the comment as GET query parameters built from the values collected on this screen.
     */
    private void submit(){

        businessimage = getIntent().getStringExtra("businessimage");
        HashMap<String,String> map = new HashMap<>();
        map.put("uid", UserInfoUtils.getUserId());
        map.put("cid",cid);
        map.put("content",getEditTextString(etSendcomment));
        map.put("score",score);
        imgurlst = "";
        // imgurlstr is left out of the request entirely when no image was uploaded.
        if(uploadList.size()>0){
            for(int i =0;i<uploadList.size();i++){
                imgurlst+=uploadList.get(i)+",";
            }
            // Drops the trailing comma: paths "a" and "b" build "a,b," and "a,b" is sent.
            map.put("imgurlstr",imgurlst.substring(0,imgurlst.length()-1));
        }

        showProgressDialog();
        OkHttpUtils
                .get()
                .url("/Api/Merchant/comment")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The body is not read; any response shows the success toast and closes
                        // the screen.
                        showToast("发表成功");
                        finish();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * Sizes the grid to fit its photos: one column per photo, and a width of one measured item
     * times the count. For example, three 80-pixel items give a 240-pixel grid.
     */
    private void setWidth() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gvSendcomment.getLayoutParams();
        // 设置列数
        gvSendcomment.setNumColumns(photoPaths.size());
        // With no photos the grid is hidden and its width is set to zero.
        if(photoPaths.size()==0){
            params.width = 0;
            gvSendcomment.setVisibility(View.GONE);
        }else {
            gvSendcomment.setVisibility(View.VISIBLE);
            // Item 0 is built off-screen and measured with unspecified specs (0, 0) to get one
            // cell's natural width. This branch runs only when at least one photo exists.
            View listItem = sendImageAdapter.getView(0, null, gvSendcomment);
            listItem.measure(0, 0);
            // 计算宽度
            params.width = listItem.getMeasuredWidth() * photoPaths.size();
            gvSendcomment.setLayoutParams(params);

            // Three photos is the cap: the add button hides at three and shows again below three.
            if(photoPaths.size()==3){
                tvAddimg.setVisibility(View.GONE);
            }else if(photoPaths.size()<3){
                tvAddimg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by SendImageAdapter with the index of a removed image. It drops that server path,
     * refreshes the grid and its width, and updates the count text.
     */
    @Override
    public void Callback(int position) {
        uploadList.remove(position);
        sendImageAdapter.notifyDataSetChanged();
        setWidth();
        tvImagenumber.setText(uploadList.size()+1+"/3");
    }
}
