/*
 * Lets the user pick an image from the camera or the gallery through a two-item list, optionally
 * crops it, and collects the resulting file paths in a list. The hosting Activity creates it,
 * calls show, and forwards its onActivityResult and onSaveInstanceState here. It also passes the
 * saved Bundle back to the constructor, so a camera capture survives the Activity being recreated.
 * photoAbsoluteFile holds the current target file and is replaced by every launch and every crop,
 * while mPhotoFiles gathers the finished paths. The Context must be an Activity, because each
 * launch casts it to one.
 */
package com.ralrobex.charitable.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solvevel.baselibrary.utils.ToastUtil;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.widget.FunctionListView;
import com.ralrobex.charitable.widget.cropImage.CropImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统相机拍照选择类
 */
public class PhotoSelect {

    /**
     * Bundle keys that onSaveInstanceState writes and the constructor reads back.
     */
    public static final String SAVE_PHOTO_PATH = "photoPath";
    public static final String SAVE_PHOTO_LIST = "photoList";

    /**
     * Request codes that onActivityResult switches on; both crop screens report back under
     * REQUEST_CODE_PHOTOPICKED.
     */
    public static final int REQUEST_CODE_LAUNCHCAMERA = 31;
    public static final int REQUEST_CODE_LAUNCHALBUM = 32;

    public static final int REQUEST_CODE_PHOTOPICKED = 33;

    private Context mContext;
    private FunctionListView<String> mSelectImageView;
    private File photoAbsoluteFile;  //拍照后记录图片的绝对路径
    private ArrayList<String> mPhotoFiles = new ArrayList<>();  //拍摄的图片的list
    private boolean mIsCropPhoto; //是否裁剪
    /**
     * Requested crop output width and height; set only when both are non-zero.
     */
    private int mCropX, mCropY;

    public PhotoSelect(Context context, Bundle savedInstanceState) {
        this(context, savedInstanceState, 0, 0);
    }

    /**
     * Cropping is switched on only when both sizes are non-zero. Passing (300, 300) enables a 300
     * by 300 crop, while (300, 0) or the two-argument constructor leaves cropping off and both
     * sizes at zero.
     */
    public PhotoSelect(Context context, Bundle savedInstanceState, int cropX, int cropY) {
        mContext = context;

        initSelectDialog();

        if (cropX == 0 || cropY == 0 ) {
            mIsCropPhoto = false;
        } else {
            mIsCropPhoto = true;
            mCropX = cropX;
            mCropY = cropY;
        }
        savedInstanceState(savedInstanceState);
    }

