/*
 * Checks the merchant detail page and the screens reached from it against a stub server, with the
 * seeded user logged in before each test. detail opens a merchant by its cid and waits for its
 * data to load. The review tests chain review, choose, an image result and cropAndUpload, and each
 * step takes the next intent started for a result. Favourites and comments persist on the server,
 * so a page opened later reflects changes made earlier in the same test. Merchant cids are chosen
 * per test: 6 has discounts, pictures and comments, and 8 has none.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.charitable.activity.BusinessDetailNewActvity;
import com.ralrobex.charitable.activity.ClientCommentActivity;
import com.ralrobex.charitable.activity.CollectActivity;
import com.ralrobex.charitable.activity.SendCommentActivity;
import com.ralrobex.charitable.activity.ShowImageviewActivity;
import com.ralrobex.charitable.bean.BusinessBean;
import com.ralrobex.charitable.constant.ModelSingle;
import com.ralrobex.charitable.utils.FileCacheUtils;
import com.ralrobex.charitable.widget.cropImage.CropImageActivity;
import com.solvevel.baselibrary.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** J23 merchant detail, J24 favourite, J25 call and navigate, J26 comments, J27 review, J28 viewer, J29 favourites. */
public class MerchantDetailTest extends AppTest {

    /**
     * JUnit runs this before every test, so each test starts logged in.
     */
    @Before
    public void logIn() {
        login(Seed.PHONE, Seed.PWD);
    }

    /** Opens the merchant page as the lists do (extra "cid") and waits for its details. */
    private static BusinessDetailNewActvity detail(String cid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailNewActvity.class);
        final BusinessDetailNewActvity d = start(BusinessDetailNewActvity.class, intent.putExtra("cid", cid));
        // The telephone field is used as the sign that the merchant's details have arrived,
        // because loading is asynchronous.
        waitFor(() -> text(d, R.id.telphone).length() > 0);
        return d;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out at a phone width and returns one of its rows. */
    private static View laidOutChild(View parent, int index) {
        ViewGroup group = (ViewGroup) parent;
        // Adapter-backed views create their rows only during layout. The view is measured at an
        // exact 1080 px width with unbounded height, then laid out, so getChildAt has rows to
        // return.
        group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
        return group.getChildAt(index);
    }

    /** Clicks the first image of a comment row's strip and returns the viewer intent it starts. */
    private static Intent tapCommentImage(Activity activity, View row) {
        View image = laidOutChild(row.findViewById(R.id.recyclerView), 0);
        // performClick returns true only when a click listener is attached, so the assertion also
        // checks that the image is clickable.
        assertTrue(image.findViewById(R.id.image).performClick());
        return waitForStarted(activity);
    }

    @Test
    public void detailShowsTheMerchant() {
        BusinessDetailNewActvity d = detail("6");
        // The name is trimmed because the shown text may carry surrounding whitespace, which the
        // comparison ignores.
        assertEquals("京味烤鸭坊", text(d, R.id.shop_name).trim());
        assertEquals("20系", text(d, R.id.shop_type));
        assertEquals("5.0", text(d, R.id.assess_number));
        assertEquals("营业时间11:00-22:00", text(d, R.id.shopping_time));
        assertEquals("010-65506789", text(d, R.id.telphone));
        assertEquals("朝阳区工体北路8号", text(d, R.id.detail_addr));
        assertEquals(1, ((ListView) d.findViewById(R.id.list_view_preferential)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) d.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(((ListView) d.findViewById(R.id.listforscroll)).getAdapter().getCount() > 0);
        assertEquals("更多评论", text(d, R.id.more));
        final ImageView cover = (ImageView) d.findViewById(R.id.business_title_image);
        // The cover image loads asynchronously. The test waits until the image is no longer the
        // stancebg placeholder.
        waitFor(() -> cover.getDrawable() != null && shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.stancebg);

        // A merchant with no discounts, pictures or comments hides those sections.
        BusinessDetailNewActvity empty = detail("8");
        assertEquals(View.GONE, empty.findViewById(R.id.preferential_layout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.someInformation).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.comment_layout).getVisibility());
        assertEquals("暂无评论", text(empty, R.id.more));
        // With no comments, the "more" label is not clickable, so it cannot open the comment list.
        assertFalse(empty.findViewById(R.id.more).isClickable());
    }

