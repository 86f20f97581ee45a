/*
 * Checks the photo preview screens under Robolectric. ImagePreviewActivity pages through file
 * paths passed in the "extras" extra, deletes the shown photo after a dialog confirm, and returns
 * the remaining list with result code 32 when left. ImageNormalPreviewActivity only pages through
 * picture addresses. The second test runs the flow from ComplaintsActivity through the lzy image
 * picker into the preview and back, handing each result to the caller explicitly, since
 * Robolectric does not deliver results between activities on its own.
 */
package com.quadatro.lease.module.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.ui.ImageGridActivity;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.module.lease.ComplaintsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import apiserver.StubApiServer;

/** J36: previewing picked photos as the complaint and comment screens open it (extras, position). */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    /**
     * Started for each test; the plain preview's picture addresses point at this server's upload
     * path.
     */
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photosArePreviewedSwipedAndDeleted() {
        // The paths lie in the cache directory and the files are not written here; only the title,
        // page count and returned list are checked.
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            picked.add(new File(MyApplication.instance.getCacheDir(), name).getAbsolutePath());
        }
        // Passed as a Serializable ArrayList copy, matching how the result is read back with
        // getSerializableExtra; position 0 opens the first page, so the title reads 1/3.
        Intent intent = new Intent(MyApplication.instance, ImagePreviewActivity.class)
                .putExtra("extras", new ArrayList<>(picked)).putExtra("position", 0);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        TextView title = preview.findViewById(R.id.activity_title_tv);
        ViewPager pager = preview.findViewById(R.id.image_preview_viewPager);
        assertEquals("1/3", title.getText().toString());

        // Moving the pager fires its page listener, which rewrites the title once the looper runs.
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals("2/3", title.getText().toString());

        // Deleting on page 2 of 3 removes b.jpg; the pager keeps its position, now page 2 of 2,
        // showing c.jpg.
        preview.findViewById(R.id.toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2/2", title.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());

        // Leaving with back finishes the preview with code 32 and the reduced list, a.jpg then
        // c.jpg.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertEquals(32, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList(picked.get(0), picked.get(2)),
                shadowOf(preview).getResultIntent().getSerializableExtra("extras"));

        // the plain preview of picture addresses pages the same way
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "upload/1.jpg", server.baseUrl() + "upload/2.jpg"));
        ImageNormalPreviewActivity normal = Robolectric.buildActivity(ImageNormalPreviewActivity.class,
                new Intent(MyApplication.instance, ImageNormalPreviewActivity.class)
                        .putStringArrayListExtra("extras", urls).putExtra("position", 0)).setup().get();
        TextView normalTitle = normal.findViewById(R.id.activity_title_tv);
        assertEquals("1/2", normalTitle.getText().toString());
        ((ViewPager) normal.findViewById(R.id.image_preview_viewPager)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals("2/2", normalTitle.getText().toString());
    }

    /** J8 -> J36: a photo deleted in the preview leaves the complaint's photos, whether the preview is left by a tap on the photo or by the back arrow. */
    @Test
    public void deletedPhotoLeavesTheCallersList() throws IOException {
        // Camera and storage permissions are granted before the complaint screen opens its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage reported as mounted, three empty files in the public Pictures folder give
        // the picker three album entries.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"p1.jpg", "p2.jpg", "p3.jpg"}) {
            new FileOutputStream(new File(pictures, name)).close();
        }
        ComplaintsActivity complaint = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
        RecyclerView photos = complaint.findViewById(R.id.rv_photo);
        // While there are no photos, child 0 is the add tile; once photos exist it is the first
        // photo, and the add tile comes last.
        click(photos.getChildAt(0));                                                    // the add tile
        click(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_action_sheet)).getChildAt(1)
                .findViewById(R.id.tv_action_sheet_item));                              // 从手机相册选择
        Intent pick = shadowOf(complaint).getNextStartedActivityForResult().intent;
        // The picker's views are reached by position: the content root's second child is the grid,
        // and its first child is the top bar, whose third child is the done button.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks grid positions 1 to 3 to select the three album files.
        for (int i = 1; i <= 3; i++) {
            ((GridView) root.getChildAt(1)).performItemClick(null, i, i);             // 0 is the camera
        }
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));                          // 完成
        // The picker's result is handed to the complaint screen explicitly, together with the
        // intent that started the picker.
        shadowOf(complaint).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals(4, photos.getAdapter().getItemCount());                            // three photos and the add tile

        // Each round deletes one photo. The first round goes from three photos to two, leaving 3
        // items with the add tile; the second goes to one, leaving 2, which is what left + 1
        // checks.
        for (int left = 2; left >= 1; left--) {
            click(photos.getChildAt(0));
            Intent open = shadowOf(complaint).getNextStartedActivityForResult().intent;
            // The preview gets a parcelled copy of the intent, so its deletion cannot change the
            // complaint's list through a shared object; the count drops only if the returned
            // result is applied.
            ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, parceled(open)).setup().get();
            click(preview.findViewById(R.id.toolbar_right));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
            // The first round leaves the preview by tapping the shown photo, the second by the
            // toolbar's navigation ImageButton; both ways must return the reduced list.
            if (left == 2) {
                tap(((ViewPager) preview.findViewById(R.id.image_preview_viewPager)).getChildAt(0));
            } else {
                Toolbar bar = preview.findViewById(R.id.toolbar);
                for (int i = 0; i < bar.getChildCount(); i++) {
                    if (bar.getChildAt(i) instanceof ImageButton) {
                        click(bar.getChildAt(i));                                       // the back arrow
                    }
                }
            }
            assertTrue(preview.isFinishing());
            // The result is delivered with the intent the complaint screen started, so it reaches
            // the matching request.
            shadowOf(complaint).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
            shadowOf(getMainLooper()).idle();
            assertEquals(left + 1, photos.getAdapter().getItemCount());
        }
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The intent as the started screen gets it on a device: through a parcel, its list a copy. */
    private static Intent parceled(Intent intent) {
        // Writing the intent to a Parcel and reading it back copies every extra.
        // setDataPosition(0) rewinds the parcel, since reading would otherwise start after the
        // written data.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /**
     * Sends a real touch sequence instead of performClick: a down then an up 50 ms later at the
     * view's centre. idleFor then runs any handlers posted with a delay of up to one second.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
