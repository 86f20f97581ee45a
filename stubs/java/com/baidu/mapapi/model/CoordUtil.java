// Stand-in for Baidu map SDK's CoordUtil (not served by the registry): spherical Mercator in place of the native bd09 projection.
package com.baidu.mapapi.model;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CoordUtil {
    private static final double HALF_WORLD = 20037508.34;

    /** A point in metres: latitude slot = northing, longitude slot = easting. */
    public static GeoPoint ll2mc(LatLng latLng) {
        double x = latLng.longitude * HALF_WORLD / 180;
        // Spherical Mercator, not the SDK's own bd09 projection: longitude 180 maps to easting
        // 20037508.34, and latitude 0 to northing 0.
        double y = Math.log(Math.tan((90 + latLng.latitude) * Math.PI / 360)) / (Math.PI / 180) * HALF_WORLD / 180;
        return new GeoPoint(y, x);
    }

    public static LatLng mc2ll(GeoPoint point) {
        double longitude = point.getLongitudeE6() / HALF_WORLD * 180;
        double latitude = point.getLatitudeE6() / HALF_WORLD * 180;
        latitude = 180 / Math.PI * (2 * Math.atan(Math.exp(latitude * Math.PI / 180)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }
}
