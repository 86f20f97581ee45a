// Stand-in for Baidu map SDK's OverlayOptions (not served by the registry): builds the overlay a map adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
