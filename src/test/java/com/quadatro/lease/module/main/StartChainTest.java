/*
 * Follows app start: the splash waits out its one-second timer, then routes to the privacy tip or
 * to home depending on whether agreement was stored. The tip's agree button and its two text links
 * are also exercised. Computation timers run on a TestScheduler and io subscriptions run
 * immediately, so the tests decide exactly when the splash timer fires.
 */
package com.quadatro.lease.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.module.lease.IndexActivity;
import com.quadatro.lease.module.web.WebActivity;
import com.quadatro.lease.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Splash routing on the consent flag, the privacy tip's agree button and its two links. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /**
     * The clock every computation timer waits on; only advanceTimeBy moves it.
     */
    private final TestScheduler scheduler = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        // the splash subscribes to its timer on the io scheduler: at once here, before time moves
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Removes both scheduler hooks so they do not affect other test classes.
        RxJavaHooks.reset();
    }

    /**
     * Builds a splash, moves the clock past its countdown and returns the intent it started; it
     * asserts that the splash finished, so callers only need to check where it went.
     */
    private Intent splashLeadsTo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("跳过 1s", ((TextView) splash.findViewById(R.id.btn_skip)).getText().toString());
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        // Moving time only queues the main-thread work; idling the looper runs the navigation.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsThePrivacyTipAndAgreeingOpensHome() {
        // Nothing has been agreed yet, so the splash leads to the privacy tip.
        Intent tip = splashLeadsTo();
        assertEquals(PermissionTipActivity.class.getName(), tip.getComponent().getClassName());
        PermissionTipActivity activity = Robolectric.buildActivity(PermissionTipActivity.class, tip).setup().get();
        // Agreeing stores the flag and opens home; a second splash built afterwards goes straight
        // home, because the flag stays in the shared preferences.
        activity.findViewById(R.id.btn_agree).performClick();
        assertTrue(MyApplication.publicPrefs.getBoolean("isAgreePermission", false));
        assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(IndexActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void privacyTipLinksOpenTheirPages() {
        PermissionTipActivity activity = Robolectric.buildActivity(PermissionTipActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_msg);
        // The message holds exactly two clickable spans: the first opens the privacy policy and
        // the second the registration agreement, each through a started intent carrying the URL
        // extra.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.privacyPolicyUrl, page.getStringExtra("URL_H5"));
        // The started intent is passed to a real WebActivity to check that its web view loads the
        // given address.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(Constants.privacyPolicyUrl, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        links[1].onClick(message);
        assertEquals(Constants.registerProtocolUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("URL_H5"));
    }
}