    @Test
    public void favouriteTogglesBothWaysAndFollowsTheServer() {
        BusinessDetailNewActvity d = detail("7");
        // A second page is opened before any change, so it keeps the old, unfavourited state.
        BusinessDetailNewActvity stale = detail("7");
        View button = d.findViewById(R.id.collect_btn);
        assertFalse(button.isSelected());
        click(d, R.id.collect_btn);
        waitForToast("收藏成功");
        assertTrue(button.isSelected());
        // A page opened before the change still posts "collect": the server refuses, the state stays.
        click(stale, R.id.collect_btn);
        waitForToast("已收藏该商家");
        assertFalse(stale.findViewById(R.id.collect_btn).isSelected());
        click(d, R.id.collect_btn);
        waitForToast("取消收藏");
        assertFalse(button.isSelected());
        // A freshly opened page reads the state from the server, which shows the favourite has
        // been removed.
        assertFalse(detail("7").findViewById(R.id.collect_btn).isSelected());
    }

    @Test
    public void callDialsAndNavigateFallsBackToBaidu() {
        BusinessDetailNewActvity d = detail("6");
        click(d, R.id.telphone);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is "tel:" followed by the number exactly as displayed.
        assertEquals("tel:" + text(d, R.id.telphone), dial.getDataString());

        // No AMap app here: with Baidu installed and the location stored, Baidu routes from it.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(d.getPackageManager()).installPackage(baidu);
        // The stored latitude and longitude become the route origin, in the order 39.91,116.45.
        Preferences.saveString("lat", "39.91");
        Preferences.saveString("lng", "116.45");
        click(d, R.id.arrow_layout);
        Intent nav = shadowOf(d).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // Only the prefix of the destination is checked, so the rest of the merchant's coordinates
        // may vary.
        assertTrue(nav.getDataString(), nav.getDataString().startsWith(
                "baidumap://map/direction?origin=39.91,116.45&destination=latlng:39.9"));
    }

