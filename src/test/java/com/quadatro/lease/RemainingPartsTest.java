/*
 * Most tests drive one component and advance the main looper's clock with idleFor, so delays and
 * animations run without real waiting. The cloud search test instead talks to a real local HTTP
 * server and polls with TestSupport.waitFor. The tests share no state; each one builds its own
 * service, controller, server or activity.
 */
package com.quadatro.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.map.trace.TraceController;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comjni.map.cloud.CloudSearchClient;
import com.github.belvirel.pageadapter.FragmentStatePagerAdapterEx;
import com.quadatro.lease.service.killSelfService;
import com.quadatro.lease.utils.GetJsonDataUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The non-screen parts: relaunch service, Baidu trace and cloud search internals, pager adapter base, JSON asset reader. */
@RunWith(RobolectricTestRunner.class)
public class RemainingPartsTest {

    @Test
    public void relaunchServiceStartsPackageAfterDelayAndStops() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, killSelfService.class)
                .putExtra("Delayed", 1500L).putExtra("PackageName", context.getPackageName());
        ServiceController<killSelfService> controller = Robolectric.buildService(killSelfService.class, intent).create();
        controller.startCommand(0, 1);
        // 1400 ms is short of the 1500 ms Delayed extra, so nothing may have started yet; the next
        // 200 ms takes the clock to 1600 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // Given only the package name, the service must have started SplashActivity.
        assertEquals("com.quadatro.lease.module.main.SplashActivity", started.getComponent().getClassName());
        // The service must stop itself once the activity is started rather than wait to be
        // stopped.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void traceIsAddedAnimatedAndCleared() {
        MapSurfaceView view = new MapSurfaceView(ApplicationProvider.getApplicationContext());
        TraceController controller = new TraceController(view);
        controller.register();
        List<String> events = new ArrayList<>();
        controller.setAnimationListener(new TraceAnimationListener() {
            @Override
            public void onTraceAnimationUpdate(int percent) {
                events.add("update " + percent);
            }

            @Override
            public void onTraceUpdatePosition(LatLng position) {
                events.add(String.format("at %.4f,%.4f", position.latitude, position.longitude));
            }

            @Override
            public void onTraceAnimationFinish() {
                events.add("finish");
            }
        });
        List<LatLng> points = Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.95, 116.4));
        // Two points with a 1000 ms animation; 1100 ms of looper time lets it run to its end.
        TraceOverlay trace = controller.addTrace(new TraceOptions().points(points).animationTime(1000));
        assertEquals(points, trace.getPoints());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Because the whole list is compared, over the entire run the listener may hear only the
        // final point, then 100, then finish, in that order, with no intermediate updates.
        assertEquals(Arrays.asList("at 39.9500,116.4000", "update 100", "finish"), events);   // progress 1000 per mille

        // Cleared halfway: the animation stops and never finishes.
        events.clear();
        controller.addTrace(new TraceOptions().points(points).animationTime(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.clearOverlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Empty means nothing arrived even in the 500 ms before clearing, and no late update or
        // finish came after it.
        assertTrue(events.isEmpty());
        controller.destroy();
    }

    @Test
    public void cloudSearchRoundTripSignsRequestAndDeliversAnswer() throws Exception {
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the request address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each raw query is recorded so the signature and token checks can inspect exactly
            // what was sent; every request gets the same JSON body.
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = "{\"status\":0,\"message\":\"成功\",\"total\":2}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            List<Object> answers = new ArrayList<>();
            CloudSearchClient client = new CloudSearchClient();
            client.setCloudListener(new CloudListener() {
                @Override
                public void onGetSearchResult(CloudSearchResult result, int error) {
                    answers.add(result.message + " " + result.total + " " + error);
                }

                @Override
                public void onGetDetailSearchResult(DetailSearchResult result, int error) {
                }

                @Override
                public void onGetCloudRgcResult(CloudRgcResult result, int error) {
                    answers.add("rgc " + error);
                }
            });
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/geosearch/v3/local?ak=key&q=%E5%BA%97";
            // An empty address is refused at once and sends nothing, which is why queries.get(0)
            // below is the first real cloud search.
            assertFalse(client.searchCloud(""));
            assertTrue(client.searchCloud(base));
            // The listener is called asynchronously, so the test polls until the answer has been
            // added.
            TestSupport.waitFor(() -> answers.size() == 1);
            // The message and total come straight from the server's body, and the error code is 0.
            assertEquals("成功 2 0", answers.get(0));

            // Cloud search sends no token, reverse geocoding does; sign is over everything before it.
            assertTrue(client.searchRgc(base));
            TestSupport.waitFor(() -> answers.size() == 2);
            assertEquals("rgc 0", answers.get(1));
            for (String query : queries) {
                // lastIndexOf assumes sign is the final parameter; 6 is the length of "&sign=", so
                // substring(at + 6) is the signature value itself.
                int at = query.lastIndexOf("&sign=");
                assertEquals(AppMD5.getSignMD5String(Uri.parse("http://h/?" + query.substring(0, at)).getEncodedQuery()),
                        query.substring(at + 6));
            }
            assertFalse(queries.get(0).contains("token="));
            assertTrue(queries.get(1).contains("&token=local-auth-token&os=android"));

            // Answers that arrive once the listener is cleared are dropped.
            client.setCloudListener(null);
            assertTrue(client.searchCloud(base));
            // Waiting on both the query count and the request threads ends only after the server
            // has seen the query and the answer has been handed off, so the count check below
            // cannot pass just because an answer is still in flight.
            TestSupport.waitFor(() -> queries.size() == 3 && noRequestUnderWay());
            assertTrue(client.searchRgc(base));
            TestSupport.waitFor(() -> queries.size() == 4 && noRequestUnderWay());
            // Still two: both new requests went out, but their answers reached no listener.
            assertEquals(2, answers.size());
        } finally {
            server.stop(0);
        }
    }

    /** The cloud client's request threads have all handed their answers to the main looper. */
    private static boolean noRequestUnderWay() {
        // Scans every live thread in the JVM, so any thread with that name counts, whichever
        // client started it.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("baidu-http"));
    }

    @Test
    public void pagerAdapterServesFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pager needs an id because instantiateItem adds each fragment into the container by
        // that id.
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Fragment> pages = Arrays.asList(new PageFragment(), new PageFragment());
        pager.setAdapter(new FragmentStatePagerAdapterEx<Fragment>() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // commitNow adds the fragment immediately, so its view exists when the pager calls
                // isViewFromObject; the AllowingStateLoss form does not throw if the activity's
                // state has already been saved.
                manager.beginTransaction().add(container.getId(), pages.get(position)).commitNowAllowingStateLoss();
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return ((Fragment) object).getView() == view;
            }
        });
        // Running the looper lets the pager lay out and populate. At position 0, with the default
        // of one page kept offscreen on each side, both pages are created.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.get(0).isAdded());
        assertTrue(pages.get(1).isAdded());
        // Exactly two means each page was added once and not again on a later populate pass.
        assertEquals(2, manager.getFragments().size());
    }

    /**
     * Public and static with the implicit no-argument constructor, as FragmentManager needs in
     * order to recreate a fragment.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void jsonReaderReadsAssetWithoutLineBreaks() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String json = new GetJsonDataUtil().readAssetJson(context, "province.json");
        // No newline survives in the returned text, yet it still parses as a JSON array.
        assertFalse(json.contains("\n"));
        JSONArray provinces = new JSONArray(json);
        assertEquals("北京市", provinces.getJSONObject(0).getString("name"));
        // A missing asset gives an empty string instead of an exception.
        assertEquals("", new GetJsonDataUtil().readAssetJson(context, "missing.json"));
    }
}
