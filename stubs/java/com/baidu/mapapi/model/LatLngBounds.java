// Stand-in for Baidu map SDK's LatLngBounds (not served by the registry): only the builder's include, which its caller uses.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public static final class Builder {
        /** Nothing reads the bounds back, so the points are not kept. */
        public Builder include(LatLng point) {
            return this;
        }
    }
}
