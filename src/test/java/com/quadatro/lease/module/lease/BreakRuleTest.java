/*
 * Tests the traffic violation screens on an order that has been paid and picked up. setUp drives
 * the stub server's API directly to create the order, pay the rent, send the payment notify and
 * record the pickup code. A merchant call then registers violations against that order. The tests
 * read each tab's list from its fragment and follow an unpaid violation through the detail screen
 * to the cashier. Paying the fine and posting the success event must reload the screens, and
 * pulling up past ten rows must load the second page.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.module.lease.LeaseFlows.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.R;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.module.comm.CashierActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BreakRuleTest {
    /**
     * Set in setUp. Every violation is registered against this order.
     */
    private String orderSn;

    @Before
    public void setUp() {
        start();
        certifiedUser();
        orderSn = order();
        // Rent is paid with pay type 2, and the trade number returned is then settled through the
        // notify endpoint.
        String trade = post("zuzu/index/order", "dopost", "pay_zujin", "order_sn", orderSn, "pay_type", "2").get("trade_no").getAsString();
        post("index/pay/notify", "out_trade_no", trade);
        // The pickup call needs the order's th_ma value, so the order info is fetched first.
        post("merchant/order", "dopost", "pickup", "th_ma", post("zuzu/index/orderinfo", "order_sn", orderSn).get("th_ma").getAsString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers one violation with fixed money, points, address and reason. Returns its
     * breakrule_sn.
     */
    private String violation() {
        return post("merchant/order", "dopost", "breakrule", "order_sn", orderSn, "money", "200", "points", "3",
                "address", "深南大道", "reason", "闯红灯").get("breakrule_sn").getAsString();
    }

    /** The list of one tab ("0" 未缴款, "1" 已缴款) of the violations screen (menu entry). */
    private static RecyclerView tab(MyBreakRuleListActivity list, String tab) {
        // The one-element array lets the lambda store its result. Polling repeats until the
        // fragment whose tab argument matches has a view.
        View[] found = new View[1];
        await(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments())
                if (tab.equals(f.requireArguments().getString("tab")) && f.getView() != null)
                    found[0] = f.requireView().findViewById(R.id.app_refresh_RecyclerView);
            return found[0] != null;
        });
        return (RecyclerView) found[0];
    }

    private static MyBreakRuleListActivity openList() {
        return Robolectric.buildActivity(MyBreakRuleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBreakRuleListActivity.class)).setup().get();
    }

    /** J19: unpaid violation -> detail -> pay goes to the cashier (601); once paid, detail and list reload. */
    @Test
    public void violationDetailAndPay() {
        String sn = violation();
        MyBreakRuleListActivity list = openList();
        RecyclerView unpaid = tab(list, "0");
        // The new violation shows in the unpaid tab with its pay row visible, and its detail lists
        // ten rows.
        await(() -> count(unpaid) == 1);
        assertEquals(View.VISIBLE, row(unpaid, 0, R.id.ll_bottom_pay).getVisibility());
        click(row(unpaid, 0, R.id.ll_item));
        MyBreakRuleDetailActivity detail = next(list, MyBreakRuleDetailActivity.class);
        await(() -> count(detail.rvList) == 10);
        assertEquals(View.VISIBLE, detail.btnPay.getVisibility());

        click(detail.btnPay);
        // The pay button starts the cashier with isFrom 601 and the violation's number as
        // order_sn.
        Intent cashier = shadowOf(detail).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(601, cashier.getIntExtra("isFrom", 0));
        assertEquals(sn, cashier.getStringExtra("order_sn"));

        // What the cashier does: the fine is paid (Alipay answer settled by the provider's notify), then the event.
        String pay = post("index/pay/commonpay", "fee_type", "illegalPay", "order_sn", sn, "pay_type", "2").get("data").getAsString();
        // The regex keeps only the out_trade_no value. For example, a=1&out_trade_no=T9&b=2 gives
        // T9.
        post("index/pay/notify", "out_trade_no", pay.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
        // The event is what the screens react to: the detail hides its pay button, the unpaid tab
        // empties and the paid tab gains the row.
        EventBus.getDefault().post(new EventModel.LeaseWeiZhangPaySuccess());
        await(() -> detail.btnPay.getVisibility() == View.GONE);
        await(() -> count(unpaid) == 0);
        await(() -> count(tab(list, "1")) == 1);
    }

    /** Ten violations a page: pulling up at the end of the list loads page 2 after page 1. */
    @Test
    public void pullUpLoadsTheNextPage() {
        // Eleven violations fill a page of ten and leave one for page 2.
        for (int k = 0; k < 11; k++) violation();
        MyBreakRuleListActivity list = openList();
        RecyclerView unpaid = tab(list, "0");
        await(() -> count(unpaid) == 10);
        row(unpaid, 9, R.id.ll_item);
        // The refresh layout is the list's parent, so touches sent to it drive the pull-up
        // gesture.
        View refresh = (View) unpaid.getParent();
        // Down at y 600, a move to 400 and up at 300, all at x 100 with the same timestamp, make
        // an upward drag at the end of the list.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 300}})
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        await(() -> count(unpaid) == 11);
    }
}
