/*
 * Drives the phone-change screens under Robolectric against StubApiServer. Views are tapped with
 * performClick, the main looper is idled after each tap, and SMS codes are read back from the
 * server. setUp logs in a new account before each test, and tearDown destroys every opened
 * activity before it stops the server.
 */
package com.quadatro.lease.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.module.lease.EditPhoneActivity;
import com.quadatro.lease.module.user.RealInfoActivity;
import com.quadatro.lease.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.StubApiServer;

/** J26: changing the account phone by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class EditPhoneTest {
    private static final String NEW_PHONE = "13644445555";

    /**
     * Filled by open, so tearDown reaches every activity a test created.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server, "13833334444");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        server.stop();
    }

    @Test
    public void changePhoneFromRealInfoWithSmsCode() {
        // Certifying with the login number makes the certified phone equal to the account phone,
        // so the tip starts hidden.
        TestSupport.certify("13833334444");
        RealInfoActivity info = open(RealInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), RealInfoActivity.class));
        // A filled-in name shows that RealInfo has loaded its data.
        TestSupport.waitFor(() -> ((TextView) info.findViewById(R.id.tv_name)).length() > 0);
        assertEquals(View.GONE, info.findViewById(R.id.ll_tip).getVisibility());
        click(info, R.id.btn_change_phone);
        // The next activity is started only after the confirm dialog is accepted, so it is taken
        // after this step.
        confirmDialog();

        // getNextStartedActivity consumes the intent RealInfo started, so a second call would not
        // return it again.
        EditPhoneActivity a = open(EditPhoneActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_new_phone)).setText(NEW_PHONE);
        click(a, R.id.btn_get_code);
        // The code request runs on OkHttp threads, so the code appears on the server only after a
        // wait.
        TestSupport.waitFor(() -> server.lastSmsCode(NEW_PHONE) != null);
        ((EditText) a.findViewById(R.id.et_code)).setText(server.lastSmsCode(NEW_PHONE));
        click(a, R.id.btn_submit);
        TestSupport.waitFor(() -> NEW_PHONE.equals(CommUtil.getInstance().getAppString("mobile")));
        // Accepting the success dialog is what finishes the activity.
        confirmDialog();
        assertTrue(a.isFinishing());
        // RealInfo reloads on EditPhoneSuccess: the account phone is no longer the certified one
        TestSupport.waitFor(() -> info.findViewById(R.id.ll_tip).getVisibility() == View.VISIBLE);
        String uid = CommUtil.getInstance().getUid();
        // The new number logs in to the same uid, so the account was moved and no second account
        // was created.
        assertEquals(uid, TestSupport.login(server, NEW_PHONE).getData().getUid());
    }

    @Test
    public void registeredPhoneShowsTheAccountExistsTip() {
        EditPhoneActivity a = open(EditPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditPhoneActivity.class));
        ((EditText) a.findViewById(R.id.et_new_phone)).setText("13900000000");
        click(a, R.id.btn_get_code);
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        // After the refusal the button stays enabled, and the server holds no code for that
        // number.
        assertTrue(a.findViewById(R.id.btn_get_code).isEnabled());
        assertEquals(null, server.lastSmsCode("13900000000"));
    }

    /** A refused code enables submit again, so the user can retry with the right one. */
    @Test
    public void wrongCodeLeavesSubmitForARetry() {
        EditPhoneActivity a = open(EditPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditPhoneActivity.class));
        ((EditText) a.findViewById(R.id.et_new_phone)).setText(NEW_PHONE);
        click(a, R.id.btn_get_code);
        // the app has taken the send answer (its toast is shown, the countdown runs)
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.btn_get_code)).getText().toString().endsWith("s"));
        // Read only after the wait above; before it, the code could be null and startsWith would
        // throw.
        String code = server.lastSmsCode(NEW_PHONE);
        ((EditText) a.findViewById(R.id.et_code)).setText(code.startsWith("0") ? "111111" : "000000");
        click(a, R.id.btn_submit);
        // The refusal's toast text is the sign that the answer was handled.
        TestSupport.waitFor(() -> "验证码错误".equals(TestSupport.latestToast()));
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());
    }

    private static void confirmDialog() {
        // Valid only when a dialog has been shown since ShadowDialog.reset ran in startServer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        // Idling after the tap runs anything the click posted to the main looper.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be tapped.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
