// Stand-in for Baidu map SDK's TraceOverlay (not served by the registry): a trace line as added to the map.
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.map.trace.TraceUpdateListener;

import java.util.List;

/** Drawn in the SDK's default trace colour and width. */
public class TraceOverlay {
    public TraceUpdateListener mListener;
    private final List<LatLng> points;
    private final int animationTime;
    private final int color = 0xAA00FF00;
    private final int width = 14;

    TraceOverlay(List<LatLng> points, int animationTime) {
        this.points = points;
        this.animationTime = animationTime;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getAnimationTime() {
        return animationTime;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }
}
