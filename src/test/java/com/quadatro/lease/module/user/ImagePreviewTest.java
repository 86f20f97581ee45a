package com.quadatro.lease.module.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import apiserver.StubApiServer;

/** J36: previewing picked photos as the complaint and comment screens open it (extras, position). */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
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
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            picked.add(new File(MyApplication.instance.getCacheDir(), name).getAbsolutePath());
        }
        Intent intent = new Intent(MyApplication.instance, ImagePreviewActivity.class)
                .putExtra("extras", new ArrayList<>(picked)).putExtra("position", 0);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        TextView title = preview.findViewById(R.id.activity_title_tv);
        ViewPager pager = preview.findViewById(R.id.image_preview_viewPager);
        assertEquals("1/3", title.getText().toString());

        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals("2/3", title.getText().toString());

        preview.findViewById(R.id.toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2/2", title.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());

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
}
