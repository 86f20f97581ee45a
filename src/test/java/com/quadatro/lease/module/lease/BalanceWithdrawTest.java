/*
 * Exercises the balance withdrawal screen against the stub server, using the shared LeaseFlows
 * helpers for the server, login, clicks and opening the next screen. One test enters from the loan
 * screen and checks the code button's color rule and the bank chooser's rows. The other test
 * destroys the screen while the chooser is open and expects the dialog to close and the shared
 * bottom-dialog holder to let go of its view.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.module.lease.LeaseFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.R;
import com.quadatro.lease.utils.BottomDialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawTest {

    @Before
    public void setUp() {
        // The server is started and the account logged in before every test. tearDown stops the
        // same shared server.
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
        // next() opens the screen the loan screen started, so the withdraw screen runs with the
        // intent it was actually given.
        click(loan.tvWidthDraw);
        BalanceWithdrawActivity withdraw = next(loan, BalanceWithdrawActivity.class);

        // A ten-digit number keeps the code button in the inactive color, and switching to MOBILE
        // turns it to the active color.
        withdraw.etPhone.setText("1380000000");
        assertEquals(ContextCompat.getColor(withdraw, R.color.inActiveColor), withdraw.btnGetCode.getCurrentTextColor());
        withdraw.etPhone.setText(MOBILE);
        assertEquals(ContextCompat.getColor(withdraw, R.color._3A71FF), withdraw.btnGetCode.getCurrentTextColor());

        click(withdraw.findViewById(R.id.ll_choose_bank));
        // The chooser is the latest dialog, and its list holds three banks.
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertEquals(3, count(banks));
    }

    /** The bank chooser still open when its screen is destroyed is closed, and the shared holder lets go of it. */
    @Test
    public void bankChooserGoesWithItsScreen() {
        ActivityController<BalanceWithdrawActivity> withdraw = Robolectric.buildActivity(BalanceWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceWithdrawActivity.class)).setup();
        click(withdraw.get().findViewById(R.id.ll_choose_bank));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // The screen goes through the full pause, stop and destroy sequence while the chooser is
        // still showing.
        withdraw.pause().stop().destroy();
        assertFalse(chooser.isShowing());
        // BottomDialogUtil is a shared instance, so a content view left in it would keep a
        // destroyed screen's view alive.
        assertNull(BottomDialogUtil.getInstance().getContentView());
    }
}
