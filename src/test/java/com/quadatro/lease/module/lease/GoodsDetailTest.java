package com.quadatro.lease.module.lease;

import static com.quadatro.lease.TestSupport.waitFor;
import static com.quadatro.lease.module.lease.LeaseFlows.click;
import static com.quadatro.lease.module.lease.LeaseFlows.row;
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

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        MyApplication.publicPrefs.edit().putInt("is_agree_privacy_policy", 1).putInt("defaultShopId", 1).commit();
    }

    @After
    public void tearDown() {
        BottomDialogUtil.getInstance().dismiss();
        server.stop();
    }

    private static GoodsDetailActivity openGoods(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", id);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.tvGoodsName.getText().length() > 0);
        return detail;
    }

    /** The row of the spec dialog for one attribute (颜色, 内存, 租期), laid out. */
    private static RecyclerView specRow(int attr) {
        return (RecyclerView) row(BottomDialogUtil.getInstance().getContentView().findViewById(R.id.product_attr_recyclerView), attr, R.id.rv_attr_vals);
    }

    /** Taps a value of an attribute in the open spec dialog and waits for the re-priced answer. */
    private static void tap(int attr, int value) {
        click((View) row(specRow(attr), value, R.id.tv_attr_val).getParent());
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    private static CharSequence price() {
        return ((TextView) BottomDialogUtil.getInstance().getContentView().findViewById(R.id.product_attr_price)).getText();
    }

    private static void confirm() {
        click(BottomDialogUtil.getInstance().getContentView().findViewById(R.id.product_attr_confirm));
    }

    /** J9: home goods grid -> detail (banner, deposit, comments, pictures, zoom preview) -> spec and period -> order. */
    @Test
    public void chooseSpecAndPeriodFromHome() {
        TestSupport.login(server, "13900000000");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> index.rvGoodsList.getAdapter().getItemCount() == 2);
        click((View) row(index.rvGoodsList, 0, R.id.index_product_pic).getParent());
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("id"));

        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.tvGoodsName.getText().length() > 0);
        assertEquals("苹果 iPhone 15", detail.tvGoodsName.getText().toString());
        assertEquals("1/3", detail.tvBannerNumber.getText().toString());
        assertEquals(View.VISIBLE, detail.llDeposit.getVisibility());
        assertEquals("¥2000", detail.tvDepositMoney.getText().toString());
        assertEquals("用户评价（1）", detail.tvCommentCount.getText().toString());
        assertEquals(2, detail.rvImgDetail.getAdapter().getItemCount());

        // a description picture opens the zoomed preview at that picture
        click((View) row(detail.rvImgDetail, 1, R.id.product_info_desc_pic).getParent());
        assertEquals("cc.shinichi.library.view.ImagePreviewActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ImagePreview.getInstance().getIndex());
        assertEquals(((BaseQuickAdapter<?, ?>) detail.rvImgDetail.getAdapter()).getData(), ImagePreview.getInstance().getImageList());

        click(detail.findViewById(R.id.btn_now_buy));
        waitFor(() -> BottomDialogUtil.getInstance().isShowing());
        assertEquals("269.10起", price().toString());
        tap(0, 0);                              // 黑色
        tap(0, 1);                              // 蓝色 replaces 黑色
        tap(1, 1);                              // 256G (+50 a month)
        assertEquals("349.00", price().toString());
        assertEquals("库存：2件", ((TextView) BottomDialogUtil.getInstance().getContentView().findViewById(R.id.product_inventory_text)).getText().toString());
        tap(2, 2);                              // 12个月 (0.9 of the monthly rent)
        assertEquals("314.10", price().toString());
        assertEquals("已选：蓝色,256G,12个月", ((TextView) BottomDialogUtil.getInstance().getContentView().findViewById(R.id.product_attr_text)).getText().toString());

        confirm();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(Arrays.asList("101", "12,22,", "3"),
                Arrays.asList(order.getStringExtra("id"), order.getStringExtra("speid_str"), order.getStringExtra("cycle_id")));
    }

    /** Confirming needs a login, then a value for every attribute and a rental period. */
    @Test
    public void confirmNeedsLoginAndEveryChoice() {
        GoodsDetailActivity detail = openGoods("201");
        click(detail.findViewById(R.id.rl_gspe_choose));
        tap(0, 0);
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login(server, "13900000000");
        confirm();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("请选择规格参数", TestSupport.latestToast());
        tap(1, 0);
        confirm();
        assertEquals("51,", shadowOf(detail).getNextStartedActivity().getStringExtra("speid_str"));
    }
}