    /**
     * Restores the target path and the collected list only when the path key is present, and
     * onSaveInstanceState writes that key only once a path has been set.
     */
    private void savedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_PHOTO_PATH)) {
            //相机将此Activity回收的话，恢复照片路径
            setPhotoAbsoluteFile(savedInstanceState.getString(SAVE_PHOTO_PATH));
            setPhotoFiles(savedInstanceState.getStringArrayList(SAVE_PHOTO_LIST));
        }
    }

    /**
     * Saves nothing until a launch has set a target file, so before the first launch the collected
     * list is not kept either.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(getPhotoAbsolutePath())) {
            outState.putString(SAVE_PHOTO_PATH, getPhotoAbsolutePath());
            outState.putStringArrayList(SAVE_PHOTO_LIST, getPhotoFiles());
        }
    }

    private void initSelectDialog() {
        List<String> options = new ArrayList<>();
        options.add(mContext.getString(R.string.photoselect_camera));
        options.add(mContext.getString(R.string.photoselect_album));
        // Position 0 opens the camera and position 1 the gallery, matching the order in which the
        // labels were added.
        mSelectImageView = new FunctionListView<String>(mContext, options, new FunctionListView.OnItemClickListener() {
            @Override
            public void clickItem(int position) {
                switch (position) {
                    case 0:
                        launchCamera();
                        break;
                    case 1:
                        launchAlbum();
                        break;
                }
            }
        }, null);
    }

    public void show() {
        mSelectImageView.show();
    }

    /**
     * The crop flag decides the flow. With cropping on, a camera or gallery result is sent on to
     * the crop screen and only the crop result adds a path. With cropping off, the camera file or
     * the chosen gallery image is added directly.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        if (mIsCropPhoto) {
            //裁剪
            switch (requestCode) {
                case REQUEST_CODE_LAUNCHCAMERA:
                    // Crops the file the camera just wrote; doCropPhotoByCropImage then points
                    // photoAbsoluteFile at a new output file.
                    doCropPhotoByCropImage(Uri.fromFile(photoAbsoluteFile));
                    break;
                case REQUEST_CODE_LAUNCHALBUM:
                    doCropPhotoByCropImage(data.getData());
                    break;
                case REQUEST_CODE_PHOTOPICKED: {
                    //剪切完成
                    data.getStringExtra("save-path");
                    // photoAbsoluteFile now names the crop output set in doCropPhotoByCropImage,
                    // so that is the path recorded.
                    mPhotoFiles.add(photoAbsoluteFile.getAbsolutePath());
                    break;
                }
            }
        } else {
            //不裁剪
            Uri uri = null;
            switch (requestCode) {
                case REQUEST_CODE_LAUNCHCAMERA:
                    // The camera writes to the file passed as EXTRA_OUTPUT; if that file is
                    // absent, a toast is shown and nothing is added.
                    if (photoAbsoluteFile != null && photoAbsoluteFile.exists()) {
                        //校验照片角度
                        checkPhotoDegree(photoAbsoluteFile.getAbsolutePath());
                        mPhotoFiles.add(photoAbsoluteFile.getAbsolutePath());
                    } else {
                        ToastUtil.showToast(mContext, R.string.photoselect_image_noexist);
                    }
                    break;
                case REQUEST_CODE_LAUNCHALBUM:
                    uri = data.getData();
                    if (uri != null) {
                        //符合正则表达式时直接取文件路径，否则从媒体库查询
                        if (!TextUtils.isEmpty(StringUtil.findString("file:.*\\.(jpg|png|jpeg|gif)", uri.toString(),
                                true))) {
                            // 返回的uri为"file:///mnt...."开头
                            mPhotoFiles.add(uri.getPath());
                        } else {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            // managedQuery ties the cursor to the Activity's lifecycle; a null
                            // cursor ends handling without adding a path, and an empty cursor adds
                            // nothing.
                            Cursor cursor = ((Activity) mContext).managedQuery(uri, proj, null, null,null);
                            if (cursor == null) {
                                break;
                            }
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.moveToFirst()) {
                                mPhotoFiles.add(cursor.getString(column_index));
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Points photoAbsoluteFile at a fresh path under the photo folder and asks a camera app to
     * save its picture there.
     */
    private void launchCamera() {
        photoAbsoluteFile = new File(createImagePath());
        LogUtil.i("test", "isFileExist_" + photoAbsoluteFile.getAbsolutePath() + "_" + photoAbsoluteFile.exists());

        if (!photoAbsoluteFile.getParentFile().exists()) {
            photoAbsoluteFile.getParentFile().mkdirs();
        }
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException; the camera app receives this content URI with the grant
        // flag rather than a raw file path.
        Uri imageUri = FileProvider.getUriForFile(mContext, "com.ralrobex.charitable", photoAbsoluteFile);

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LAUNCHCAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, R.string.photoselect_cameraNotFound);
        }
    }

    /**
     * Also sets a fresh target path, so getPhotoAbsolutePath is non-null and onSaveInstanceState
     * keeps state while the gallery is open.
     */
    private void launchAlbum() {
        photoAbsoluteFile = new File(createImagePath());
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LAUNCHALBUM);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, R.string.photoselect_albumNotFound);
        }
    }

    /**
     * Asks a system crop activity for an mCropX by mCropY image, with the bitmap returned in the
     * result Intent; any failure, including the activity not existing, shows a toast.
     */
    public void doCropPhotoBySystem(Uri uri) {
        try {
            // 启动gallery去剪辑这个照片
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("outputX", mCropX);
            intent.putExtra("outputY", mCropY);
            intent.putExtra("return-data", true);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_PHOTOPICKED);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, R.string.photoselect_crop_error);
        }
    }

    /**
     * Sends the image to CropImageActivity for a 1:1, mCropX by mCropY crop saved to a newly
     * created path, which photoAbsoluteFile now holds. The source URI is converted to a file path
     * for the image-path extra, and any exception shows a crop-error toast.
     */
    public void doCropPhotoByCropImage(Uri uri) {
        try {
            photoAbsoluteFile = new File(createImagePath());
            if (!photoAbsoluteFile.getParentFile().exists()) {
                photoAbsoluteFile.getParentFile().mkdirs();
            }
            Uri outputUri = FileProvider.getUriForFile(mContext, "com.ralrobex.charitable", photoAbsoluteFile);

            Intent intent = new Intent(mContext, CropImageActivity.class);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            //裁剪结果的保存路径
            intent.putExtra("save-path", photoAbsoluteFile.getAbsolutePath());
            //是否保持比例
            intent.putExtra("scale", true);
            //X方向上的比例
            intent.putExtra("aspectX", 1);
            //Y方向上的比例
            intent.putExtra("aspectY", 1);
            //裁剪区的宽
            intent.putExtra("outputX", mCropX);
            //裁剪区的高
            intent.putExtra("outputY", mCropY);
            intent.putExtra("return-data", false);
            //待裁剪图片的路径
            intent.putExtra("image-path", StringUtil.uriToFilePath(uri));

            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_PHOTOPICKED);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, R.string.photoselect_crop_error);
        }
    }

    /**
     * When ImageUtil.readPictureDegree reports an angle above zero, loads the photo with half the
     * screen width and height as size arguments, rotates it by that angle and writes it back over
     * the same file. An angle of zero leaves the file untouched.
     */
    private void checkPhotoDegree(String path) {
        int degree = ImageUtil.readPictureDegree(path);
        if (degree > 0) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            Bitmap originalBitmap = ImageUtil.getBitmap(path, metrics.widthPixels / 2, metrics.heightPixels / 2);
            Bitmap rotateBitmap = ImageUtil.rotateImageView(degree, originalBitmap);
            ImageUtil.bitmap2File(rotateBitmap, path);
            rotateBitmap.recycle();
        }
    }

    /**
     * Names the file after whole seconds since the epoch, so 5432100 ms becomes 5432.jpg under the
     * photo folder and two calls within the same second give the same path.
     */
    private String createImagePath() {
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(System.currentTimeMillis() / 1000);
        dateBuilder.append(".jpg");
        return FileCacheUtils.APP_PATH_PHOTO + dateBuilder.toString();
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED, which means readable and
     * writable; a read-only mount returns false.
     */
    public static boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public void setCropPhoto(boolean cropPhoto) {
        this.mIsCropPhoto = cropPhoto;
    }

    public boolean isCropPhoto() {
        return mIsCropPhoto;
    }

    /**
     * Replaces the list reference without copying it, so later additions go into the caller's
     * list.
     */
    public void setPhotoFiles(ArrayList<String> fileNames) {
        mPhotoFiles = fileNames;
    }

    public ArrayList<String> getPhotoFiles() {
        return mPhotoFiles;
    }

    public void clearPhotoFiles() {
        mPhotoFiles.clear();
    }

    /**
     * Wraps the path in a File; a null path makes the File constructor throw NullPointerException.
     */
    public void setPhotoAbsoluteFile(String photoAbsoluteFile) {
        this.photoAbsoluteFile = new File(photoAbsoluteFile);
    }

    public String getPhotoAbsolutePath() {
        return photoAbsoluteFile == null ? null : photoAbsoluteFile.getAbsolutePath();
    }

}
