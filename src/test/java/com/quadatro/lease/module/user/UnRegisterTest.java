/*
 * Walks closing an account from the account screen. Ticking the agreement enables the next step,
 * the confirmation screen sends an SMS code, and a dialog confirms the closing. On success the app
 * returns to IndexActivity on a cleared task, empties the user preferences, and the server refuses
 * the old token. accountError probes the server after each run to tell whether the account still
 * exists.
 */
package com.quadatro.lease.module.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.config.exception.TokenInvalidException;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.module.lease.IndexActivity;
import com.quadatro.lease.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.StubApiServer;

/** J30: closing the account, from the account screen's 注销 row. */
@RunWith(RobolectricTestRunner.class)
public class UnRegisterTest {
    /**
     * The account's number; UnRegisterActivity's title shows it masked as 139****0000, and the
     * server's recorded SMS codes are looked up by it.
     */
    private static final String MOBILE = "13900000000";
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        List<LoginEntity> login = new ArrayList<>();
        // Subscribes and polls the list, waiting until the login answer arrives before saving it.
        ApiModel.getInstance().login(MOBILE, "123456", "", "", "", 1).subscribe(login::add);
        TestSupport.waitFor(() -> !login.isEmpty());
        CommUtil.getInstance().saveLoginInfo(login.get(0).getData());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountIsClosedAndUserLoggedOut() {
        UnRegisterConfirmActivity confirm = openConfirmStep();
        click(confirm.findViewById(R.id.btn_get_code));
        // the app has taken the send answer (its toast is shown, the countdown runs)
        TestSupport.waitFor(() -> ((TextView) confirm.findViewById(R.id.btn_get_code)).getText().toString().startsWith("重新获取"));
        ((EditText) confirm.findViewById(R.id.etv_code)).setText(server.lastSmsCode(MOBILE));
        // The code typed is the one the server recorded as sent to this number.
        click(confirm.findViewById(R.id.btn_confirm));
        // "立即注销" sits where the cancel button is
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
        // The home screen is started only after the server closed the account, so the test waits
        // for that launch.
        TestSupport.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        Intent home = shadowOf(confirm).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared as an exact set, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertEquals("注销成功", TestSupport.latestToast());
        assertFalse(CommUtil.getInstance().isLogin());
        // The user preferences must be fully emptied, not just the login state.
        assertTrue(MyApplication.userPrefs.getAll().isEmpty());
        // The old session now fails on the server, which the API layer reports as
        // TokenInvalidException.
        assertTrue(accountError() instanceof TokenInvalidException);
    }

    @Test
    public void nothingIsClosedWithoutTheRightCodeAndTheConfirmation() {
        UnRegisterConfirmActivity confirm = openConfirmStep();
        click(confirm.findViewById(R.id.btn_get_code));
        TestSupport.waitFor(() -> server.lastSmsCode(MOBILE) != null);
        EditText code = confirm.findViewById(R.id.etv_code);
        code.setText(server.lastSmsCode(MOBILE));
        click(confirm.findViewById(R.id.btn_confirm));
        // "我在想想" keeps the account
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Picks a code that differs from the sent one: 1111 if the server sent 0000, otherwise
        // 0000.
        code.setText(server.lastSmsCode(MOBILE).equals("0000") ? "1111" : "0000");
        click(confirm.findViewById(R.id.btn_confirm));
        // The wrong code does reach the server, whose refusal shows the 验证码错误 toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
        TestSupport.waitFor(() -> "验证码错误".equals(TestSupport.latestToast()));

        // No screen was started, and the session stays valid both locally and on the server.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertTrue(CommUtil.getInstance().isLogin());
        assertNull(accountError());
    }

    /** Account screen -> 注销 (agreement ticked) -> next -> confirmation screen. */
    private UnRegisterConfirmActivity openConfirmStep() {
        // Built directly with an explicit intent, so this path does not need the home screen.
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class,
                new Intent(MyApplication.instance, MineAccountActivity.class)).setup().get();
        click(account.findViewById(R.id.ll_unRegister));
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(UnRegisterActivity.class.getName(), intent.getComponent().getClassName());
        UnRegisterActivity unRegister = Robolectric.buildActivity(UnRegisterActivity.class, intent).setup().get();
        assertEquals("将139****0000所绑定的账号注销",
                ((TextView) unRegister.findViewById(R.id.tv_title)).getText().toString());
        View next = unRegister.findViewById(R.id.btn_next);
        // Next stays disabled until the agreement row is tapped.
        assertFalse(next.isEnabled());
        click(unRegister.findViewById(R.id.ll_agree));
        assertTrue(next.isEnabled());
        click(next);
        // The confirmation screen starts asynchronously after next, so the test waits before
        // taking the started intent.
        TestSupport.waitFor(() -> shadowOf(unRegister).peekNextStartedActivity() != null);
        intent = shadowOf(unRegister).getNextStartedActivity();
        assertEquals(UnRegisterConfirmActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UnRegisterConfirmActivity.class, intent).setup().get();
    }

    /** What the server answers for this uid: null while the account exists. */
    private static Throwable accountError() {
        List<Throwable> answer = new ArrayList<>();
        // verifyCode with empty arguments serves as a probe: success records null, an error
        // records its Throwable, and the first answer is returned after polling.
        ApiModel.getInstance().verifyCode("", "").subscribe(ok -> answer.add(null), answer::add);
        TestSupport.waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    private static void click(View view) {
        // Idles the main looper after each click so dialogs and posted callbacks run before the
        // next step.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

}
