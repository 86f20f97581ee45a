// Stand-in for Baidu location SDK's BDLocation (not served by the registry): only the members this app calls.
package com.baidu.location;

/** One location answer; a failed one has type 62 and the SDK's 4.9E-324 coordinates. */
public class BDLocation {
    int locType = 62;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    float direction = -1f;
    String city;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public String toString() {
        return "&loctype=" + locType + "&lat=" + latitude + "&lon=" + longitude + "&radius=" + radius
                + "&direction=" + direction + "&city=" + city + "&addr=" + addrStr;
    }
}
