/*
 * Covers logging in with a mobile number and an SMS code on LoginActivity against the local
 * StubApiServer, which records each code it sends so the test can type it back. The second test
 * walks the checks that stop a request before it goes out, each reported by a toast.
 */
package com.quadatro.lease.module.user;

import static com.quadatro.lease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.EditText;

import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.StubApiServer;

/** Log in by mobile and SMS code, and the input checks in front of it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubApiServer server;
    /**
     * Rebuilt through resume in setUp, so every test starts with empty fields and the agreement
     * not yet ticked.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clears TestSupport's click throttle before each tap, since taps in a test follow each other
     * faster than a user's would.
     */
    private void click(int id) {
        TestSupport.forgetLastClick();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsCodeLoginStoresTheUser() {
        type(R.id.et_phone, "13811117777");
        click(R.id.tv_get_code);
        waitFor(() -> server.lastSmsCode("13811117777") != null);
        // The code button is disabled once sending has started.
        assertFalse(activity.findViewById(R.id.tv_get_code).isEnabled());
        type(R.id.et_code, server.lastSmsCode("13811117777"));
        // The agreement row must be ticked before login goes through.
        click(R.id.ll_agree);
        click(R.id.btn_login);
        waitFor(() -> activity.isFinishing());
        assertTrue(CommUtil.getInstance().isLogin());
        assertEquals("13811117777", CommUtil.getInstance().getAppString("mobile"));
    }

    @Test
    public void wrongInputIsRefusedWithItsToast() {
        // Seven digits fail the phone check locally, so the server records no code for that
        // number.
        type(R.id.et_phone, "1381111");
        click(R.id.tv_get_code);
        assertEquals("手机号不正确", TestSupport.latestToast());
        assertNull(server.lastSmsCode("1381111"));
        type(R.id.et_phone, "13811117777");
        type(R.id.et_code, "123456");
        click(R.id.btn_login);
        assertEquals("请先同意协议", TestSupport.latestToast());
        click(R.id.ll_agree);
        // A three-digit code is refused locally, and the user is not stored as logged in.
        type(R.id.et_code, "123");
        click(R.id.btn_login);
        assertEquals("请输入正确的验证码！", TestSupport.latestToast());
        assertFalse(CommUtil.getInstance().isLogin());
    }
}
