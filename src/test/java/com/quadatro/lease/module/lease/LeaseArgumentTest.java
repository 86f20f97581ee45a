/*
 * Opens LeaseArgumentActivity with different extras and checks the title shown and the address its
 * web view loads from the StubApiServer. The "sign" extra picks both the title and the alias query
 * value. A numbered sign instead takes the alias from "fileIndex" and fills order_sn from
 * "order_sn". Each test logs in first through TestSupport.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.StubApiServer;

/** J23: the agreement page shows the page the server names for the sign it is opened with. */
@RunWith(RobolectricTestRunner.class)
public class LeaseArgumentTest {
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Logging in during setUp means every page opens as a logged-in user.
        TestSupport.login(server, "13900000000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String open(Intent intent, String title) {
        LeaseArgumentActivity page = Robolectric.buildActivity(LeaseArgumentActivity.class, intent).setup().get();
        // The title is already set on create, before the web page loads.
        assertEquals(title, ((TextView) page.findViewById(R.id.activity_title_tv)).getText().toString());
        // Waits for the address, which is loaded only after the server has answered.
        waitFor(() -> shadowOf(page.zhimaCreditScoreWebView).getLastLoadedUrl() != null);
        return shadowOf(page.zhimaCreditScoreWebView).getLastLoadedUrl();
    }

    /** The renewal screen's two links: a contract (zuzu/comment/getdeal) and the bank's loan contract (rentcar/index/getdeal). */
    @Test
    public void contractAndPaymentAgreementFromTheRenewalScreen() {
        Intent shixin = new Intent(MyApplication.instance, LeaseArgumentActivity.class).putExtra("sign", "ymzz_shixin");
        // Only the prefix is compared. With no order_sn extra that parameter stays empty, and
        // whatever follows the last & is not checked.
        assertTrue(open(shixin, "失信提醒").startsWith(server.baseUrl() + "h5/deal?alias=ymzz_shixin&order_sn=&"));
        Intent loan = new Intent(MyApplication.instance, LeaseArgumentActivity.class).putExtra("sign", "new_daikuan_jx");
        assertTrue(open(loan, "嘉兴银行贷款合同").startsWith(server.baseUrl() + "h5/deal?alias=new_daikuan_jx&order_sn=&"));
    }

    /** A loan's numbered contract (sign "3") asks for its file by index with no alias, for that order. */
    @Test
    public void numberedLoanContractAsksForItsFile() {
        Intent intent = new Intent(MyApplication.instance, LeaseArgumentActivity.class)
                .putExtra("sign", "3").putExtra("fileIndex", "2").putExtra("order_sn", "ZZ1");
        // With sign "3", the alias comes from fileIndex "2" rather than from the sign, and
        // order_sn carries ZZ1.
        assertTrue(open(intent, "贷款合同").startsWith(server.baseUrl() + "h5/deal?alias=2&order_sn=ZZ1&"));
    }
}
