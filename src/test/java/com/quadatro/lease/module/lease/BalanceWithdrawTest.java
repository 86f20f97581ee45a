package com.quadatro.lease.module.lease;

import static com.quadatro.lease.module.lease.LeaseFlows.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawTest {

    @Before
    public void setUp() {
        start();
        login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J22: my loan -> balance withdrawal: the code button lights up at 11 digits, the bank chooser lists its rows. */
    @Test
    public void withdrawScreenFromMyLoan() {
        MyLoanActivity loan = Robolectric.buildActivity(MyLoanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoanActivity.class)).setup().get();
        click(loan.tvWidthDraw);
        BalanceWithdrawActivity withdraw = next(loan, BalanceWithdrawActivity.class);

        withdraw.etPhone.setText("1380000000");
        assertEquals(ContextCompat.getColor(withdraw, R.color.inActiveColor), withdraw.btnGetCode.getCurrentTextColor());
        withdraw.etPhone.setText(MOBILE);
        assertEquals(ContextCompat.getColor(withdraw, R.color._3A71FF), withdraw.btnGetCode.getCurrentTextColor());

        click(withdraw.findViewById(R.id.ll_choose_bank));
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertEquals(3, count(banks));
    }
}
