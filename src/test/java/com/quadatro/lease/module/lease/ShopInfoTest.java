/*
 * Drives the shop-info screen and the screens it opens from start to finish under Robolectric.
 * Each test runs against an API server that is started and logged in before it and stopped after
 * it. Each test builds an activity and acts through the shared click, row, text and next helpers.
 * It then uses waitFor until the asynchronous data reaches the comment adapter before it asserts
 * anything. openShop and comments read the list straight from the adapter. addPhoto walks the add
 * tile, the action sheet and the picker screen, then feeds the picker's result back to the caller.
 * pull drags the refresh layout to page forward or to reload.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.TestSupport.waitFor;
import static com.quadatro.lease.module.lease.LeaseFlows.click;
import static com.quadatro.lease.module.lease.LeaseFlows.next;
import static com.quadatro.lease.module.lease.LeaseFlows.row;
import static com.quadatro.lease.module.lease.LeaseFlows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.entity.LeaseShopCommentEntity;
import com.quadatro.lease.module.lease.adapter.ShopCommentAdapter;
import com.quadatro.lease.utils.CommCompressionUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets a server instance of its own.
     */
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server, "13900000000");
        // Stores the privacy-policy agreement before any screen opens; commit writes it
        // synchronously, so the value is stored before the next line runs.
        MyApplication.publicPrefs.edit().putInt("is_agree_privacy_policy", 1).commit();
        // Camera and storage permissions are granted in advance, so permission checks in the photo
        // flows pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage is reported as mounted, which commentWithPhoto relies on when it writes a
        // picture into the public Pictures directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ShopInfoActivity openShop() {
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class)).setup().get();
        // setup() returns once the activity is resumed, but the comments arrive asynchronously;
        // waiting for a non-empty list ensures the first page has loaded before a test acts on it.
        waitFor(() -> !comments(shop).isEmpty());
        return shop;
    }

    private static List<LeaseShopCommentEntity.DataBeanX.DataBean> comments(ShopInfoActivity shop) {
        // Reads the list the adapter currently holds, so every call reflects the latest load,
        // refresh or appended page.
        return ((ShopCommentAdapter) shop.rvComments.getAdapter()).getData();
    }

    /** Picks the photo source in the action sheet and answers with what the picker screen returns. */
    private static void addPhoto(android.app.Activity screen, RecyclerView photos, int source) {
        click((View) row(photos, photos.getAdapter().getItemCount() - 1, R.id.iv_img).getParent());   // the add tile
        // Tapping the tile opens an action-sheet dialog; source picks its row: 0 leads to the
        // camera shutter and 1 to the album grid, as the branch below shows.
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv_action_sheet);
        click(row(sheet, source, R.id.tv_action_sheet_item));
        // The screen started the picker for a result, so that intent is taken and used to build
        // the picker activity directly.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // The picker's first content child: its child 0 is the shutter in camera mode or the top
        // bar in album mode, and its child 1 is the picture grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        if (source == 0) {
            click(root.getChildAt(0));                                  // shutter
        } else {
            ((GridView) root.getChildAt(1)).performItemClick(null, 1, 1);       // first picture (0 is the camera)
            click(((ViewGroup) root.getChildAt(0)).getChildAt(2));      // 完成
        }
        // Hands the picker's result code and intent back to the calling screen as if the picker
        // had returned, which is how the photo reaches that screen's list.
        shadowOf(screen).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** J6: home shop card -> shop info, comment tabs, like / dislike / reply, call, navigate. */
    @Test
    public void shopInfoFromHome() {
        // Starts on the home screen and reaches the shop through its shop card, then checks the
        // name and both tab counts once two comments have loaded.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(index.findViewById(R.id.cv_shop_info));
        ShopInfoActivity shop = next(index, ShopInfoActivity.class);
        waitFor(() -> comments(shop).size() == 2);
        assertEquals("趣租数码旗舰店", text(shop.tvShopName));
        assertEquals("评价（2）", text(shop.rbTab1));
        assertEquals("晒图（1）", text(shop.rbTab2));

        // The second tab lists only comments with pictures: one here, carrying one image.
        click(shop.rbTab2);
        waitFor(() -> comments(shop).size() == 1);
        assertEquals(1, comments(shop).get(0).getImages_list().size());

        // Like, then dislike, on the same comment; the counts afterwards, 0 likes and 1 dislike,
        // show that the dislike replaced the like.
        click(row(shop.rvComments, 0, R.id.ll_zan));
        waitFor(() -> comments(shop).get(0).getIs_like() == 1);
        click(row(shop.rvComments, 0, R.id.ll_cai));
        waitFor(() -> comments(shop).get(0).getIs_dislike() == 1);
        assertEquals("0", text(row(shop.rvComments, 0, R.id.tv_zan)));
        assertEquals("1", text(row(shop.rvComments, 0, R.id.tv_cai)));

        // The reply dialog appears asynchronously, so the test waits for its input field; that
        // field's root view is then used to reach the send button.
        click(row(shop.rvComments, 0, R.id.ll_comment));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_comment) != null);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_comment).getRootView();
        ((TextView) dialog.findViewById(R.id.et_comment)).setText("谢谢支持");
        click(dialog.findViewById(R.id.tv_send));
        waitFor(() -> comments(shop).get(0).getSon_list().size() == 1);
        // The reply appears as the first row of the nested reply list inside the comment's row.
        assertEquals("谢谢支持", text(row((RecyclerView) row(shop.rvComments, 0, R.id.rv_comments), 0, R.id.tv_msg)));

        // Calling first asks for confirmation; confirming starts a dial intent with the shop's
        // number.
        click(shop.findViewById(R.id.ll_call));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-86001234", dial.getDataString());

        click(shop.findViewById(R.id.ll_address));   // no map app installed: directions in the browser
        // Only the browser path is checked: the started intent's data must carry the shop's
        // coordinates as the destination.
        assertTrue(shadowOf(shop).getNextStartedActivity().getDataString().contains("destination=latlng:22.541,113.953"));
    }

    /** Ten comments a page: pulling up at the end of the list adds page 2 to page 1; after a pull-down or a tab switch reloads page 1, it pages again. */
    @Test
    public void commentsArePaged() {
        // Nine more comments are posted and awaited, giving 2 + 9 = 11 in total, so a first page
        // of ten leaves one for page 2.
        for (int k = 0; k < 9; k++) {
            TestSupport.await(com.quadatro.lease.api.ApiModel.getInstance().submitShopComment("comment_add_save", "", "评价" + k, 5f, "", ""));
        }
        ShopInfoActivity shop = openShop();
        // The first page holds ten, while the tab count reports all eleven.
        assertEquals(10, comments(shop).size());
        assertEquals("评价（11）", text(shop.rbTab1));
        // Pulling up appends page 2 (10 + 1 = 11); pulling down reloads page 1 and drops back to
        // 10; the next pull up must load page 2 again, so paging starts over after a refresh.
        pull(shop, -300);
        waitFor(() -> comments(shop).size() == 11);
        pull(shop, 300);
        waitFor(() -> comments(shop).size() == 10);
        pull(shop, -300);
        waitFor(() -> comments(shop).size() == 11);
        click(shop.rbTab2);                         // one page: marked "no more"
        waitFor(() -> comments(shop).size() == 1);
        // Going back to the first tab reloads page 1; the pull that follows shows that the picture
        // tab's "no more" state did not carry over.
        click(shop.rbTab1);
        waitFor(() -> comments(shop).size() == 10);
        pull(shop, -300);
        waitFor(() -> comments(shop).size() == 11);
    }

    /** Drags the list by dy from its end: up (dy < 0) from the bottom, down from the top. */
    private static void pull(ShopInfoActivity shop, int dy) {
        ViewGroup srl = shop.srl;   // header first, footer last: both hidden once the last refresh or load finished
        // Waits until the previous refresh or load has finished, as the hidden header and footer
        // show, so each drag starts a new one.
        waitFor(() -> srl.getChildAt(0).getVisibility() == View.GONE && srl.getChildAt(srl.getChildCount() - 1).getVisibility() == View.GONE);
        // An up-drag starts with the inner scroll view at the bottom, since 100000 lies past any
        // content height and scrollTo clamps it. A down-drag starts at the top. The layout reads
        // these as load-more or refresh.
        shop.scrollView.scrollTo(0, dy < 0 ? 100000 : 0);
        long t = SystemClock.uptimeMillis();
        // Down at y = 600, a move two thirds of the way, then up at 600 + dy; for dy = -300 that
        // gives 600, 400 and 300, an upward drag of 300 px, all stamped with the same time t.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 600 + dy * 2 / 3}, {MotionEvent.ACTION_UP, 600 + dy}}) {
            shop.srl.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // Runs the main-looper tasks that the release posted, such as starting the refresh or the
        // load.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J7: shop info -> 发表评价: stars, text, a picture from the album (compressed, uploaded) -> saved as the shop's comment. */
    @Test
    public void commentWithPhoto() throws IOException {
        // Writes a small file into the public Pictures directory so the album grid has a picture
        // to offer at position 1.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shop.jpg"))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        }
        ShopInfoActivity shop = openShop();
        click(shop.cvAddComment);
        SubmitCommentActivity submit = next(shop, SubmitCommentActivity.class);
        assertEquals("趣租数码旗舰店", text(submit.tvGoodsName));
        // Source 1 takes the album path: the first picture in the grid, then the finish button.
        addPhoto(submit, submit.rvPhotoList, 1);
        assertEquals(2, submit.rvPhotoList.getAdapter().getItemCount());   // the photo and the add tile
        submit.srb.setRating(4);
        submit.etRemark.setText("店员很热情");
        click(submit.btnSubmit);
        // Submitting compresses and uploads the photo, then saves the comment; the screen finishes
        // after that succeeds.
        waitFor(submit::isFinishing);
        assertEquals("评价成功", TestSupport.latestToast());

        // A freshly opened shop screen reloads: the new comment comes first of three, with its
        // text, a rating of 4 and one stored image.
        ShopInfoActivity again = openShop();
        waitFor(() -> comments(again).size() == 3);
        LeaseShopCommentEntity.DataBeanX.DataBean saved = comments(again).get(0);
        assertEquals("店员很热情", saved.getContent());
        assertEquals(4f, saved.getStar_num(), 0);
        assertEquals(1, saved.getImages_list().size());
    }

    /** J7/J8: a picture that cannot be compressed is reported once, as an error on the main thread, and never as a success. */
    @Test
    public void photoThatCannotBeCompressedIsOnlyAnError() {
        // The callbacks may run on another thread, so events are collected in a thread-safe list.
        List<String> events = new CopyOnWriteArrayList<>();
        // The path names no existing file, so compression has to fail.
        CommCompressionUtils.compress(RuntimeEnvironment.getApplication(), "/no/such/shop.jpg", new CommCompressionUtils.OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String source) {
                events.add("success");
            }

            @Override
            public void onError(Throwable e) {
                // Records which thread delivered the error, so an error reported off the main
                // thread fails the equality check below.
                events.add(Looper.myLooper() == Looper.getMainLooper() ? "error" : "error off the main thread");
            }
        });
        waitFor(() -> !events.isEmpty());
        // After the first event arrives, the list must be exactly one main-thread "error"; a
        // "success" in its place would not match.
        assertEquals(Arrays.asList("error"), events);
    }

    /** J8: shop info -> 投诉商户: content, demand and a camera photo -> the complaint is saved with the uploaded picture. */
    @Test
    public void complaintWithPhoto() {
        ShopInfoActivity shop = openShop();
        click(shop.tvShopComplaint);
        ComplaintsActivity complaint = next(shop, ComplaintsActivity.class);
        assertEquals("趣租数码旗舰店", text(complaint.tvShopName));
        // Submitting with no complaint content is refused with a toast.
        click(complaint.btnSubmit);
        assertEquals("请输入投诉内容", TestSupport.latestToast());

        // Source 0 takes the camera path: the picker's shutter produces the photo.
        addPhoto(complaint, complaint.rvPhoto, 0);
        complaint.etContent.setText("押金迟迟不退");
        complaint.etRemark.setText("尽快退还押金");
        click(complaint.btnSubmit);
        // The screen finishes once the complaint has been saved.
        waitFor(complaint::isFinishing);
        assertEquals("投诉成功", TestSupport.latestToast());
        assertTrue(complaint.joinPhotoIds().matches("\\d+"));   // the uploaded picture's id went with it
    }
}
