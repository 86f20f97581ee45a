// Stand-in for Baidu search SDK's GeoCoder (not served by the registry): answers from its inputs; only the members this app calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Locale;

/**
 * There is no map data behind this stand-in, so answers come from the request alone and arrive
 * on the main thread: a reverse geocode names the place by its coordinates; a geocode of an
 * address text finds nothing (RESULT_NOT_FOUND, no location).
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Unlike the SDK's reverse geocode, radius and newVersion are ignored here; the one
            // place is the point itself, e.g. 39.9,116.4 gives "39.900000,116.400000".
            String text = String.format(Locale.ROOT, "%.6f,%.6f", option.location.latitude, option.location.longitude);
            PoiInfo poi = new PoiInfo();
            poi.setName(text);
            poi.setAddress(text);
            poi.setLocation(option.location);
            result.poiList = new ArrayList<>();
            result.poiList.add(poi);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
