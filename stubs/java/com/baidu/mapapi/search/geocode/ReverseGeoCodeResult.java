// Stand-in for Baidu search SDK's ReverseGeoCodeResult (not served by the registry): only the members this app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    List<PoiInfo> poiList;

    /** The places around the position, or null when there are none. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
