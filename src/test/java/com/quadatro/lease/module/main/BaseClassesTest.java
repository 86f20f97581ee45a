/*
 * Checks behaviour shared by the app's base screens through real activities: the toolbar title and
 * back button, an early finish before any view exists, bindings cleared on destroy, and a loading
 * dialog and countdown tied to the screen's lifetime. The computation scheduler is replaced by a
 * TestScheduler, so timers move only when a test calls advanceTimeBy. The main looper is idled
 * afterwards to run what the timers post.
 */
package com.quadatro.lease.module.main;

import static com.quadatro.lease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.module.user.LoginActivity;
import com.quadatro.lease.module.web.WebActivity;
import com.quadatro.lease.widget.ProgressHUD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import apiserver.StubApiServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The base-class rules the screens rest on, seen through real screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {
    /**
     * Shared by the hook in setUp and by the tests: every timer on the computation scheduler waits
     * on this clock.
     */
    private final TestScheduler scheduler = new TestScheduler();
    private StubApiServer server;

    @Before
    public void setUp() {
        // Must be installed before any screen subscribes to a timer, or that timer would use the
        // real computation scheduler.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the hook does not leak into other test classes.
        RxJavaHooks.reset();
        server.stop();
    }

    @Test
    public void titleGoesToTheToolbarAndBackFinishes() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("URL_H5", "https://api.rental-app.example/x").putExtra("TITLE_H5", "注销协议")).setup().get();
        assertEquals("注销协议", ((TextView) web.findViewById(R.id.activity_title_tv)).getText().toString());
        // The back button is found as the toolbar's ImageButton child and clicked.
        for (int i = 0; i < web.getToolbar().getChildCount(); i++) {
            if (web.getToolbar().getChildAt(i) instanceof ImageButton) {
                web.getToolbar().getChildAt(i).performClick();
            }
        }
        assertTrue(web.isFinishing());
    }

    @Test
    public void beforeInitViewsMayFinishBeforeAnyViewIsMade() {
        // With the brought-to-front flag the splash finishes in its early hook, so no view is
        // inflated, and both the bound field and the view lookup stay null.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(splash.btnSkip);
        assertNull(splash.findViewById(R.id.btn_skip));
    }

    @Test
    public void bindingsAreReleasedOnDestroy() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // While the splash is alive, its skip button shows a one-second countdown.
        assertEquals("跳过 1s", controller.get().btnSkip.getText().toString());
        controller.destroy();
        // After destroy the binding is cleared. Moving the clock past the countdown then starts no
        // activity, so the timer ended with the screen.
        assertNull(controller.get().btnSkip);
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void requestShowsTheLoadingDialogAndDetachStopsTheCountdown() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13811118888");
        TextView codeButton = activity.findViewById(R.id.tv_get_code);
        // Requesting a code shows the loading dialog, which closes once the request returns.
        codeButton.performClick();
        ProgressHUD loading = (ProgressHUD) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        // One second later the button shows the resend countdown; its text is kept for comparison
        // after destroy.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = codeButton.getText().toString();
        assertTrue(shown.startsWith("重新获取"));
        controller.destroy();
        // Five more seconds after destroy leave the text unchanged, so the countdown stopped when
        // the screen went away.
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, codeButton.getText().toString());
    }
}
