/*
 * Walks the real-name certification flow against a stub server with a logged-in account, granted
 * permissions and mounted storage. RxJava's computation scheduler is swapped for a TestScheduler,
 * so the face screen's timers move only when a test advances the clock. Screens are opened by hand
 * from the intents that the previous screen started, and every controller goes into a list that
 * tearDown destroys. The tests cover the full path through ID photos, a new lease phone with an
 * SMS code, the face check and the server's record. They also cover an unreadable video clip,
 * camera release, and the validation toasts shown before submitting.
 */
package com.quadatro.lease.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.entity.IndexRentMyEntity;
import com.quadatro.lease.module.comm.FaceActivity;
import com.quadatro.lease.module.comm.FaceReadyActivity;
import com.quadatro.lease.module.comm.FaceRecActivity;
import com.quadatro.lease.module.lease.RealNameCertificationActivity;
import com.quadatro.lease.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apiserver.StubApiServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** J24: ID card photos, lease phone and the face check, and the checks before submitting. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private static final String MOBILE = "13811112222";
    private static final String NEW_PHONE = "13733334444";

    /**
     * The clock is installed in setUp as the computation scheduler. Delays scheduled there run
     * only when advanceTimeBy is called.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every controller opened through open() is collected here, so tearDown can destroy them all
     * regardless of which test ran.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server, MOBILE);
        // Storage is marked as mounted and the permissions are granted up front, so the camera,
        // storage and audio paths go ahead without a prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        // Resetting the hooks restores the real schedulers, so the TestScheduler does not leak
        // into later tests.
        RxJavaHooks.reset();
        server.stop();
    }

    @Test
    public void certifyIdCardNewLeasePhoneAndFaceFromHomeScreen() {
        // IndexActivity cv_to_auth
        RealNameCertificationActivity a = open(RealNameCertificationActivity.class,
                new Intent(app, RealNameCertificationActivity.class).putExtra("isFromUserClick", true));
        EditText leasePhone = a.findViewById(R.id.et_lease_phone);
        // The lease phone field is filled from the server with the logged-in mobile, which is the
        // cue that loading has finished.
        TestSupport.waitFor(() -> MOBILE.equals(leasePhone.getText().toString()));
        takeBothSides(a);
        EditText name = a.findViewById(R.id.et_name);

        // Opening the other-phone panel, sending a code to NEW_PHONE and confirming with the code
        // the server recorded replaces the lease phone field.
        click(a, R.id.tv_other_phone);
        ((EditText) a.findViewById(R.id.et_new_phone)).setText(NEW_PHONE);
        click(a, R.id.btn_get_code);
        TestSupport.waitFor(() -> server.lastSmsCode(NEW_PHONE) != null);
        ((EditText) a.findViewById(R.id.et_code)).setText(server.lastSmsCode(NEW_PHONE));
        click(a, R.id.tv_other_info_confirm);
        TestSupport.waitFor(() -> NEW_PHONE.equals(leasePhone.getText().toString()));

        click(a, R.id.btn_submit);
        // Submitting is asynchronous. peek leaves the intent queued until it has appeared, and get
        // then takes it.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent ready = shadowOf(a).getNextStartedActivity();
        assertEquals(FaceReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals(name.getText().toString(), ready.getStringExtra("name"));
        assertEquals("FACE_AUTH_TYPE_LEASE", ready.getStringExtra("isFrom"));

        FaceReadyActivity r = open(FaceReadyActivity.class, ready);
        click(r, R.id.face_ready_start_btu);
        FaceRecActivity f = open(FaceRecActivity.class, shadowOf(r).getNextStartedActivity());
        SurfaceView surface = f.findViewById(R.id.surfaceView);
        // Robolectric's fake surface holder does not call its callbacks itself, so surfaceCreated
        // is fired by hand to start the camera flow.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // photo after 5 s, face id, then 5 s of video
        TestSupport.waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return f.isFinishing();
        });
        // A passed face check also finishes the certification screen and the ready screen, and it
        // starts no further screen.
        assertTrue(a.isFinishing());
        assertTrue(r.isFinishing());
        assertNull(shadowOf(f).peekNextStartedActivity());
        // The server's record is the final proof: is_auth is 1 and the mobile is the new lease
        // phone, not MOBILE.
        IndexRentMyEntity info = TestSupport.await(ApiModel.getInstance().getRentIndex());
        assertEquals(1, info.getData().getIs_auth());
        assertEquals(NEW_PHONE, info.getData().getMobile());
    }

    /** The clip is gone before it is read (storage cleared while recording): the check shows it failed, as a failed submit does. */
    @Test
    public void faceCheckShowsAVideoThatCannotBeRead() {
        // The account is certified first, and the face screen is opened directly with the lease
        // origin, skipping the certification screens.
        TestSupport.certify(MOBILE);
        FaceRecActivity f = open(FaceRecActivity.class, new Intent(app, FaceRecActivity.class).putExtra("isFrom", "FACE_AUTH_TYPE_LEASE"));
        SurfaceView surface = f.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The clip folder is looked up with the same name the code under test uses, spelled as it
        // stands.
        File clips = CommUtil.getInstance().getCacheFile(app, "vedio");
        // The clock advances only until a clip file exists, so the deletion below happens while
        // recording is in progress.
        TestSupport.waitFor(() -> {                                    // photo after 5 s, face id, recording
            File[] files = clips.listFiles();
            if (files != null && files.length > 0) {
                return true;
            }
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return false;
        });
        // listFiles is non-null here because the wait above returned only after it listed at least
        // one file.
        for (File clip : clips.listFiles()) {
            assertTrue(clip.delete());
        }
        TextView hint = f.findViewById(R.id.face_rec_hint);
        // The clock keeps advancing until the hint shows the failure text, and a dialog must also
        // be showing.
        TestSupport.waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return "认证失败".contentEquals(hint.getText());
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The camera FaceActivity opens is released when the screen closes, so a later open can have it. */
    @Test
    public void faceScreenReleasesItsCamera() throws ReflectiveOperationException {
        ActivityController<FaceActivity> face = Robolectric.buildActivity(FaceActivity.class).setup();
        // The private field camera is read by reflection to get the Camera instance the screen
        // opened, so its shadow can be checked after destroy.
        Field camera = FaceActivity.class.getDeclaredField("camera");
        camera.setAccessible(true);
        Camera opened = (Camera) camera.get(face.get());
        face.destroy();
        assertTrue(shadowOf(opened).isReleased());
    }

    @Test
    public void submitNeedsBothSidesAConfirmedPhoneAndAValidIdNumber() {
        // ChoosePayTypePresenter on RealNameException
        RealNameCertificationActivity a = open(RealNameCertificationActivity.class,
                new Intent(app, RealNameCertificationActivity.class).putExtra("phone", MOBILE));
        // With no photos, submit stops at the first rule and shows the upload toast.
        click(a, R.id.btn_submit);
        assertEquals("请完成身份证正反面上传", TestSupport.latestToast());
        takeBothSides(a);
        // With both sides taken but the other-phone panel open and unconfirmed, submit asks for
        // the new phone to be submitted first.
        click(a, R.id.tv_other_phone);
        click(a, R.id.btn_submit);
        assertEquals("请先完成新手机号提交", TestSupport.latestToast());
        click(a, R.id.tv_other_info_cancel);
        ((EditText) a.findViewById(R.id.et_id_card)).setText("44030519900101");
        click(a, R.id.btn_submit);
        // The toast is read only after the dialog closes, and no next screen may be started.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("身份证号码格式不正确", TestSupport.latestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    private void takeBothSides(RealNameCertificationActivity a) {
        EditText name = a.findViewById(R.id.et_name);
        EditText org = a.findViewById(R.id.et_qfjg);
        // The front side is taken first, and the name is filled from it. The back side follows,
        // and it fills the issuing authority. Each wait keeps the two results from overlapping.
        takePhoto(a, R.id.ll_face);
        TestSupport.waitFor(() -> name.length() > 0);
        takePhoto(a, R.id.ll_back);
        TestSupport.waitFor(() -> org.length() > 0);
    }

    /** Taps a side, then the OCR camera stand-in's shutter, and hands its result back. */
    private void takePhoto(Activity a, int side) {
        click(a, side);
        // startActivityForResult is recorded in two queues. The second call drops the same start
        // from the plain queue, so later peekNextStartedActivity checks see only starts made after
        // this one.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        CameraActivity c = open(CameraActivity.class, camera.intent);
        // The shutter is found by its label, because the camera screen's button is located in the
        // view tree rather than by id.
        findButton(c.getWindow().getDecorView(), "拍照").performClick();
        // The camera screen's result code and intent are fed back to the certification screen, as
        // a real return would do.
        shadowOf(a).receiveResult(camera.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /**
     * Depth-first search for the first Button whose text equals text. Returns null if the tree has
     * none.
     */
    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
