/*
 * Checks that the settings screen persists the chosen API address and that requests follow it. The
 * first test picks a row, saves and confirms, and then reads the cached value and the checked row
 * on a fresh screen. The second test runs two stub servers and switches the saved address between
 * two SMS requests. It then asks each server which codes it received.
 */
package com.quadatro.lease.module.config;

import static com.quadatro.lease.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.R;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.utils.CommUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StubApiServer;

/** The API address chosen on the settings screen is saved and shown checked again; requests follow the saved address. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSettingsTest {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this works
     * only for rows already on screen, such as rows 0 and 1 here.
     */
    private static boolean checked(ConfigSettingsActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        return ((RadioButton) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rb_item)).isChecked();
    }

    @Test
    public void chosenAddressIsSavedAndCheckedWhenReopened() {
        ActivityController<ConfigSettingsActivity> controller = Robolectric.buildActivity(ConfigSettingsActivity.class).setup();
        ConfigSettingsActivity activity = controller.get();
        // Before anything is saved, row 0 is the checked address.
        assertTrue(checked(activity, 0));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Choosing row 1 is not enough: saving needs both the save button and the confirm button
        // in the dialog it opens.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        controller.destroy();
        // After confirming, the cached address is row 1's value, and a newly built screen shows
        // row 1 checked.
        assertEquals("https://dev.lease.example/", CommUtil.getInstance().getCacheString("APP_DEFAULT_API"));
        assertTrue(checked(Robolectric.buildActivity(ConfigSettingsActivity.class).setup().get(), 1));
    }

    @Test
    public void theNextRequestGoesToTheNewlySavedAddress() {
        // Only first is started through TestSupport. second gets requests only after its baseUrl
        // is saved as the address.
        StubApiServer first = TestSupport.startServer();
        StubApiServer second = StubApiServer.start();
        try {
            await(ApiModel.getInstance().sendVerifyCode("13811119999"));
            CommUtil.getInstance().saveCacheString("APP_DEFAULT_API", second.baseUrl());
            await(ApiModel.getInstance().sendVerifyCode("13811110000"));
            // Each server records the codes it was asked to send, so the first number must reach
            // first only and the second number must reach second only.
            assertNotNull(first.lastSmsCode("13811119999"));
            assertNull(first.lastSmsCode("13811110000"));
            assertNotNull(second.lastSmsCode("13811110000"));
        } finally {
            first.stop();
            second.stop();
        }
    }
}
