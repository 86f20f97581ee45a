package com.quadatro.lease.module.config;

import static com.quadatro.lease.TestSupport.awaitError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.R;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.utils.CommUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The API address chosen on the settings screen is saved, shown checked again, and used by the next request. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSettingsTest {

    private static boolean checked(ConfigSettingsActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        return ((RadioButton) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rb_item)).isChecked();
    }

    @Test
    public void chosenAddressIsSavedAndTheNextRequestGoesThere() {
        ActivityController<ConfigSettingsActivity> controller = Robolectric.buildActivity(ConfigSettingsActivity.class).setup();
        ConfigSettingsActivity activity = controller.get();
        assertTrue(checked(activity, 0));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        controller.destroy();
        assertEquals("https://dev.lease.example/", CommUtil.getInstance().getCacheString("APP_DEFAULT_API"));

        // The request is routed to a closed local port, so nothing leaves this machine; the proxy
        // selector sees the address the app asked for.
        List<URI> asked = new ArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            awaitError(ApiModel.getInstance().getServiceContact());
        } finally {
            ProxySelector.setDefault(system);
        }
        assertEquals("dev.lease.example", asked.get(0).getHost());
        ConfigSettingsActivity reopened = Robolectric.buildActivity(ConfigSettingsActivity.class).setup().get();
        assertTrue(checked(reopened, 1));
    }
}
