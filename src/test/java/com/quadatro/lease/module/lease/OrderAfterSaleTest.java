/*
 * Robolectric tests that drive the after-sale screens (order list, order detail, pay log, cancel,
 * exit rent, renewal) against a local API server started fresh for each test. setUp logs in,
 * certifies and saves an address with an emergency contact, and the helpers order, paid and
 * renting build orders one state further each: they call ApiModel, then post as the payment
 * provider or the shop. Every screen opened through open is kept in opened, and tearDown destroys
 * them in reverse. tearDown also clears the Alipay result and the Rx hooks, so no test sees
 * another's state. The view helpers idle the main looper or force a layout, so assertions read
 * settled views.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.TestSupport.await;
import static com.quadatro.lease.TestSupport.latestToast;
import static com.quadatro.lease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.entity.LeaseMyOrderListEntity;
import com.quadatro.lease.entity.LeaseMyOrderLogEntity;
import com.quadatro.lease.module.comm.CashierActivity;
import com.quadatro.lease.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apiserver.StubApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * J13-J17: my orders (from home), order detail and its status actions, pay log, cancel before
 * pickup, exit rent, renewal; orders are made through ApiModel as the ordering screens make them
 * and moved by the shop through the server's merchant/order path.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAfterSaleTest {
    /**
     * One number serves login, certification and the later lookups of SMS codes sent to it; those
     * lookups only find codes for this number.
     */
    private static final String MOBILE = "13900000000";
    private StubApiServer server;
    /**
     * Every controller opened by a test, oldest first; manual builds such as the list in
     * exitRentNavigateCallAndSubmit are added here too, so tearDown reaches them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The server must run before login, which goes through it.
        server = TestSupport.startServer();
        TestSupport.login(server, MOBILE);
        TestSupport.certify(MOBILE);
        // Saved once per test so every order has an address and an emergency contact;
        // OrderFlowTest shows the server refusing to take rent without a contact.
        await(ApiModel.getInstance().saveOrderAddress("save", "广东省", "深圳市", "南山区", "科技路1号",
                "[{\"urgent_name\":\"李四\",\"urgent_phone\":\"13700000009\",\"tag\":\"ZB\"}]", ""));
    }

    @After
    public void tearDown() {
        // Walks the list backwards so a screen started from another (a renewal from its detail) is
        // destroyed before the one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // Clears the Alipay result a test set, so the next test starts with none.
        PayTask.setResultStatus(null);
        // Undoes the computation scheduler swap made in renewalByRentLoanThenFirstPeriodByCard.
        RxJavaHooks.reset();
        server.stop();
    }

    /** An unpaid 3-month order of goods 101 (black, 128G), 299.00 a month. */
    private static String order() {
        // Returns only the order number, which every later helper and screen uses as the key of
        // the order.
        return await(ApiModel.getInstance().createLeaseOrder("101", "11,21,", "1", 0, 2, "", "xd")).getData().getOrder_sn();
    }

    /** First rent paid by Alipay, settled by the provider's notify: waiting for pickup. */
    private String paid() {
        String sn = order();
        // Pay type 2 is the way the doc comment calls Alipay; the call alone leaves the order
        // unpaid until the notify below settles it by order_sn.
        await(ApiModel.getInstance().payOrder("101", sn, 2, "", "pay_zujin"));
        post("index/pay/notify", "order_sn", sn);
        return sn;
    }

    /** Picked up at the shop with its pickup code: renting. */
    private String renting() {
        String sn = paid();
        // The pickup code is read back from the order info rather than assumed, then posted by the
        // shop as a pickup.
        post("merchant/order", "dopost", "pickup", "th_ma", await(ApiModel.getInstance().getMyOrderInfo(sn)).getData().getTh_ma());
        return sn;
    }

    /** An unsigned call of another party (payment provider, shop staff). */
    private void post(String path, String... kv) {
        FormBody.Builder body = new FormBody.Builder();
        // kv alternates key and value: ("dopost", "pickup", "th_ma", code) gives two form fields;
        // an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        // The response is closed by try-with-resources, and the check is a text prefix, so the
        // body must begin exactly with the code field set to 200.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(body.build()).build()).execute()) {
            assertTrue(r.body().string().startsWith("{\"code\":200"));
        } catch (java.io.IOException e) {
            // Turned into an AssertionError so a network failure fails the test without every
            // caller declaring IOException.
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned activity has already begun
        // loading.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens what the screen started last, as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once; with nothing started the getComponent call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private OrderDetailActivity detail(String sn) {
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(MyApplication.instance, OrderDetailActivity.class).putExtra("order_sn", sn));
        // A non-empty status text is taken as the sign that the order info has loaded.
        waitFor(() -> detail.tvOrderStatus.length() > 0);
        return detail;
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs the work the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A downward drag past the header height on the refresh layout. */
    private static void pullToRefresh(View srl) {
        // There is no MOVE event: the jump from y 0 at DOWN to y 3000 at UP is the whole drag
        // distance.
        srl.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        srl.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 3000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() {
        // Assumes a dialog is showing with a confirm view.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Text of the view with that id in the dialog shown last, or "". */
    private static String dialogText(int id) {
        // Yields "" while no dialog or no such view exists, so waitFor can poll this before the
        // dialog appears.
        View v = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(id);
        return v == null ? "" : text(v);
    }

    /** The row at position, after laying the list out. */
    private static View item(RecyclerView rv, int position) {
        // A RecyclerView with no parent is never laid out, so it is measured 1080 wide and up to
        // 5000 high here; only rows that fit in that height get view holders, and a position
        // beyond them throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView rv, int position, int id) {
        return item(rv, position).findViewById(id);
    }

    private static List<?> data(RecyclerView rv) {
        // Reads the adapter's data list, not the rows, so it works before any layout.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** Ids of the bottom buttons the detail shows (with their bar). */
    private static List<Integer> actions(OrderDetailActivity d) {
        List<Integer> shown = new ArrayList<>();
        // This order fixes the order of the result, and the tests compare with lists in the same
        // order.
        int[] ids = {R.id.btn_bottom_cancel_order, R.id.btn_bottom_pay_rent, R.id.btn_bottom_apply_cancel, R.id.btn_bottom_thcode,
                R.id.btn_bottom_apply_exit, R.id.btn_bottom_renewal, R.id.btn_bottom_cancel_apply_exit, R.id.ll_link_shop,
                R.id.btn_bottom_cancel_cancel_order, R.id.btn_bottom_link_shop, R.id.btn_bottom_comment};
        // isShown also needs every ancestor visible, so a button inside a hidden bar does not
        // count.
        for (int id : ids) if (d.findViewById(id).isShown()) shown.add(id);
        return shown;
    }

    private static List<Integer> ids(Integer... ids) {
        return java.util.Arrays.asList(ids);
    }

    /** J13: home "我的订单" -> orders by state: 进行中 (newest first) and 已完成; a row opens its detail. */
    @Test
    public void myOrdersFromHomeByState() {
        // Three orders in three states: unpaid, renting, and one cancelled by the user.
        String unpaid = order();
        String rent = renting();
        String cancelled = order();
        await(ApiModel.getInstance().submitOrderAction(cancelled, "cancel_order"));

        IndexActivity home = open(IndexActivity.class, new Intent(MyApplication.instance, IndexActivity.class));
        click(home.findViewById(R.id.ll_my_order));
        OrderListActivity list = next(home, OrderListActivity.class);
        // Only the unpaid and renting orders are active; the renting one was made later, so newest
        // first puts it at 0.
        waitFor(() -> data(list.rvOrderActive).size() == 2);
        assertEquals(rent, ((LeaseMyOrderListEntity.DataBeanX.JxzBean) data(list.rvOrderActive).get(0)).getOrder_sn());
        assertEquals(unpaid, ((LeaseMyOrderListEntity.DataBeanX.JxzBean) data(list.rvOrderActive).get(1)).getOrder_sn());
        assertEquals("租赁中", text(row(list.rvOrderActive, 0, R.id.tv_order_status)));
        assertEquals("租期：3个月", text(row(list.rvOrderActive, 1, R.id.tv_rent_date)));
        // The cancelled order lands in the done list, which is filled but hidden while tab 0 is
        // selected.
        assertEquals(1, data(list.rvOrderDone).size());
        assertFalse(list.rvOrderDone.isShown());

        // Selecting tab 1 swaps which list is shown, as the next two assertions check.
        list.tabLayout.getTabAt(1).select();
        assertTrue(list.rvOrderDone.isShown());
        assertFalse(list.rvOrderActive.isShown());
        assertEquals("已取消", text(row(list.rvOrderDone, 0, R.id.tv_order_status)));
        click(item(list.rvOrderDone, 0));
        // Only the intent is checked; the detail itself is not opened.
        assertEquals(cancelled, shadowOf(list).getNextStartedActivity().getStringExtra("order_sn"));
    }

    /** J14: a paid order shows its state, the pickup code, the log tab and the pay log. */
    @Test
    public void detailShowsPickupCodeLogAndPayLog() {
        String sn = paid();
        OrderDetailActivity d = detail(sn);
        assertEquals("待取货", d.tvOrderStatus.getText().toString());
        assertEquals("请凭提货码到店取货", d.tvOrderStatusTip.getText().toString());
        // A paid order offers only apply-cancel and the pickup code.
        assertEquals(ids(R.id.btn_bottom_apply_cancel, R.id.btn_bottom_thcode), actions(d));

        click(d.btnBottomThcode);
        // The expected code comes from the server, so the test does not depend on how it is
        // generated.
        String code = await(ApiModel.getInstance().getMyOrderInfo(sn)).getData().getTh_ma();
        assertEquals(code, text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_code)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qr_colse));

        RecyclerView log = d.findViewById(R.id.rv_order_log);
        // Two log entries for a paid order; the newest, the rent payment, is first.
        waitFor(() -> data(log).size() == 2);
        assertEquals("支付租金", ((LeaseMyOrderLogEntity.DataBean.LogBean) data(log).get(0)).getOpt_type_text());
        assertEquals("支付宝 ￥299.00", text(row(log, 0, R.id.order_log_remark_item)));

        assertEquals(sn, text(d.findViewById(R.id.base_msg_order_sn)));
        click(d.findViewById(R.id.base_msg_pay_log_layout));
        OrderPayLogActivity payLog = next(d, OrderPayLogActivity.class);
        RecyclerView rows = payLog.findViewById(R.id.rv_pay_log);
        assertEquals(1, data(rows).size());
        assertEquals("首期租金", text(row(rows, 0, R.id.base_msg_newest_title)));
        assertEquals("299.00", text(row(rows, 0, R.id.base_msg_newest_money)));
    }

    /** 立即支付 on an unpaid order, by Alipay: its notify settles the rent, and the detail reloads as waiting for pickup. */
    @Test
    public void payRentFromDetailByAlipay() {
        OrderDetailActivity d = detail(order());
        assertEquals("待支付", d.tvOrderStatus.getText().toString());
        click(d.btnBottomPayRent);
        ChoosePayTypeActivity pay = next(d, ChoosePayTypeActivity.class);
        // With one way already listed, nothing needs expanding before paying.
        waitFor(() -> data(pay.rvPayType).size() == 1);                                    // Alipay preselected
        // Set before the click, so the Alipay call made by that click gets this status.
        PayTask.setResultStatus("9000");
        click(pay.btnNext);
        waitFor(pay::isFinishing);
        assertEquals("支付成功", latestToast());
        // Robolectric does not deliver results between activities, so the pay screen's result is
        // handed to the detail by hand; that is what makes the detail reload.
        shadowOf(d).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitFor(() -> "待取货".contentEquals(d.tvOrderStatus.getText()));
        assertEquals(ids(R.id.btn_bottom_apply_cancel, R.id.btn_bottom_thcode), actions(d));
    }

    /** The bottom actions each state offers; cancelling an unpaid order from them reloads it as cancelled. */
    @Test
    public void actionsFollowTheOrderState() {
        // Five orders in five states: the renting one with an exit request is returning, the paid
        // one with a cancel request is cancelling, and done is renting, asked to exit, then
        // returned by the shop.
        String unpaid = order();
        String returning = renting();
        await(ApiModel.getInstance().submitExtension(CommUtil.getInstance().getUid(), 1, returning, "tijiao", 0, "order_sqtz"));
        String cancelling = paid();
        await(ApiModel.getInstance().submitRemark(cancelling, "order_sqtd", "tijiao", "1", ""));
        String done = renting();
        await(ApiModel.getInstance().submitExtension(CommUtil.getInstance().getUid(), 1, done, "tijiao", 0, "order_sqtz"));
        post("merchant/order", "dopost", "return", "order_sn", done);

        // A fresh renting order, with no request on it.
        assertEquals(ids(R.id.btn_bottom_apply_exit, R.id.btn_bottom_renewal), actions(detail(renting())));
        assertEquals(ids(R.id.btn_bottom_cancel_apply_exit, R.id.ll_link_shop), actions(detail(returning)));
        assertEquals(ids(R.id.btn_bottom_cancel_cancel_order), actions(detail(cancelling)));
        assertEquals(ids(R.id.btn_bottom_link_shop, R.id.btn_bottom_comment), actions(detail(done)));

        OrderDetailActivity d = detail(unpaid);
        assertEquals(ids(R.id.btn_bottom_cancel_order, R.id.btn_bottom_pay_rent), actions(d));
        click(d.btnBottomCancelOrder);
        confirmDialog();
        waitFor(() -> "已取消".contentEquals(d.tvOrderStatus.getText()));
        // A cancelled order shows no bottom actions at all.
        assertEquals(ids(), actions(d));
    }

    /** J15: a paid order asks to cancel with a reason; the request is pending on the server and in the detail. */
    @Test
    public void applyCancelBeforePickup() {
        String sn = paid();
        OrderDetailActivity d = detail(sn);
        click(d.btnBottomApplyCancel);
        ApplyOrderCancelActivity cancel = next(d, ApplyOrderCancelActivity.class);
        // The rent shown is 299, with no decimals, once the order has loaded.
        waitFor(() -> "299".contentEquals(cancel.tvRentMoney.getText()));

        click(cancel.findViewById(R.id.btn_submit));
        // Submitting without a reason is refused with a toast.
        assertEquals("请选择退单原因", latestToast());
        click(cancel.findViewById(R.id.ll_choose_cause));
        ViewGroup content = cancel.findViewById(android.R.id.content);
        // The picker is the last child added to the content view; its panel's child 0 is a bar
        // whose last child is the confirm button, and child 1 holds the NumberPicker. A change to
        // that layout breaks this navigation.
        ViewGroup panel = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).setValue(1);
        click(((ViewGroup) panel.getChildAt(0)).getChildAt(((ViewGroup) panel.getChildAt(0)).getChildCount() - 1)); // 确定
        assertEquals("信息填写错误", cancel.tvCause.getText().toString());
        cancel.etRemark.setText("地址填错了");
        click(cancel.findViewById(R.id.btn_submit));

        waitFor(cancel::isFinishing);
        assertEquals("提交成功，请等待商家审核", latestToast());
        waitFor(() -> "取消申请中".contentEquals(d.tvOrderStatus.getText()));
        assertEquals(ids(R.id.btn_bottom_cancel_cancel_order), actions(d));
        RecyclerView log = d.findViewById(R.id.rv_order_log);
        // The log remark joins the reason and the remark with a full-width colon.
        waitFor(() -> "信息填写错误：地址填错了".equals(((LeaseMyOrderLogEntity.DataBean.LogBean) data(log).get(0)).getRemark()));
    }

    /** J16: exit rent of a renting order: the store, navigation, call, then the request in detail and list. */
    @Test
    public void exitRentNavigateCallAndSubmit() {
        String sn = renting();
        // The list is opened first so it sits under the detail like the real back stack, and is
        // resumed later to check its refresh.
        ActivityController<OrderListActivity> back = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(MyApplication.instance, OrderListActivity.class)).setup();
        opened.add(back);
        OrderListActivity list = back.get();
        waitFor(() -> data(list.rvOrderActive).size() == 1);
        OrderDetailActivity d = detail(sn);
        click(d.btnBottomApplyExit);
        // The detail starts the exit screen only after an async step; peek waits without taking
        // the intent, so next can still take it.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        ApplyExitRentActivity exit = next(d, ApplyExitRentActivity.class);
        waitFor(() -> exit.createYmzcOrderLocName.length() > 0);
        assertEquals("趣租数码旗舰店", exit.createYmzcOrderLocName.getText().toString());
        // The order is within its term, so the overtime section stays hidden.
        assertEquals(View.GONE, exit.exitRentOverTimeLayout.getVisibility());

        click(exit.findViewById(R.id.create_ymzc_order_locNavi));
        Intent map = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The data string is also the failure message, so a mismatch prints the whole map link.
        assertTrue(map.getDataString(), map.getDataString().contains("destination=latlng:22.541,113.953"));
        click(exit.findViewById(R.id.create_ymzc_order_locCall));
        // The call goes through a confirm dialog before the dial intent is started.
        confirmDialog();
        assertEquals("tel:0755-86001234", shadowOf(exit).getNextStartedActivity().getDataString());

        click(exit.exitRentSubmit);
        waitFor(exit::isFinishing);
        waitFor(() -> "退租申请中".contentEquals(d.tvOrderStatus.getText()));
        assertEquals(ids(R.id.btn_bottom_cancel_apply_exit, R.id.ll_link_shop), actions(d));
        // Drives the list through pause, stop, restart, start and resume, as leaving the detail
        // would, so it can reload.
        back.pause().stop().restart().start().resume(); // back to the list
        waitFor(() -> "退租申请中".equals(((LeaseMyOrderListEntity.DataBeanX.JxzBean) data(list.rvOrderActive).get(0)).getOrder_txt()));
    }

    /** J16 with an overtime fee: paid at the cashier (503) by Alipay, the screen reloads without it, then 确认退租. */
    @Test
    public void exitRentAfterPayingOvertimeFee() {
        String sn = paid();
        // Backdating the pickup by three months and ten days makes the order ten days overdue.
        post("merchant/order", "dopost", "pickup", "th_ma", await(ApiModel.getInstance().getMyOrderInfo(sn)).getData().getTh_ma(),
                "date", LocalDate.now().minusMonths(3).minusDays(10).toString());             // its 3 months ended 10 days ago
        ApplyExitRentActivity exit = open(ApplyExitRentActivity.class,
                new Intent(MyApplication.instance, ApplyExitRentActivity.class).putExtra("order_sn", sn));
        waitFor(() -> exit.exitRentOverTimeLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, data(exit.rvChaoshiList).size());                                    // 超时天数, 超时费用
        // The exit cannot be submitted while the fee is unpaid.
        assertEquals(View.GONE, exit.exitRentSubmit.getVisibility());

        click(exit.exitRentPayBtu);
        CashierActivity cashier = next(exit, CashierActivity.class);
        click(cashier.findViewById(R.id.ll_ins_agree));
        click(cashier.findViewById(R.id.pay_aliPay_layout));
        PayTask.setResultStatus("9000");
        TestSupport.forgetLastClick();
        click(cashier.findViewById(R.id.pay_order_btu));
        // The cashier must close before its result can be handed back.
        LeaseFlows.awaitClosed(cashier);
        // Delivered by hand as in payRentFromDetailByAlipay; the exit screen then reloads without
        // the fee.
        shadowOf(exit).receiveResult(cashier.getIntent(), shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        waitFor(() -> exit.exitRentSubmit.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, exit.exitRentOverTimeLayout.getVisibility());
        assertEquals(0, data(exit.rvChaoshiList).size());

        click(exit.exitRentSubmit);
        waitFor(exit::isFinishing);
        assertEquals("退租申请中", detail(sn).tvOrderStatus.getText().toString());
    }

    /** J17 and the period sums: each period prices months x monthly rent; paying one extends the order. */
    @Test
    public void renewalPeriodsPricedAndPaid() {
        String sn = renting();
        OrderDetailActivity d = detail(sn);
        // End date before renewal, compared after paying to see it move.
        String end = text(d.findViewById(R.id.tv_expiration_time));
        click(d.btnBottomRenewal);
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        OrderRenewalActivity renewal = next(d, OrderRenewalActivity.class);
        waitFor(() -> renewal.renewalProductBalance.length() > 0);
        assertEquals("苹果 iPhone 15", renewal.renewalProductName.getText().toString());
        // Three period cells; cell 0 is preselected, giving 3 x 299.00.
        assertEquals(3, data(renewal.renewalProductRecyclerview).size());
        assertEquals("¥897.00", renewal.renewalProductBalance.getText().toString());       // 3 x 299.00
        String[] sums = {"¥1704.30", "¥3229.20"};                                           // 6 x 284.05, 12 x 269.10
        for (int k = 1; k <= 2; k++) {
            // Copied to an effectively final local so the lambda can use it.
            int cell = k;
            click(row(renewal.renewalProductRecyclerview, cell, R.id.renewal_time_item));
            waitFor(() -> sums[cell - 1].contentEquals(renewal.renewalProductBalance.getText()));
        }
        assertEquals("立即支付", renewal.btnNext.getText().toString());                      // Alipay preselected

        PayTask.setResultStatus("9000");
        click(renewal.btnNext);
        waitFor(renewal::isFinishing);
        assertEquals("续租成功", latestToast());
        // The detail is refreshed by a pull after the renewal screen finishes.
        pullToRefresh(d.srl);
        waitFor(() -> !end.equals(text(d.findViewById(R.id.tv_expiration_time))));
        RecyclerView log = d.findViewById(R.id.rv_order_log);
        // The last cell chosen, index 2, is the 12-month period, so the newest log names 12
        // months.
        waitFor(() -> "续租12个月".equals(((LeaseMyOrderLogEntity.DataBean.LogBean) data(log).get(0)).getOpt_type_text()));
    }

    /** Renewal by bank rent loan: reviewed, confirmed by the SMS code, then the card page pays that loan's first period. */
    @Test
    public void renewalByRentLoanThenFirstPeriodByCard() {
        // The loan review poll waits on the computation scheduler, so swapping in a TestScheduler
        // keeps it still until advanceTimeBy.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);                                     // the loan review poll
        String uid = CommUtil.getInstance().getUid();
        int shop = CommUtil.getInstance().getDefaultShopId();
        // A card bound now is why the bank page below names its bank and hides the add-card row.
        String smsId = await(ApiModel.getInstance().getBankCode(uid, shop, "sendsms", "6222020000000001", MOBILE, "1")).getData().getSms_id();
        await(ApiModel.getInstance().bindBankCard(uid, shop, "add", "6222020000000001", MOBILE, smsId, server.lastSmsCode(MOBILE), "1"));
        OrderRenewalActivity renewal = open(OrderRenewalActivity.class,
                new Intent(MyApplication.instance, OrderRenewalActivity.class).putExtra("order_sn", renting()));
        waitFor(() -> renewal.renewalProductBalance.length() > 0);
        // Expands the pay ways so row 3 exists.
        click(renewal.tvMoreExt);
        click(row(renewal.rvPayType, 3, R.id.ll_pay_type_item));                                // 银行租金贷
        click(renewal.llAgree);
        click(renewal.btnNext);
        waitFor(() -> "银行审核中，请稍后...".equals(dialogText(R.id.tv_title)));
        // Ten seconds move the poll to its next review query, which the server answers as passed.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor(() -> "贷款申请通过".equals(dialogText(R.id.tv_title)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));

        CreateOrderApplyLoanConfirmActivity confirm = next(renewal, CreateOrderApplyLoanConfirmActivity.class);
        // The loan covers the preselected 3-month period, 3 x 299.00.
        waitFor(() -> "¥897.00".contentEquals(confirm.tvMoney.getText()));
        click(confirm.btnGetCode);
        waitFor(() -> String.valueOf(latestToast()).startsWith("验证码已发送"));
        confirm.etvCode.setText(server.lastSmsCode(MOBILE));
        click(confirm.btnSubmit);
        waitFor(confirm::isFinishing);
        BankPayActivity bank = next(confirm, BankPayActivity.class);
        waitFor(() -> "苹果 iPhone 15 续租 租金贷 第1期还款".equals(text(bank.tvMsg)));
        assertEquals("303.49", text(bank.tvMoney));                                              // 299.00 of the 897.00 and 0.5% interest
        assertEquals("工商银行(0001)", text(bank.tvBankName));
        assertEquals(View.GONE, bank.llBankAdd.getVisibility());
        // The renewal must not have complained of a missing period on the way.
        assertFalse("请先选择续租租期".equals(latestToast()));
    }

    /** Renewal with an unpaid overtime fee asks to pay it first; 去支付 opens the cashier (503) for that fee. */
    @Test
    public void renewalAsksToPayOvertimeFeeFirst() {
        String sn = paid();
        // One day overdue is enough for the renewal to ask for the fee first.
        post("merchant/order", "dopost", "pickup", "th_ma", await(ApiModel.getInstance().getMyOrderInfo(sn)).getData().getTh_ma(),
                "date", LocalDate.now().minusMonths(3).minusDays(1).toString());              // its 3 months ended yesterday
        OrderDetailActivity d = detail(sn);
        click(d.btnBottomRenewal);
        waitFor(() -> "您有超时费用未支付，请先支付！".equals(dialogText(R.id.dialog_content)));
        confirmDialog();
        Intent cashier = shadowOf(d).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("chaoshiPay", cashier.getStringExtra("dopost"));
        assertEquals(sn, cashier.getStringExtra("order_sn"));
    }

    /** Renewal of an order paid by WeChat: no way preselected, all four listed; the loan, then a Huabei instalment, puts 合计 back. */
    @Test
    public void renewalPayTypesWithoutPreselection() {
        String sn = order();
        // Pay type 3 is the way the doc comment calls WeChat; the notify and pickup below move the
        // order to renting.
        await(ApiModel.getInstance().payOrder("101", sn, 3, "", "pay_zujin"));
        post("index/pay/notify", "order_sn", sn);
        post("merchant/order", "dopost", "pickup", "th_ma", await(ApiModel.getInstance().getMyOrderInfo(sn)).getData().getTh_ma());
        OrderRenewalActivity renewal = open(OrderRenewalActivity.class,
                new Intent(MyApplication.instance, OrderRenewalActivity.class).putExtra("order_sn", sn));
        waitFor(() -> renewal.renewalProductBalance.length() > 0);
        // All four ways are listed without pressing tvMoreExt.
        assertEquals(4, data(renewal.rvPayType).size());
        click(row(renewal.rvPayType, 3, R.id.ll_pay_type_item));                                // 银行租金贷
        // Choosing the loan relabels the bottom total as the loan amount.
        assertEquals("贷款金额", text(renewal.tvBottomTotalTip));
        click(row((RecyclerView) row(renewal.rvPayType, 2, R.id.rv_hb_installment_grid), 1, R.id.tv_hb_fq_num));   // 花呗 6期
        assertEquals("合计", text(renewal.tvBottomTotalTip));
        // The total stays 897.00, the 3-month default, after leaving the loan.
        assertEquals("897.00", text(renewal.renewalProductBottomBalance));
    }
}
