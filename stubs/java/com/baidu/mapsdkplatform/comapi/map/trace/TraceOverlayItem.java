// Stand-in for Baidu map SDK's internal trace overlay (not served by the registry): holds the trace lines and plays their animation in place of the native engine.
package com.baidu.mapsdkplatform.comapi.map.trace;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated line reaches its end after the animation time: the engine then reports the last
 * point (65303: arg1 easting, arg2 northing), progress 1000 and the finish (65302, arg2 = 1).
 */
public class TraceOverlayItem extends InnerOverlay {
    private final List<af> lines = new ArrayList<>();
    private final Handler engine = new Handler(Looper.getMainLooper());
    private boolean animate;
    private int animationTime;

    public void a(boolean animate, int animationTime) {
        this.animate = animate;
        this.animationTime = animationTime;
    }

    public void a(af line) {
        lines.add(line);
        List<GeoPoint> points = line.getPoints();
        if (animate && line.c && points != null && !points.isEmpty()) {
            GeoPoint end = points.get(points.size() - 1);
            engine.postDelayed(() -> {
                MessageProxy.dispatchMessage(65303, (int) end.getLongitudeE6(), (int) end.getLatitudeE6());
                MessageProxy.dispatchMessage(65302, 1000, 0);
                MessageProxy.dispatchMessage(65302, 0, 1);
            }, animationTime);
        }
    }

    /** Removes every line and stops any animation under way. */
    public void clear() {
        lines.clear();
        engine.removeCallbacksAndMessages(null);
    }
}
