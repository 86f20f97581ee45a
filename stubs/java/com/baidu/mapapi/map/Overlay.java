// Stand-in for Baidu map SDK's Overlay (not served by the registry): only the members this app calls.
package com.baidu.mapapi.map;

/** Something added to a map; removing it takes it off that map. */
public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
