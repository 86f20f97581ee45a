// Stand-in for Baidu map SDK's MapStatusUpdate (not served by the registry): a camera move.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, zoom);
    }
}
