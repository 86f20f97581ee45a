// Stand-in for Baidu map SDK's TraceOptions (not served by the registry): the points and animation time of a trace line.
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TraceOptions {
    private List<LatLng> points;
    private int animationTime;

    public TraceOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    /** Milliseconds; 0 draws the line at once. */
    public TraceOptions animationTime(int animationTime) {
        this.animationTime = animationTime;
        return this;
    }

    public TraceOverlay getOverlay() {
        return new TraceOverlay(points, animationTime);
    }
}
