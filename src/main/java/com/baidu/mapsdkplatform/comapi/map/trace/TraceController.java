/*
 * Draws a trace as one polyline on a map overlay and passes animation events from the native
 * message loop to a TraceAnimationListener. A controller attaches its own TraceOverlayItem to
 * either a MapSurfaceView or a MapTextureView, and viewType records which one so removal goes to
 * the same view. addTrace hands the overlay to a task on a background executor, and drawOverlay
 * converts the points and pushes a styled line item into the overlay. register() must run before
 * addTrace, because it creates the listener that addTrace copies into each overlay. It also
 * subscribes the handler to messages 65302 and 65303, which destroy() unsubscribes.
 */
package com.baidu.mapsdkplatform.comapi.map.trace;

import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.MapTextureView;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comapi.map.ao;
import com.baidu.platform.comapi.map.aq;
import com.baidu.platform.comapi.util.h;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.List;

public class TraceController {

    /**
     * Null when the controller was built with a null view; every method that draws, clears or
     * removes checks for that.
     */
    TraceOverlayItem overlay;
    private TraceHandler handler = new TraceHandler();
    private MapSurfaceView surfaceView;
    private MapTextureView textureView;
    /**
     * 1 means surfaceView holds the map and 2 means textureView; the other view field stays null.
     */
    private int viewType = 1;
    private TraceAnimationListener animationListener;
    private TraceUpdateListener traceListener;
    com.baidu.mapsdkplatform.comapi.map.c baseMap;

    /**
     * With a null view both constructors return at once, leaving overlay, baseMap and both views
     * null, so later draw and clear calls do nothing.
     */
    public TraceController(MapSurfaceView mapView) {
        if (mapView == null) {
            return;
        }

        this.overlay = new TraceOverlayItem();
        this.surfaceView = mapView;
        this.baseMap = mapView.getBaseMap();
        mapView.addOverlay(this.overlay);
        this.overlay.SetOverlayShow(true);
        this.viewType = 1;
    }

    public TraceController(MapTextureView mapView) {
        if (mapView == null) {
            return;
        }

        this.overlay = new TraceOverlayItem();
        this.textureView = mapView;
        this.baseMap = mapView.getBaseMap();
        mapView.addOverlay(this.overlay);
        this.overlay.SetOverlayShow(true);
        this.viewType = 2;
    }

    private boolean removeOverlayFromMap(TraceOverlay trace) {
        if (trace != null && this.overlay != null) {
            if (this.viewType == 1 && this.surfaceView != null) {
                return this.surfaceView.removeOverlay(this.overlay);
            } else if (this.viewType == 2 && this.textureView != null) {
                return this.textureView.removeOverlay(this.overlay);
            }
        }
        return false;
    }

    /**
     * Empties the overlay synchronously, then runs a TraceClearTask for this trace on the executor
     * from com.baidu.platform.comapi.util.i.a().
     */
    final void drawTrace(TraceOverlay trace) {
        if (trace != null && this.overlay != null) {
            this.overlay.clear();
            com.baidu.platform.comapi.util.i.a().execute(new TraceClearTask(this, trace));
        }
    }

    final void drawOverlay(TraceOverlay trace) {
        if (this.overlay != null && trace != null) {
            boolean animate;
            // Any nonzero animation time turns animation on for both the overlay and the line
            // item; zero turns it off for both.
            if (trace.getAnimationTime() != 0) {
                animate = true;
            } else {
                animate = false;
            }
            this.overlay.a(animate, trace.getAnimationTime());
            af lineItem = new af((new ao()).a(-15794282).b(14));
            lineItem.a(this.toMcPoints(trace));
            // The line takes the trace's color and width; the other style values are fixed
            // constants.
            lineItem.a((new aq()).d(1032).a(trace.getColor())
                    .b(trace.getWidth()));
            lineItem.c = animate;
            this.overlay.a(lineItem);
        }
    }

    /**
     * Converts each LatLng in list order with CoordUtil.ll2mc, and returns null when the trace or
     * its point list is null.
     */
    private List<GeoPoint> toMcPoints(TraceOverlay trace) {
        if (trace != null && trace.getPoints() != null) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            List<GeoPoint> points = new ArrayList<>();
            for (LatLng latLng : trace.getPoints()) {
                points.add(CoordUtil.ll2mc(latLng));
                boundsBuilder.include(latLng);
            }
            return points;
        }
        return null;
    }

    /**
     * Converts only the first point, and returns null when the trace or its point list is null.
     */
    final GeoPoint firstPointMc(TraceOverlay trace) {
        return trace != null && trace.getPoints() != null ? CoordUtil.ll2mc(trace.getPoints().get(0)) : null;
    }

    /**
     * Returns the overlay held by the options right away, possibly before the TraceAddTask queued
     * here has run.
     */
    public TraceOverlay addTrace(TraceOptions options) {
        if (options == null) {
            return null;
        }

        TraceOverlay overlay = options.getOverlay();
        // This is null unless register() was called first.
        overlay.mListener = this.traceListener;
        com.baidu.platform.comapi.util.i.a().execute(new TraceAddTask(this, overlay));
        return overlay;
    }

    public void register() {
        this.traceListener = new TraceListenerAdapter(this);
        MessageProxy.registerMessageHandler(65302, this.handler);
        MessageProxy.registerMessageHandler(65303, this.handler);
    }

    public void setAnimationListener(TraceAnimationListener listener) {
        this.animationListener = listener;
    }

    public void clearOverlay() {
        if (this.overlay == null) {
            return;
        }
        this.overlay.clear();
    }

    /**
     * Removes the overlay from the view that viewType names. After this the handler gets no more
     * messages and the listener reference is dropped.
     */
    public void destroy() {
        MessageProxy.unRegisterMessageHandler(65302, this.handler);
        MessageProxy.unRegisterMessageHandler(65303, this.handler);

        if (this.viewType == 1 && this.surfaceView != null) {
            this.surfaceView.removeOverlay(this.overlay);
        } else if (this.viewType == 2 && this.textureView != null) {
            this.textureView.removeOverlay(this.overlay);
        }

        if (this.animationListener != null) {
            this.animationListener = null;
        }

    }

    // 65302: animation progress or finish, 65303: current position of the animated trace
    private class TraceHandler extends h {

        TraceHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void a(Message message) {
            // A finish (arg2 == 1) is checked before progress. Progress is passed on only for arg1
            // from 1 to 1000 (per mille), as a percent; other values are dropped.
            if (message.what == 65302) {
                if (message.arg2 == 1) {
                    if (animationListener != null) {
                        animationListener.onTraceAnimationFinish();
                    }
                } else if (message.arg1 > 0 && message.arg1 <= 1000) {
                    if (animationListener != null) {
                        // Integer division drops the last digit: arg1 = 555 gives 55, and arg1 = 5
                        // gives 0.
                        animationListener.onTraceAnimationUpdate(message.arg1 / 10);
                    }
                }
            } else if (message.what == 65303) {
                if (animationListener != null) {
                    // arg2 becomes the first GeoPoint argument and arg1 the second, and
                    // CoordUtil.mc2ll turns that point back into a LatLng.
                    LatLng point = CoordUtil.mc2ll(
                            new GeoPoint(message.arg2, message.arg1));
                    animationListener.onTraceUpdatePosition(point);
                }
            }
        }
    }
}
