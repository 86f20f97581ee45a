// Stand-in for Baidu map SDK's MapTextureView (not served by the registry): holds its overlays; nothing is drawn.
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.view.TextureView;

import com.baidu.mapsdkplatform.comapi.map.c;

import java.util.ArrayList;
import java.util.List;

public class MapTextureView extends TextureView {
    private final c baseMap = new c();
    private final List<InnerOverlay> overlays = new ArrayList<>();

    public MapTextureView(Context context) {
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
