// Stand-in for Baidu search SDK's PoiInfo (not served by the registry): only the members this app calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A named place: name, address and position. */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
