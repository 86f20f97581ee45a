/*
 * Builds a QR image of a store link, saves it as a PNG in the activity's cache, and hands it to
 * the scan screen as a fake album pick. The picker's start intent is taken from the shadow and
 * answered with a one-item list. The test expects the screen to finish with RESULT_OK and the
 * decoded text under result.
 */
package com.quadatro.lease.module.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.imagepicker.bean.ImageItem;
import com.quadatro.lease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A store QR picked from the album is decoded and handed back to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void albumPictureIsDecodedAndReturned() throws Exception {
        String code = "https://api.lease.example/zuzu/index?storeid=A1001";
        // The matrix is drawn pixel by pixel at 300 by 300. A set bit becomes opaque black and a
        // clear bit opaque white, so the decoder sees a plain two-tone image.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The PNG goes into the cache directory so the picked item can point at it with a file
        // URI.
        File picture = new File(activity.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permissions are granted after setup. Idling the main looper lets queued main-thread
        // work run before the album button is tapped.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ib_photo).performClick();
        // The picker's start intent is taken from the queue so it can be answered with
        // receiveResult.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.uri = Uri.fromFile(picture);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result carries code 1004 and the picked items under extra_result_items, the key that
        // the scan screen reads.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // The decode must have happened within this call, because the screen is already finishing
        // with the original link as its result.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
