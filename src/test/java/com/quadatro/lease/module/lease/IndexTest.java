/*
 * Runs the home screen, IndexActivity, against a StubApiServer started per test. It covers the
 * first load and pull to refresh, logout, scanning a store code, the customer service call, the
 * privacy consent and the app update dialog. Each test launches a fresh activity through
 * Robolectric and reads its views, the latest dialog from ShadowDialog, and the started intents
 * from the activity's shadow. The update tests first publish a version on the server and fake the
 * installed package and the downloaded archive in ShadowPackageManager, so the app's checks see a
 * matching update. Login state and the chosen shop live in CommUtil and the shared preferences,
 * which tests set before launching.
 */
package com.quadatro.lease.module.lease;

import static com.quadatro.lease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.module.comm.ScanActivity;
import com.quadatro.lease.module.user.LoginActivity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.UpdateDialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import apiserver.StubApiServer;

/** The home screen against the stand-in server: load, refresh, log out, scan a store, service call, app update. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Agreeing to the privacy policy up front keeps its dialog out of the way. Only
        // firstUseShowsThePrivacyDialogUntilAgreed sets it back to 0.
        MyApplication.publicPrefs.edit().putInt("is_agree_privacy_policy", 1).apply();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IndexActivity launch() {
        // setup runs create, start and resume, so the home request has been sent when this
        // returns.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        return controller.get();
    }

    private static int goodsCount(Activity activity) {
        // Counts the adapter's data rather than laid-out rows, so it holds without a layout pass.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_goods_list)).getAdapter()).getData().size();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void homeShowsTheUsersShopAndGoodsAndLogoutReloadsAsGuest() {
        TestSupport.login(server, "13900000000");
        IndexActivity activity = launch();
        waitFor(() -> goodsCount(activity) == 2);
        assertFalse(text(activity, R.id.tv_shop_name).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_logout).getVisibility());

        activity.findViewById(R.id.btn_logout).performClick();
        // The logout button only opens a confirm dialog; the actual logout happens on its confirm.
        click(ShadowDialog.getLatestDialog(), R.id.confirm);
        assertFalse(CommUtil.getInstance().isLogin());
        assertEquals("未登录", text(activity, R.id.tv_drawer_user_name));
        assertEquals(View.GONE, activity.findViewById(R.id.cv_logout).getVisibility());
        // Idling lets the click debounce reset, as LeaseFlows.click notes, so the next tap is not
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
        // As a guest, tapping the drawer's user name leads to login.
        activity.findViewById(R.id.tv_drawer_user_name).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshLoadsTheIndexAgain() {
        IndexActivity activity = launch();
        // Set after launch, so only the refreshed request runs with shop 1.
        CommUtil.getInstance().setDefaultShopId(1);
        View refresh = activity.findViewById(R.id.srl);
        long now = SystemClock.uptimeMillis();
        // Down, move and up events, with y going 10, 300, 600 over 100 ms, form a downward pull on
        // the refresh view that starts a refresh when released.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        waitFor(() -> goodsCount(activity) == 2);
    }

    @Test
    public void scannedStoreBecomesTheShopAndOtherCodesAreRefused() {
        TestSupport.login(server, "13811116666");
        IndexActivity activity = launch();
        // A non-empty tv_name shows the first answer has been bound before the scan starts.
        waitFor(() -> text(activity, R.id.tv_name).length() > 0);
        // With the camera permission already granted, the scan button starts ScanActivity directly
        // instead of asking for it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.btn_bottom_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer comes back as an activity result with the scanned text under
        // "result". A store code makes the app change shop and reload the goods.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://api.lease.example/zuzu/index?storeid=A1002"));
        waitFor(() -> goodsCount(activity) == 2);
        // The stored default shop id is the server's shop id 2, not the scanned store code.
        assertEquals(2, CommUtil.getInstance().getDefaultShopId());
        activity.findViewById(R.id.btn_change_shop).performClick();
        // The change-shop button starts a scan again; a code without a store id is refused with a
        // toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "https://example.com/other"));
        assertEquals("请扫描正确的店铺码", TestSupport.latestToast());
    }

    @Test
    public void customerServiceDialsTheServersNumber() {
        IndexActivity activity = launch();
        // Until the server's number has arrived, a tap offers the app's default one: cancel and tap again.
        waitFor(() -> {
            // Each poll taps the menu entry again, so the dialog it opens becomes the latest one.
            // Cancelling closes the stale one before the next poll.
            activity.findViewById(R.id.ll_menu_lxkf).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return false;
            }
            if (text(dialog, R.id.dialog_content).endsWith("400-820-8820")) {
                return true;
            }
            click(dialog, R.id.cancle);
            return false;
        });
        // The dialog left open carries the server's number. Confirming starts a dial intent, not a
        // call, so the number only fills the dialer.
        click(ShadowDialog.getLatestDialog(), R.id.confirm);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-8820", dial.getDataString());
    }

    /** Publishes 1.2.0 (a 3-byte package) that the installed app, at installedVersion, may install; answers where it is saved. */
    private File publishUpdate(String installedVersion) {
        // Three bytes of package content let the test check the downloaded file's length
        // afterwards.
        server.publishVersion("1.2.0", new byte[]{1, 2, 3});
        Application app = RuntimeEnvironment.getApplication();
        // This is where the app saves the package: a name built from the version, under the
        // cache's download folder.
        File apk = new File(CommUtil.getInstance().getCacheFile(app, "download"), "lease-1.2.0.apk");
        // The installed app and the downloaded package carry the same signature, as a real update does.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        Signature[] signatures = {new Signature("0a0b0c")};
        // getInternalMutablePackageInfo edits the installed package record in place. The same
        // Signature array also goes on the archive, so a signature comparison finds them equal.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        // This versionName is what the app compares with the published 1.2.0.
        packages.getInternalMutablePackageInfo(app.getPackageName()).versionName = installedVersion;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signatures;
        // Registers archive info for the exact path the download is written to; any other path
        // would be unknown to the package manager.
        packages.setPackageArchiveInfo(apk.getPath(), archive);
        // Reports that the app may request package installs, so that check passes on the way to
        // the installer.
        packages.setCanRequestPackageInstalls(true);
        // The storage permission granted here lets the download start without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return apk;
    }

    @Test
    public void newerVersionIsDownloadedAndInstalledThroughTheFileProvider() {
        File apk = publishUpdate("1.0.0");
        Application app = RuntimeEnvironment.getApplication();

        IndexActivity activity = launch();
        // The update dialog appears on its own after launch, once the version answer arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        click(ShadowDialog.getLatestDialog(), R.id.confirm);
        Intent[] install = new Intent[1];
        // An array holds the intent because a lambda cannot assign to a local variable. waitFor
        // keeps polling until the installer intent has been started after the download.
        waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The package is handed over through the app's FileProvider authority (package name plus
        // ".fileprovider"), not as a file URI.
        assertEquals(app.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
        // The saved file holds exactly the 3 published bytes.
        assertEquals(3, apk.length());
    }

    /** Below the server's minimum version the update is forced: a resume leaves the download's progress alone, and once it is done (back from the installer) installs again. */
    @Test
    public void forcedUpdateResumedDuringAndAfterTheDownload() {
        publishUpdate("0.9.0");
        List<Runnable> download = new ArrayList<>();
        // Download tasks are collected instead of run, so the test chooses when the download
        // happens.
        ShadowPausedAsyncTask.overrideExecutor(download::add);
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A forced update hides cancel, so the only way on is to update.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.cancel).getVisibility());
        click(ShadowDialog.getLatestDialog(), R.id.confirm);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Confirm queues exactly one download task.
        assertEquals(1, download.size());
        // A pause and resume during the download must not replace the progress dialog.
        controller.pause().resume();
        assertSame(progress, ShadowDialog.getLatestDialog());

        // Runs the download on the test thread; once it finishes, the installer intent is started.
        download.get(0).run();
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
        // Coming back from the installer with the download done starts the installer again for the
        // same file, still without a new dialog.
        controller.pause().resume();
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals(install[0].getData(), shadowOf(controller.get()).getNextStartedActivity().getData());
    }

    /** An empty cancel label read from an answer, not the literal "", hides the cancel button too. */
    @Test
    public void updateDialogWithRuntimeEmptyCancelLabelHasNoCancelButton() {
        // Gson builds a new empty String at run time that is equal to "" but not the same object.
        // The cancel button is hidden only if the label is compared by content.
        UpdateDialogUtil.show(launch(), "发现新版本", "", new Gson().fromJson("\"\"", String.class), "立即更新", null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.cancel).getVisibility());
    }

    /** A confirm dialog still open when its screen is destroyed keeps no later one with its tag from showing. */
    @Test
    public void logoutDialogOpensAgainAfterItsScreenWasDestroyedWithItOpen() {
        TestSupport.login(server, "13900000000");
        ActivityController<IndexActivity> first = Robolectric.buildActivity(IndexActivity.class).setup();
        // The logout confirm dialog is left open.
        first.get().findViewById(R.id.btn_logout).performClick();
        Dialog open = ShadowDialog.getLatestDialog();
        // Destroying the activity closes the dialog along with it.
        first.pause().stop().destroy();
        assertFalse(open.isShowing());
        launch().findViewById(R.id.btn_logout).performClick();
        // The new activity's logout shows a different dialog, and it is showing, so nothing left
        // from the destroyed screen blocks it.
        assertNotSame(open, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstUseShowsThePrivacyDialogUntilAgreed() {
        // Undoes the consent that setUp grants, so launch shows the privacy dialog.
        MyApplication.publicPrefs.edit().putInt("is_agree_privacy_policy", 0).apply();
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.btn_agree);
        // Agreeing stores 1 in the public preferences and closes the dialog.
        assertEquals(1, MyApplication.publicPrefs.getInt("is_agree_privacy_policy", 0));
        assertFalse(dialog.isShowing());
    }
}
