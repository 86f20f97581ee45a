// Stand-in for Baidu map SDK's MapView (not served by the registry): a view that draws nothing; only the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds a {@link BaiduMap} that keeps the camera state and overlays; nothing is drawn. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // No zoom buttons are drawn.
    }

    public void onResume() {
        // Nothing is drawn, so there is no rendering to resume.
    }

    public void onPause() {
        // Nothing is drawn, so there is no rendering to pause.
    }

    public void onDestroy() {
        map.clear();
    }
}
