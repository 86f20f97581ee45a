/*
 * Robolectric tests of placing and paying lease orders: the order form with its deposit, each rent
 * payment way, the bank rent loan's review, confirmation and card repayment, the cashier for fees
 * and fines, and a full round trip through WeChat. The server, login, certification, order
 * creation, posts and view helpers come from LeaseFlows by static import. setUp starts them and
 * swaps the computation scheduler for clock, so review polls and SMS countdowns move only when a
 * test advances it. tearDown undoes that, clears the Alipay result and stops the server. WeChat is
 * tested both absent, when the app toasts, and installed into the package manager, with its answer
 * sent through the SDK's message channel.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.module.lease.LeaseFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.module.comm.CashierActivity;
import com.quadatro.lease.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /**
     * The card bound in confirmLoanThenPayByCard; the page there shows the bank for it.
     */
    private static final String CARD = "6222020000000001";
    /**
     * JUnit makes a new instance per test, so each test gets its own clock at time zero.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        start();
        // Timers scheduled after this wait on clock, including those the screens start during the
        // test.
        RxJavaHooks.setOnComputationScheduler(s -> clock);   // the loan review poll and SMS countdowns
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        PayTask.setResultStatus(null);
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass lets callers pass bare intents carrying only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static CreateOrderActivity openCreateOrder() {
        CreateOrderActivity order = open(CreateOrderActivity.class, new Intent()
                .putExtra("id", "101").putExtra("speid_str", "11,21,").putExtra("cycle_id", "1"));
        // The goods name fills in once the order form has loaded, so the other fields can be read.
        await(() -> order.tvGoodsName.getText().length() > 0);
        return order;
    }

    /** The pay-type screen with every payment way shown: 支付宝, 微信支付, 花呗分期, 银行租金贷. */
    private static ChoosePayTypeActivity openPayTypes(String sn) {
        // Only one way is listed at first; tvMoreExt reveals the rest, and the assertion keeps
        // later row indexes (1 WeChat, 2 Huabei, 3 loan) valid.
        ChoosePayTypeActivity pay = open(ChoosePayTypeActivity.class, new Intent()
                .putExtra("goods_id", "102").putExtra("deposit_money", 1000d).putExtra("order_sn", sn));
        await(() -> count(pay.rvPayType) == 1);
        click(pay.tvMoreExt);
        assertEquals(4, count(pay.rvPayType));
        return pay;
    }

    private static String started(Activity from) {
        // Takes the intent off the queue; with none started this throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(TestSupport.latestToast()));
    }

    /** Clicks the confirm button of the dialog shown last, after checking its message. */
    private static void confirmDialog(String message) {
        // Polls until the latest dialog's message matches, since the dialog appears only after a
        // server answer.
        await(() -> {
            View content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
            return content != null && message.equals(text(content));
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    /** The loan review dialog showing now (its title), or null. */
    private static Dialog auditDialog() {
        // The review dialog is the first showing dialog with both a confirm button and a title
        // view, among all dialogs shown so far.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.btn_confirm) != null && d.findViewById(R.id.tv_title) != null) return d;
        return null;
    }

    private static String auditTitle() {
        // "" while no such dialog shows, so await can compare before it appears.
        return auditDialog() == null ? "" : text(auditDialog().findViewById(R.id.tv_title));
    }

    /** J10: goods, spec and period shown with rent and deposit sums; deposit-free by credit (Alipay) -> order created -> pay rent. */
    @Test
    public void createOrderDepositFree() {
        certifiedUser();
        CreateOrderActivity order = openCreateOrder();
        assertEquals("黑色,128G", text(order.tvGoodsSpe));
        assertEquals("租期：3个月", text(order.tvRentDate));
        assertEquals("897.00", text(order.tvTotalRentMoney));          // 3 months of 299
        assertEquals("2000.00", text(order.tvDepositMoney));
        assertEquals("2299.00", text(order.tvTotalDepositMoney));      // deposit and the first month
        // The credit switch turns the pay button into the deposit-free one, as the next line
        // checks.
        click(order.sbZmxy);
        assertEquals("信用免押", text(order.btnNext));
        click(order.btnNext);
        // The agreement is checked before anything is paid.
        assertEquals("请先勾选协议", TestSupport.latestToast());
        click(order.findViewById(R.id.ll_agree));
        order.etRemark.setText("周末取货");
        // The credit deposit-free step uses Alipay, so its result is set before the click.
        PayTask.setResultStatus("9000");
        click(order.btnNext);
        await(order::isFinishing);

        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(ChoosePayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // The deposit from the form is passed on to the pay screen.
        assertEquals(2000d, pay.getDoubleExtra("deposit_money", 0), 0);
        String sn = pay.getStringExtra("order_sn");
        assertEquals(6, post("zuzu/index/orderinfo", "order_sn", sn).get("order_status").getAsInt());   // waiting for the rent
        assertEquals("周末取货", post("zuzu/index/orderinfo", "order_sn", sn, "dopost", "log")
                .getAsJsonArray("log").get(1).getAsJsonObject().get("remark").getAsString());        // below the deposit's log
    }

    /** Deposit by WeChat (no WeChat app here) or Alipay answering not paid, failed or pending: the screen stays with the answer. */
    @Test
    public void depositPaymentAnswers() {
        certifiedUser();
        CreateOrderActivity order = openCreateOrder();
        click(order.findViewById(R.id.ll_agree));
        // No WeChat package is installed in this test, so the app refuses with a toast.
        click(order.findViewById(R.id.pay_wxPay_layout));
        click(order.btnNext);
        awaitToast("手机未安装微信或微信版本过低");
        click(order.findViewById(R.id.pay_aliPay_layout));
        // Each pair is an Alipay status and the toast it gives; a null status is answered as
        // cancelled.
        String[][] answers = {{null, "付款已取消"}, {"4000", "支付失败"}, {"8000", "支付中"}};
        for (String[] answer : answers) {
            PayTask.setResultStatus(answer[0]);
            // The button is off while a payment runs, so each try waits for it to come back.
            await(order.btnNext::isEnabled);
            click(order.btnNext);
            awaitToast(answer[1]);
        }
        assertFalse(order.isFinishing());
    }

    /** J11 (and J35): the bank rent loan (no card bound yet) needs the agreement; in review it is asked again 10 s later, then passed -> loan confirmation. */
    @Test
    public void rentLoanReviewedThenConfirmed() throws InterruptedException {
        certifiedUser();
        String sn = order();
        ChoosePayTypeActivity pay = openPayTypes(sn);
        // The rent shown for goods 102.
        assertEquals("159", text(pay.tvTotalRentMoney));
        click(row(pay.rvPayType, 3, R.id.ll_jxyh_interest_free));    // J35: the loan row's interest-free preview
        // Row 23 is the last of the 24 rows; next also takes the preview intent off the queue
        // before the loan row is clicked.
        assertEquals("第24期", text(row(next(pay, InstallmentPreviewActivity.class).rvList, 23, R.id.tv_no)));
        click(row(pay.rvPayType, 3, R.id.ll_pay_type_item));          // 银行租金贷
        assertEquals("申请租金贷款", text(pay.btnNext));
        // The loan amount 477.00 is three times the 159 shown above.
        assertEquals("477.00", text(pay.tvTotalRentMoney1));
        click(pay.btnNext);
        assertEquals("请先同意协议", TestSupport.latestToast());
        click(pay.llAgree);
        click(pay.btnNext);
        await(() -> auditTitle().equals("银行审核中，请稍后..."));
        Thread timer = new Thread(() -> clock.advanceTimeBy(10, TimeUnit.SECONDS));   // a timer fires on a computation thread
        timer.start();
        timer.join();
        await(() -> auditTitle().equals("贷款申请通过"));
        click(auditDialog().findViewById(R.id.btn_confirm));
        Intent confirm = shadowOf(pay).getNextStartedActivity();
        assertEquals(CreateOrderApplyLoanConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(sn, confirm.getStringExtra("order_sn"));
        // The pay screen closes as it hands over to the confirmation.
        assertTrue(pay.isFinishing());
    }

    /** WeChat without the app says so; Huabei in 6 instalments paid by Alipay -> 支付成功 and the order list. */
    @Test
    public void payRentBranches() {
        certifiedUser();
        ChoosePayTypeActivity pay = openPayTypes(order());
        // Row 1 is WeChat, absent here.
        click(row(pay.rvPayType, 1, R.id.ll_pay_type_item));
        click(pay.btnNext);
        awaitToast("手机未安装微信或微信版本过低");
        click(row((RecyclerView) row(pay.rvPayType, 2, R.id.rv_hb_installment_grid), 1, R.id.tv_hb_fq_num));   // 花呗 6期
        PayTask.setResultStatus("9000");
        // Waits for the button to come back after the WeChat refusal.
        await(pay.btnNext::isEnabled);
        click(pay.btnNext);
        await(pay::isFinishing);
        assertEquals("支付成功", TestSupport.latestToast());
        assertEquals(OrderListActivity.class.getName(), started(pay));
    }

    /** The server refuses to take the rent until real name, then emergency contact, then a phone matching the real name. */
    @Test
    public void payNeedsRealNameContactAndMatchingPhone() {
        // Logged in only, not certified, so the first refusal is the real name.
        login();
        ChoosePayTypeActivity pay = openPayTypes(order());
        click(pay.btnNext);
        confirmDialog("请先完成实名认证");
        Intent realName = shadowOf(pay).getNextStartedActivity();
        assertEquals(RealNameCertificationActivity.class.getName(), realName.getComponent().getClassName());
        // The real-name screen gets the login number.
        assertEquals(MOBILE, realName.getStringExtra("phone"));

        // Certified under another number, so the phone check below fails to match.
        TestSupport.certify("13700000002");
        click(pay.btnNext);
        confirmDialog("请先添加紧急联系人");
        Intent contact = shadowOf(pay).getNextStartedActivity();
        assertEquals(RealNameCertificationResultActivity.class.getName(), contact.getComponent().getClassName());
        assertTrue(contact.getBooleanExtra("isShowAddContact", false));

        // The contact is saved straight on the server.
        post("rentcar/index/urgent", "dopost", "save", "json", "[{\"urgent_name\":\"李四\",\"urgent_phone\":\"13700000009\"}]",
                "province", "广东省", "address", "科技路1号");
        // The loan route runs the check of phone against real name, and its refusal title opens
        // phone editing.
        click(row(pay.rvPayType, 3, R.id.ll_pay_type_item));
        click(pay.llAgree);
        click(pay.btnNext);
        await(() -> auditTitle().equals("三要素拒绝"));
        click(auditDialog().findViewById(R.id.btn_confirm));
        assertEquals(EditPhoneActivity.class.getName(), started(pay));
    }

    /** J12: a passed loan -> SMS code to the lease phone -> loan granted -> bank card page pays the first period -> order detail. */
    @Test
    public void confirmLoanThenPayByCard() {
        certifiedUser();
        addCard(CARD);
        String sn = order();
        // Pay type 5 asks for the loan; the two loansearch calls below move its review through to
        // passed, as the screen's poll would.
        post("zuzu/index/order", "dopost", "pay_zujin", "order_sn", sn, "pay_type", "5");
        post("zuzu/index/order", "dopost", "loansearch", "order_sn", sn);
        post("zuzu/index/order", "dopost", "loansearch", "order_sn", sn);
        CreateOrderApplyLoanConfirmActivity confirm = open(CreateOrderApplyLoanConfirmActivity.class, new Intent()
                .putExtra("order_sn", sn).putExtra("money", "159").putExtra("isFrom", 0).putExtra("title", "总租金"));
        // The amount shown is ¥477.00 while the money extra is 159.
        await(() -> text(confirm.tvMoney).equals("¥477.00"));
        // The lease phone is shown masked.
        assertEquals("138****0001", text(confirm.tvPhone));
        click(confirm.btnGetCode);
        await(() -> String.valueOf(TestSupport.latestToast()).startsWith("验证码已发送"));
        confirm.etvCode.setText(server.lastSmsCode(MOBILE));
        click(confirm.btnSubmit);
        await(confirm::isFinishing);
        BankPayActivity bank = next(confirm, BankPayActivity.class);
        assertEquals(2, post("zuzu/index/orderinfo", "order_sn", sn).get("order_status").getAsInt());   // rent paid by the loan

        await(() -> text(bank.tvMsg).endsWith("第1期还款"));
        click(bank.btnGetCode);
        // The card page's own SMS code, separate from the loan confirmation's.
        awaitToast("验证码发送成功");
        bank.etCode.setText(server.lastSmsCode(MOBILE));
        click(bank.btnNext);
        await(bank::isFinishing);
        assertEquals("支付成功", TestSupport.latestToast());
        Intent detail = shadowOf(bank).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(sn, detail.getStringExtra("order_sn"));
    }

    /**
     * Counts LeaseWeiZhangPaySuccess events, which the fine payment is expected to post once.
     */
    public static class Events {
        int paid;

        @Subscribe
        public void on(EventModel.LeaseWeiZhangPaySuccess e) {
            paid++;
        }
    }

    /**
     * money is always "200.00" and dopost is null for fines; the pay button starts disabled until
     * the agreement row is ticked.
     */
    private static CashierActivity cashier(int isFrom, String sn, String dopost) {
        CashierActivity cashier = open(CashierActivity.class, new Intent().putExtra("isFrom", isFrom).putExtra("order_sn", sn)
                .putExtra("order_title", "费用").putExtra("money", "200.00").putExtra("dopost", dopost));
        assertFalse(cashier.findViewById(R.id.pay_order_btu).isEnabled());
        click(cashier.findViewById(R.id.ll_ins_agree));
        return cashier;
    }

    private static void pay(CashierActivity cashier) {
        // Called before every pay-button click, including repeats on the same cashier.
        TestSupport.forgetLastClick();
        click(cashier.findViewById(R.id.pay_order_btu));
    }

    /** J18: order fees are asked for on the server (none due: refused); a traffic fine by WeChat (no app), then Alipay -> paid, closed. */
    @Test
    public void cashierPaysFeesAndFines() {
        certifiedUser();
        String sn = order();
        // The rent is paid with pay type 2 and settled by a notify carrying the trade number the
        // server returns.
        post("index/pay/notify", "out_trade_no", post("zuzu/index/order", "dopost", "pay_zujin", "order_sn", sn, "pay_type", "2").get("trade_no").getAsString());
        post("merchant/order", "dopost", "pickup", "th_ma", post("zuzu/index/orderinfo", "order_sn", sn).get("th_ma").getAsString());
        // Just picked up, so no overtime fee is due and the server refuses it.
        pay(cashier(503, sn, "chaoshiPay"));
        awaitToast("暂无超时费用");

        // The shop records a 200 fine, whose number is then paid through the cashier.
        String fine = post("merchant/order", "dopost", "breakrule", "order_sn", sn, "money", "200", "reason", "闯红灯").get("breakrule_sn").getAsString();
        CashierActivity cashier = cashier(601, fine, null);
        assertEquals("支付订单号：" + fine, text(cashier.findViewById(R.id.pay_order_sn)));
        // The money shown is "200", not the "200.00" extra.
        assertEquals("200", text(cashier.findViewById(R.id.pay_order_money)));
        pay(cashier);                                                  // WeChat is the default way
        awaitToast("手机未安装微信或微信版本过低");
        click(cashier.findViewById(R.id.pay_aliPay_layout));
        PayTask.setResultStatus("9000");
        Events events = new Events();
        // Registered only around the paying click, so only this payment's event is counted.
        EventBus.getDefault().register(events);
        pay(cashier);
        awaitClosed(cashier);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.paid);
    }

    /** WeChat as its SDK finds it installed: the package signed with WeChat's certificate, a pay-capable SDK version and its pay screen. */
    private static void installWeChat() throws ReflectiveOperationException {
        // The SDK's own certificate is read by reflection, so the package installed below carries
        // the signature the SDK compares.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // A pay-capable SDK version and WeChat's pay screen name, both read by the SDK from
        // meta-data.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The app has handed a pay request to WeChat's pay screen. */
    private static boolean weChatPayStarted() {
        // Takes the next intent off the app's queue; a WeChat-started check consumes what it
        // inspects.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME.equals(intent.getComponent().getPackageName());
    }

    /** WeChat's pay answer, sent from WeChat's package as WeChat sends it (token, checksum, PayResp), opened where it lands. */
    private static void answerWeChatPay(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // 0 is read as paid and -2 as cancelled, per cashierGetsWeChatPayResult.
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets this app's wxapi.WXPayEntryActivity, where the SDK delivers pay answers.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The wrapped context reports WeChat's package name, so the message carries WeChat as its
        // sender.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(app.getPackageManager().resolveActivity(intent, 0).activityInfo.exported);   // WeChat starts it from its own app
        // The entry activity hands the answer on and finishes at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
    }

    /** J18 by WeChat (installed): its answer reaches the waiting cashier through WXPayEntryActivity; cancelled stays, paid closes. */
    @Test
    public void cashierGetsWeChatPayResult() throws Exception {
        certifiedUser();
        String sn = order();
        post("index/pay/notify", "out_trade_no", post("zuzu/index/order", "dopost", "pay_zujin", "order_sn", sn, "pay_type", "2").get("trade_no").getAsString());
        post("merchant/order", "dopost", "pickup", "th_ma", post("zuzu/index/orderinfo", "order_sn", sn).get("th_ma").getAsString());
        String fine = post("merchant/order", "dopost", "breakrule", "order_sn", sn, "money", "200", "reason", "闯红灯").get("breakrule_sn").getAsString();
        installWeChat();
        CashierActivity cashier = cashier(601, fine, null);
        pay(cashier);                                                  // WeChat is the default way
        // Waits until the cashier has handed the request to WeChat's pay screen.
        await(OrderFlowTest::weChatPayStarted);
        answerWeChatPay(-2);
        awaitToast("付款已取消");
        // Runs 400 ms of main-thread time, so a delayed close after the cancel would show up
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(cashier.isFinishing());

        // A second try on the same cashier, now answered as paid.
        pay(cashier);
        await(OrderFlowTest::weChatPayStarted);
        answerWeChatPay(0);
        awaitToast("支付成功");
        awaitClosed(cashier);
    }
}
