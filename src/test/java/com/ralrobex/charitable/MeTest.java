package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.charitable.activity.CollectActivity;
import com.ralrobex.charitable.activity.ConsumeActivity;
import com.ralrobex.charitable.activity.IndexActivity;
import com.ralrobex.charitable.activity.MainActivity;
import com.ralrobex.charitable.activity.MyBeanActivity;
import com.ralrobex.charitable.activity.MyBuyBackActivity;
import com.ralrobex.charitable.activity.MyGiveActivity;
import com.ralrobex.charitable.activity.MyLoveNewActivity;
import com.ralrobex.charitable.activity.MyRecommendActivity;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.cropImage.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.SmsGateway;

/** J30 Me tab, J31 avatar, J32 messages, J33 settings and logout, J34 account, J43 version, J44 session end. */
public class MeTest extends AppTest {
    private static int sPhones;

    /** Registers a fresh user (no secondary password, 20 beans) on the server; returns the phone. */
    static String newUser() throws Exception {
        String phone = String.format("137%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++sPhones);
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.baseUrl() + "/Api/Userv2/validcode?phone=" + phone).build())
                .execute().close();
        client.newCall(new Request.Builder().url(server.baseUrl() + "/Api/Userv2/register").post(new FormBody.Builder()
                .add("phone", phone).add("vcode", SmsGateway.lastCode(phone)).add("pwd", Seed.PWD)
                .add("cpwd", Seed.PWD).add("uname", "新用户").add("leadid", "100001").build()).build()).execute().close();
        return phone;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the Me tab as the home screen's ll_center does. */
    static MainActivity meTab() {
        IndexActivity index = start(IndexActivity.class);
        click(index, R.id.ll_center);
        return start(MainActivity.class, waitForStarted(index));
    }

    @Test
    public void meTabShowsAndRefreshesFiguresAndOpensRows() throws Exception {
        String phone = newUser();
        login(phone, Seed.PWD);
        String id = UserInfoUtils.getUserId();
        UserInfoUtils.saveMoney("0");
        MainActivity main = meTab();
        assertEquals("新用户", text(main, R.id.tv_name));
        assertEquals("ID: " + id, text(main, R.id.tv_id));
        waitFor(() -> text(main, R.id.tv_num).equals("20"));
        assertEquals("0", text(main, R.id.tv_ratenum));
        assertEquals("20", UserInfoUtils.getMoney());

        int[] rows = {R.id.ll_my_love, R.id.ll_my_num, R.id.ll_my_buy_back, R.id.ll_my_give, R.id.ll_my_consume,
                R.id.ll_my_collect, R.id.ll_my_recommend};
        Class<?>[] screens = {MyLoveNewActivity.class, MyBeanActivity.class, MyBuyBackActivity.class,
                MyGiveActivity.class, ConsumeActivity.class, CollectActivity.class, MyRecommendActivity.class};
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndShown() throws Exception {
        login(newUser(), Seed.PWD);
        MainActivity main = meTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.iv_avatar);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((ListView) chooser.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        OutputStream out = main.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        waitFor(() -> UserInfoUtils.getAvatar().startsWith(server.baseUrl() + "/upload/avatar_"));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable());
    }
}
