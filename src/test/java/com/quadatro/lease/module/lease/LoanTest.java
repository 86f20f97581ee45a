/*
 * Follows a bank rent loan on MyLoanActivity: the current loan with its status and bank card rows,
 * the repayment schedule, the payment history, the settled list, and the empty and single-receipt
 * states. Each test builds its user, card, order and loan through LeaseFlows posts to a
 * StubApiServer started per test. It then opens the screens and waits for their answers to be
 * bound.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.module.lease.LeaseFlows.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quadatro.lease.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoanTest {
    /**
     * The last four digits, 0001, come back in the payment history as the card's tail.
     */
    private static final String CARD = "6222020000000001";

    @Before
    public void setUp() {
        start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MyLoanActivity openMyLoan(Intent intent) {
        return Robolectric.buildActivity(MyLoanActivity.class, intent).setup().get();
    }

    /** J20: my loan (menu entry) -> repayment schedule; once every period is repaid, the history and the settled list. */
    @Test
    public void myLoanScheduleHistoryAndSettledList() {
        certifiedUser();
        addCard(CARD);
        String sn = order();
        String receipt = loan(sn);
        MyLoanActivity loan = openMyLoan(new Intent(RuntimeEnvironment.getApplication(), MyLoanActivity.class));
        // The receipt number appearing means the loan answer has been bound.
        await(() -> receipt.equals(loan.tvLoanNo.getText().toString()));
        assertEquals("还款中", loan.tvLoanStatus.getText().toString());
        assertEquals(View.GONE, loan.llLoanNowRepayment.getVisibility());
        assertEquals("我的银行卡（1）", loan.tvMyBankNum.getText().toString());
        assertEquals(View.VISIBLE, loan.llMyBank.getVisibility());

        click(loan.tvRepaymentSchedule);
        RepaymentScheduleActivity plan = next(loan, RepaymentScheduleActivity.class);
        // The 3-month order gives three periods, all still unpaid.
        await(() -> count(plan.rvList) == 3);
        assertEquals("待还款", text(row(plan.rvList, 0, R.id.tv_status)));

        for (int k = 0; k < 3; k++) {
            // Each repayment needs its own SMS, so every pass sends a code and pays with it. Here
            // trade_type is "2", not the "1" used when adding the card.
            String sms = post("rentcar/index/bank", "dopost", "sendsms", "card_num", CARD, "yltel", MOBILE, "trade_type", "2").get("sms_id").getAsString();
            post("zuzu/index/order", "dopost", "jx_pay", "order_sn", sn, "is_zhifu", "1", "sms_id", sms, "verify_code", server.lastSmsCode(MOBILE));
        }
        // The history and the settled list are both opened from the same loan screen, which has
        // not reloaded since the repayments.
        click(loan.tvPaymentHistory);
        MyLoanPaymentHistoryActivity history = next(loan, MyLoanPaymentHistoryActivity.class);
        await(() -> count(history.rvList) == 3);
        // Row 2 is the last of the three payments, and the card is shown by its last four digits.
        assertEquals("银行卡（尾号0001）", text(row(history.rvList, 2, R.id.tv_fangshi)));

        click(loan.llMyLoanList);
        MyLoanListActivity settled = next(loan, MyLoanListActivity.class);
        // After the third repayment the loan counts as settled, so the settled list holds one
        // entry with the same receipt.
        await(() -> count(settled.appRefreshRecyclerView) == 1);
        assertEquals(receipt, text(row(settled.appRefreshRecyclerView, 0, R.id.tv_loan_no)));
        assertEquals("已结清", text(row(settled.appRefreshRecyclerView, 0, R.id.tv_loan_status)));
    }

    /** No loan shows the empty text; one receipt (opened from an order's pay log) hides the settled list and bank rows. */
    @Test
    public void emptyAndSingleReceiptStates() {
        certifiedUser();
        addCard(CARD);
        MyLoanActivity none = openMyLoan(new Intent(RuntimeEnvironment.getApplication(), MyLoanActivity.class));
        // There is no loan yet, so the empty text shows and the loan block is hidden.
        await(() -> none.tvMyLoanEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.llMyLoan.getVisibility());

        String receipt = loan(order());
        // With a receipt_id extra, the screen shows that one loan only.
        MyLoanActivity one = openMyLoan(new Intent(RuntimeEnvironment.getApplication(), MyLoanActivity.class).putExtra("receipt_id", receipt));
        await(() -> receipt.equals(one.tvLoanNo.getText().toString()));
        assertEquals(View.GONE, one.llMyLoanList.getVisibility());
        assertEquals(View.GONE, one.llMyBank.getVisibility());
        // A loan still being repaid shows its status in ActiveColor.
        assertEquals(ContextCompat.getColor(one, R.color.ActiveColor), one.tvLoanStatus.getCurrentTextColor());
    }
}
