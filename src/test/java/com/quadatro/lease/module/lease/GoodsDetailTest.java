/*
 * Drives the goods detail screen end to end against a StubApiServer started for each test: from
 * the home goods grid into the detail page, through the bottom spec dialog, and on to the order
 * screen. The helpers read the dialog through the BottomDialogUtil singleton, so every test works
 * with one shared dialog that tearDown must close. tap and price together re-price a choice and
 * read the amount shown once the server has answered. The last test holds back the io scheduler so
 * it can reach the screen before the detail answer arrives.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.TestSupport.waitFor;
import static com.quadatro.lease.module.lease.LeaseFlows.click;
import static com.quadatro.lease.module.lease.LeaseFlows.row;
import static com.quadatro.lease.module.lease.LeaseFlows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.module.user.LoginActivity;
import com.quadatro.lease.utils.BottomDialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import apiserver.StubApiServer;
import cc.shinichi.library.ImagePreview;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The privacy flag at 1 keeps the first-use privacy dialog off the screen. commit writes
        // synchronously, so the activity created right after reads both values.
        MyApplication.publicPrefs.edit().putInt("is_agree_privacy_policy", 1).putInt("defaultShopId", 1).commit();
    }

    @After
    public void tearDown() {
        // Undoes the io scheduler hook that buyBeforeTheDetailAnswers installs, in case that test
        // fails before its own reset. A hook left in place would route later tests' requests to a
        // scheduler nobody triggers.
        RxJavaHooks.reset();
        // The dialog is a singleton that outlives the activity, so it is closed here to keep
        // isShowing from carrying into the next test.
        BottomDialogUtil.getInstance().dismiss();
        server.stop();
    }

    private static GoodsDetailActivity open(Intent intent) {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // A non-empty goods name shows that the detail answer has arrived and been bound, so
        // callers can read the other fields without waiting.
        waitFor(() -> detail.tvGoodsName.getText().length() > 0);
        return detail;
    }

    private static View spec(int id) {
        // Looks views up in the shared bottom dialog's content, so it only works after this screen
        // has built the spec dialog.
        return BottomDialogUtil.getInstance().getContentView().findViewById(id);
    }

    /** Taps a value of an attribute (颜色, 内存..., 租期 last) in the spec dialog and waits for the re-priced answer. */
    private static void tap(int attr, int value) {
        // The outer list holds one row per attribute, and each row has its own inner list of
        // values. The click goes to the value text's parent, which is the value item itself.
        click((View) row((RecyclerView) row((RecyclerView) spec(R.id.product_attr_recyclerView), attr, R.id.rv_attr_vals), value, R.id.tv_attr_val).getParent());
        // The latest dialog right after the tap is taken as the loading indicator of the
        // re-pricing request. Waiting for it to close means the new price has been written.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    private static String price() {
        return text(spec(R.id.product_attr_price));
    }

    /** J9: home goods grid -> detail (banner, deposit, comments, pictures, zoom preview) -> spec and period -> order. */
    @Test
    public void chooseSpecAndPeriodFromHome() {
        TestSupport.login(server, "13900000000");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Two goods in the grid mean the home answer has been bound, so row 0 exists.
        waitFor(() -> index.rvGoodsList.getAdapter().getItemCount() == 2);
        click((View) row(index.rvGoodsList, 0, R.id.index_product_pic).getParent());
        // "101" is the first grid item's goods id, passed on to the detail screen as an extra.
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("id"));

        GoodsDetailActivity detail = open(intent);
        assertEquals("苹果 iPhone 15", text(detail.tvGoodsName));
        // The banner counter starts on the first of three banner pictures.
        assertEquals("1/3", text(detail.tvBannerNumber));
        assertEquals(View.VISIBLE, detail.llDeposit.getVisibility());
        assertEquals("¥2000", text(detail.tvDepositMoney));
        assertEquals("用户评价（1）", text(detail.tvCommentCount));
        assertEquals(2, detail.rvImgDetail.getAdapter().getItemCount());

        // a description picture opens the zoomed preview at that picture
        click((View) row(detail.rvImgDetail, 1, R.id.product_info_desc_pic).getParent());
        // The preview is set up through the ImagePreview singleton, so the picked index 1 and the
        // full picture list are read back from it rather than from the intent.
        assertEquals("cc.shinichi.library.view.ImagePreviewActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ImagePreview.getInstance().getIndex());
        assertEquals(((BaseQuickAdapter<?, ?>) detail.rvImgDetail.getAdapter()).getData(), ImagePreview.getInstance().getImageList());

        click(detail.findViewById(R.id.btn_now_buy));
        waitFor(() -> BottomDialogUtil.getInstance().isShowing());
        // Before any choice, the dialog shows a starting price. 269.10 matches 299.00 (that is,
        // 349.00 less the 50 for 256G) times the 12-month factor of 0.9, which is the cheapest
        // combination.
        assertEquals("269.10起", price());
        tap(0, 0);                              // 黑色
        tap(0, 1);                              // 蓝色 replaces 黑色
        tap(1, 1);                              // 256G (+50 a month)
        // With 256G and no period chosen yet, the price is the plain monthly rent: 299.00 + 50 =
        // 349.00. The colour change does not alter it.
        assertEquals("349.00", price());
        assertEquals("库存：2件", text(spec(R.id.product_inventory_text)));
        tap(2, 2);                              // 12个月 (0.9 of the monthly rent)
        // Once the 12-month period is chosen: 349.00 × 0.9 = 314.10.
        assertEquals("314.10", price());
        assertEquals("已选：蓝色,256G,12个月", text(spec(R.id.product_attr_text)));

        click(spec(R.id.product_attr_confirm));
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // speid_str lists the chosen spec value ids, each followed by a comma ("12,22," for blue
        // and 256G). The period travels separately in cycle_id.
        assertEquals(Arrays.asList("101", "12,22,", "3"),
                Arrays.asList(order.getStringExtra("id"), order.getStringExtra("speid_str"), order.getStringExtra("cycle_id")));
    }

    /** Confirming needs a login, then a value for every attribute and a rental period. */
    @Test
    public void confirmNeedsLoginAndEveryChoice() {
        GoodsDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "201"));
        // The spec row opens the same dialog as the buy button.
        click(detail.findViewById(R.id.rl_gspe_choose));
        tap(0, 0);
        click(spec(R.id.product_attr_confirm));
        // Without a login, confirming sends the user to LoginActivity before any check of the
        // choices.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login(server, "13900000000");
        // The dialog stays open after the login redirect, so confirm is tapped again on the same
        // dialog.
        click(spec(R.id.product_attr_confirm));
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Only one of goods 201's two attributes has a value, so no activity starts and a toast
        // asks for the spec.
        assertEquals("请选择规格参数", TestSupport.latestToast());
        tap(1, 0);
        click(spec(R.id.product_attr_confirm));
        // Attribute 1 of goods 201 is its period, so the spec ids hold only the value chosen from
        // attribute 0.
        assertEquals("51,", shadowOf(detail).getNextStartedActivity().getStringExtra("speid_str"));
    }

    /** Buy tapped while the detail request is still unsent opens the spec dialog. */
    @Test
    public void buyBeforeTheDetailAnswers() {
        TestScheduler io = new TestScheduler();
        // Every io scheduler lookup now yields the TestScheduler, so the detail request is queued
        // and not sent until triggerActions runs.
        RxJavaHooks.setOnIOScheduler(s -> io);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "201")).setup().get();
        click(detail.findViewById(R.id.btn_now_buy));
        // The dialog opens at once, even though the detail has not answered.
        assertTrue(BottomDialogUtil.getInstance().isShowing());
        // The hook is dropped first so later requests run normally. triggerActions then sends the
        // queued detail request, and the wait checks that its late answer still fills the screen.
        RxJavaHooks.reset();
        io.triggerActions();
        waitFor(() -> detail.tvGoodsName.getText().length() > 0);
    }
}
