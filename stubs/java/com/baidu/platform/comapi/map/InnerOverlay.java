// Stand-in for Baidu map SDK's internal overlay base (not served by the registry): something a map view holds.
package com.baidu.platform.comapi.map;

public class InnerOverlay {
    private boolean show;

    public void SetOverlayShow(boolean show) {
        this.show = show;
    }
}
