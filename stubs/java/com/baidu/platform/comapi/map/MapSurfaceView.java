// Stand-in for Baidu map SDK's MapSurfaceView (not served by the registry): holds its overlays; nothing is drawn.
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.view.SurfaceView;

import com.baidu.mapsdkplatform.comapi.map.c;

import java.util.ArrayList;
import java.util.List;

public class MapSurfaceView extends SurfaceView {
    private final c baseMap = new c();
    private final List<InnerOverlay> overlays = new ArrayList<>();

    public MapSurfaceView(Context context) {
        super(context);
    }

    public c getBaseMap() {
        return baseMap;
    }

    public void addOverlay(InnerOverlay overlay) {
        overlays.add(overlay);
    }

    public boolean removeOverlay(InnerOverlay overlay) {
        return overlays.remove(overlay);
    }
}
