/*
 * Checks the screen that shows the real-name record the server holds for the logged-in account,
 * against a stub API server. setUp starts the server and logs in before any screen opens, and
 * tearDown destroys the controller that open() stored and then stops the server. One test
 * certifies a lease phone that differs from the account phone and expects masked values plus a tip
 * row. The other test leaves the account uncertified and expects the unauthenticated header and a
 * jump to certification.
 */
package com.quadatro.lease.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.module.lease.RealNameCertificationActivity;
import com.quadatro.lease.module.user.RealInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StubApiServer;

/** J25: the real-name data the server holds, masked. */
@RunWith(RobolectricTestRunner.class)
public class RealInfoTest {
    /**
     * Only open() assigns controller, so every test must call open(), or tearDown's destroy()
     * throws a NullPointerException.
     */
    private StubApiServer server;
    private ActivityController<RealInfoActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server, "13822223333");
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    @Test
    public void certifiedUserSeesMaskedNameIdAndLeasePhoneWithTip() {
        TestSupport.certify("13712345678");
        RealInfoActivity a = open();
        TextView name = a.findViewById(R.id.tv_name);
        // The record loads asynchronously, so the name stays empty until the server answers;
        // checking it any earlier would fail.
        TestSupport.waitFor(() -> name.length() > 0);
        // The pattern is exactly two characters: any one character followed by a literal asterisk.
        assertTrue(name.getText().toString().matches(".\\*"));
        // The pattern is 18 characters: three digits, eleven asterisks, three digits, then a digit
        // or X.
        assertTrue(((TextView) a.findViewById(R.id.tv_id_no)).getText().toString().matches("\\d{3}\\*{11}\\d{3}[\\dX]"));
        // The phone certified above, 13712345678, keeps its first three and last four digits,
        // giving 137****5678.
        assertEquals("137****5678", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_top_auth).getVisibility());
        // the lease phone is not the account phone
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tip).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.tv_tip)).getText().toString().contains("实名认证手机"));
    }

    @Test
    public void uncertifiedUserIsSentToCertification() {
        RealInfoActivity a = open();
        // The loading dialog closing marks the answer as handled, so the visibility checks below
        // see the final layout.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_top_un_auth).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom_auth).getVisibility());
        a.findViewById(R.id.btn_submit).performClick();
        // Idling the main looper runs the work the click posted, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RealNameCertificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** MineAccountActivity ll_auth */
    private RealInfoActivity open() {
        // setup() drives the activity through create, start and resume, and the controller is kept
        // so tearDown can destroy it.
        controller = Robolectric.buildActivity(RealInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealInfoActivity.class)).setup();
        return controller.get();
    }
}