    @Test
    public void moreOpensAllCommentsAndAnImageOpensTheViewer() {
        BusinessDetailNewActvity d = detail("6");
        click(d, R.id.more);
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals("6", intent.getStringExtra("cid"));
        final ClientCommentActivity comments = start(ClientCommentActivity.class, intent);
        final ListView list = (ListView) comments.findViewById(R.id.list_view);
        // The comment list loads asynchronously, so the test waits for at least one row before
        // reading it.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("全部评论", ((TextView) comments.findViewById(R.id.base_tv_title)).getText().toString());
        assertEquals("烤鸭皮脆肉嫩，推荐。", text(comments, R.id.tv_comment));

        View row = laidOutChild(list, 0);
        Intent viewer = tapCommentImage(comments, row);
        assertEquals(ShowImageviewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer's image list is passed through the ModelSingle holder instead of the intent.
        // The first comment on merchant 6 has 2 images.
        assertEquals(2, ((List<?>) ModelSingle.getInstance().getModel()).size());
    }

    @Test
    public void viewerPagesThroughTheImagesAndTapCloses() {
        BusinessDetailNewActvity d = detail("6");
        // The first comment row on the detail page itself is used, which holds the same images as
        // in the full list.
        View row = laidOutChild(d.findViewById(R.id.listforscroll), 0);
        Intent intent = tapCommentImage(d, row);
        ShowImageviewActivity viewer = start(ShowImageviewActivity.class, intent);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager_business_banner);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.lla_viewPager_home_banner);
        // There is one indicator dot per image, so 2 images give 2 dots.
        assertEquals(2, dots.getChildCount());
        pager.setCurrentItem(1);
        ImageView second = (ImageView) dots.getChildAt(1);
        // After moving to page 1, the second dot shows the "on" drawable.
        assertEquals(R.drawable.a_iv_vod_banner_on, shadowOf(second.getDrawable()).getCreatedFromResId());
        click(viewer, R.id.layout1);
        assertTrue(viewer.isFinishing());
    }

    /** Opens the review screen from the merchant page, camera permission granted. */
    private static SendCommentActivity review(String cid) {
        BusinessDetailNewActvity d = detail(cid);
        click(d, R.id.sendcommment);
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(cid, intent.getStringExtra("cid"));
        // The camera permission is granted before the screen starts, so the chooser opens without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return start(SendCommentActivity.class, intent);
    }

    /** Chooses camera (0) or album (1) in PhotoSelect's list and returns the request it started. */
    private static ShadowActivity.IntentForResult choose(SendCommentActivity send, int item) {
        click(send, R.id.tv_addimg);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView items = (ListView) chooser.findViewById(R.id.list_view);
        // Items are 0 for the camera and 1 for the album. Choosing one must dismiss the dialog
        // before the request is started.
        items.performItemClick(null, item, item);
        assertFalse(chooser.isShowing());
        return shadowOf(send).getNextStartedActivityForResult();
    }

    private static void writeImage(OutputStream out) throws Exception {
        // The finally block closes the stream even if compress throws.
        try {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /** Hands PhotoSelect's crop request to CropImageActivity and its result back; waits for the upload. */
    private static void cropAndUpload(SendCommentActivity send, int photos) {
        ShadowActivity.IntentForResult crop = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // CropImageActivity finishes its work during setup, so its result is already RESULT_OK
        // when checked.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // save-path names the file the cropper wrote. A non-empty file shows the crop produced an
        // image.
        assertTrue(new File(crop.intent.getStringExtra("save-path")).length() > 0);
        shadowOf(send).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        final GridView grid = (GridView) send.findViewById(R.id.gv_sendcomment);
        // The upload is asynchronous, so the test waits until the grid holds exactly the expected
        // number of photos.
        waitFor(() -> grid.getAdapter().getCount() == photos);
    }

    @Test
    public void reviewWithACameraPhotoIsPostedAndShown() throws Exception {
        SendCommentActivity send = review("9");
        ShadowActivity.IntentForResult camera = choose(send, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is a content URI under the app's own authority, not a raw file path.
        assertEquals("com.ralrobex.charitable", out.getAuthority());
        // The image is written to the photo directory under the URI's last segment, standing in
        // for what a camera app would save, so the result below can be sent with null data.
        writeImage(new FileOutputStream(new File(FileCacheUtils.APP_PATH_PHOTO, out.getLastPathSegment())));
        shadowOf(send).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndUpload(send, 1);
        // After one photo the counter reads "2/3". In the other test, two remaining photos read
        // "3/3".
        assertEquals("2/3", text(send, R.id.tv_imagenumber));

        RecyclerView stars = (RecyclerView) send.findViewById(R.id.recyclerView);
        // The star at index 3 is the fourth star, and the page later shows 4.0 for merchant 9.
        assertTrue(laidOutChild(stars, 3).findViewById(R.id.star).performClick());
        type(send, R.id.et_sendcomment, "茶点新鲜，服务周到。");
        click(send, R.id.bt_send);
        waitForToast("发表成功");
        assertTrue(send.isFinishing());

        BusinessDetailNewActvity d = detail("9");
        assertEquals("4.0", text(d, R.id.assess_number));
        View row = laidOutChild(d.findViewById(R.id.listforscroll), 0);
        // The new review is the first row on the reopened page and carries its single uploaded
        // photo.
        assertEquals("茶点新鲜，服务周到。", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void threePhotosAtMostAndAnEmptyReviewIsRefused() throws Exception {
        SendCommentActivity send = review("4");
        // The album is chosen three times, and each pass waits until the grid holds i photos
        // before the next one.
        for (int i = 1; i <= 3; i++) {
            ShadowActivity.IntentForResult album = choose(send, 1);
            assertEquals(Intent.ACTION_PICK, album.intent.getAction());
            File picked = new File(send.getCacheDir(), "album" + i + ".jpg");
            writeImage(new FileOutputStream(picked));
            shadowOf(send).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            cropAndUpload(send, i);
        }
        // At three photos the add button is hidden, so no fourth photo can be chosen.
        assertEquals(View.GONE, send.findViewById(R.id.tv_addimg).getVisibility());
        View grid = send.findViewById(R.id.gv_sendcomment);
        // Deleting the first photo brings the add button back.
        assertTrue(laidOutChild(grid, 0).findViewById(R.id.tv_delete).performClick());
        assertEquals(View.VISIBLE, send.findViewById(R.id.tv_addimg).getVisibility());
        assertEquals("3/3", text(send, R.id.tv_imagenumber));

        // The review has photos but no text, so sending is refused with a toast and the screen
        // stays open.
        click(send, R.id.bt_send);
        waitForToast("请输入评价内容");
        assertFalse(send.isFinishing());
    }

    @Test
    public void favouritesListOpensAndDeletes() {
        // No latitude or longitude is stored yet, so opening the list only shows the location
        // toast.
        start(CollectActivity.class);
        assertEquals("获取不到当前位置", ShadowToast.getTextOfLatestToast());

        click(detail("5"), R.id.collect_btn);
        waitForToast("收藏成功");
        Preferences.saveString("lat", "39.91");
        Preferences.saveString("lng", "116.45");
        CollectActivity collect = start(CollectActivity.class);
        final ListView list = (ListView) collect.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Merchant 5, added just above, is the first row of the list.
        assertEquals("5", ((BusinessBean) list.getItemAtPosition(0)).getCid());
        assertEquals("4分", ((TextView) laidOutChild(list, 0).findViewById(R.id.number)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(BusinessDetailNewActvity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("cid"));

        // The long-click listener is called directly, with a null view, to open the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.delete_state).performClick());
        waitForToast("移除收藏成功");
        // Removal is asynchronous. The test waits until the dialog has closed and the list is
        // empty.
        waitFor(() -> !dialog.isShowing() && list.getAdapter().getCount() == 0);
    }
}
