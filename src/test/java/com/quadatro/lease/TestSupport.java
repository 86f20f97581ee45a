/*
 * Shared setup and waiting for the Robolectric tests. startServer first clears the static state an
 * earlier test left in the app and its libraries, then starts StubApiServer and records its base
 * URL under the cache key "APP_DEFAULT_API". Answers are handled on OkHttp threads and reach the
 * main looper, so waitFor polls a condition while idling that looper. run, await and awaitError
 * build on waitFor to take the first value or error of an rx Observable. login and certify issue
 * ApiModel requests in the order the screens send them, and certify needs a prior login because it
 * reads the uid and shop from CommUtil.
 */
package com.quadatro.lease;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.RetrofitUtils;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.entity.OcrFaceEntity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.UpdateAppUtil;
import com.quadatro.lease.utils.UpdateDialogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.StubApiServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * Shared test steps: the stand-in server the app is pointed at, waiting for answers that arrive on
 * OkHttp threads, and logging in the way LoginActivity does.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server and saves its address where ConfigSettingsActivity saves the API. */
    public static StubApiServer startServer() {
        // Settling comes before the new server starts, so no call from the earlier test is still
        // running once this test's requests begin.
        settleEarlierTest();
        StubApiServer server = StubApiServer.start();
        // Rewritten on every start, replacing the address of an earlier test's server.
        CommUtil.getInstance().saveCacheString("APP_DEFAULT_API", server.baseUrl());
        return server;
    }

    /**
     * The app's statics outlive a test: answers to an earlier test's requests may still be on their
     * way, and its tap guards and open dialogs would swallow this test's taps. Lets those answers
     * land, then forgets them with the guards, the dialogs, the update checker and the toasts.
     */
    private static void settleEarlierTest() {
        // Null when RetrofitUtils has built no client yet, and then there is nothing in flight to
        // wait for.
        Retrofit retrofit = (Retrofit) getStatic(RetrofitUtils.class, "retrofit");
        if (retrofit != null) {
            // The dispatcher counts the calls running on OkHttp threads; the cast holds only while
            // an OkHttpClient is the call factory.
            Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            // waitFor idles the main looper while it polls, so the callbacks of those calls run
            // here rather than during this test.
            waitFor(() -> calls.runningCallsCount() == 0);
        }
        enableClicks();
        forgetLastClick();
        // The field names must match the private statics exactly; a missing one makes staticField
        // throw IllegalStateException, and every test then fails in startServer.
        setStatic(ConfirmDialogUtil.class, "dialogs", null);
        setStatic(UpdateDialogUtil.class, "dialog", null);
        setStatic(UpdateAppUtil.class, "instance", null);
        setStatic(FileProvider.class, "sCache", new HashMap<>());   // its roots are the earlier test's folders
        // Empties Robolectric's records, so getLatestToast and getLatestDialog see only what this
        // test shows.
        ShadowToast.reset();
        ShadowDialog.reset();
    }

    /**
     * ButterKnife debounces clicks with a static flag that a runnable posted to the main looper turns
     * back on; a test that ends before that runnable runs would leave clicks off for the next test.
     */
    private static void enableClicks() {
        // Field.set unboxes the Boolean into the primitive field, as it does with the Long 0L in
        // forgetLastClick.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static Object getStatic(Class<?> type, String name) {
        try {
            // A null receiver is accepted because the field is static.
            return staticField(type, name).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            staticField(type, name).set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A private static field of the app's or a library's, made accessible. */
    private static Field staticField(Class<?> type, String name) {
        try {
            // getDeclaredField sees only fields declared on that exact class, not inherited ones,
            // so callers must pass the declaring class.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (answers come back through observeOn(main)),
     * for up to 30 s: a loaded 2-core machine can take seconds for one answer.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time and is checked only after each idle, so one long idle
        // can run past 30 s before the test fails.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The 10 ms pause leaves the CPU to the OkHttp threads instead of spinning.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more idle runs the work the last callback posted; it runs even when the condition
        // already held on entry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> TestSubscriber<T> run(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Waits only for the first onNext or onError, not for onCompleted; an Observable that
        // completes with no value times out.
        waitFor(() -> !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty());
        return subscriber;
    }

    public static <T> T await(Observable<T> observable) {
        TestSubscriber<T> subscriber = run(observable);
        // run returns at the first event, so get(0) is that first value and any later values are
        // ignored.
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    public static Throwable awaitError(Observable<?> observable) {
        TestSubscriber<?> subscriber = run(observable);
        // Passes only when the error came before any value.
        subscriber.assertNoValues();
        return subscriber.getOnErrorEvents().get(0);
    }

    /**
     * Completes real-name certification of the logged-in user through ApiModel as the certification
     * and face screens do: ID photos uploaded and recognised, identity with leaseMobile, face photo, video.
     */
    public static void certify(String leaseMobile) {
        ApiModel api = ApiModel.getInstance();
        String uid = CommUtil.getInstance().getUid();
        int shop = CommUtil.getInstance().getDefaultShopId();
        // One small Base64 payload serves as both ID photos, the face photo and the video; NO_WRAP
        // keeps it free of line breaks.
        String pic = android.util.Base64.encodeToString(new byte[]{1, 2, 3}, android.util.Base64.NO_WRAP);
        // The first data entry of each upload answer carries the id that later calls refer to.
        String front = await(api.uploadImageForUser(uid, pic)).getData().get(0).getId();
        String back = await(api.uploadImageForUser(uid, pic)).getData().get(0).getId();
        OcrFaceEntity.DataBean id = await(api.recognizeOcr(uid, shop, front, 1, 1)).getData();
        // Name, gender, nationality, ID number and address come from the recognition answer, so
        // they match what the server read from the front photo.
        await(api.submitIdentityAuth(uid, shop, id.getName(), id.getGender(), id.getNationality(), id.getId(), id.getAddr(),
                "", "20200101", "20400101", front, back, leaseMobile, "auth", 1));
        // The id returned by faceAuth ties the video submission to that face photo.
        String faceId = await(api.faceAuth(uid, shop, pic, "faceAuth", 1)).getData().getId();
        await(api.submitFaceVerify(uid, shop, pic, "mp4", faceId, "spAuth", 1));
    }

    /**
     * CommUtil.isRepeatClick drops a tap within 1.5 s of the previous one, on the real clock; a test
     * taps faster than a person, so it clears the last tap time before a tap that must go through.
     */
    public static void forgetLastClick() {
        // With 0, the gap to the current time is far over 1.5 s, so the next tap is not counted as
        // a repeat.
        setStatic(CommUtil.class, "lastClickTime", 0L);
    }

    /** Text of the latest toast; ToastUtils shows it in its own view, so ShadowToast has no text. */
    public static String latestToast() {
        // Idling first shows a toast that was posted to the main looper but has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown since ShadowToast.reset ran in startServer.
        return toast == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        // Depth-first in child order: the first TextView found wins, and a view tree without one
        // gives null.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Logs in by SMS code through ApiModel and stores the login as LoginActivity does. */
    public static LoginEntity login(StubApiServer server, String mobile) {
        // The code must be sent first so the server has one to report through lastSmsCode.
        await(ApiModel.getInstance().sendVerifyCode(mobile));
        LoginEntity entity = await(ApiModel.getInstance().login(mobile, "", server.lastSmsCode(mobile), "", "", 2));
        // The default shop id and login info are stored so that later calls that read CommUtil,
        // such as certify, act for this user.
        CommUtil.getInstance().setDefaultShopId(entity.getData().getShopid());
        CommUtil.getInstance().saveLoginInfo(entity.getData());
        return entity;
    }
}
