// Stand-in for Baidu search SDK's PoiSearch (not served by the registry): answers from its inputs; only the members this app calls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Locale;

/**
 * There is no place data behind this stand-in: a nearby search answers, on the main thread, with
 * one place named by the keyword at the searched position on page 0 and nothing on later pages.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        result.currentPageNum = option.pageNum;
        // Unlike the SDK, only keyword, location and pageNum are read here; radius, radiusLimit,
        // pageCapacity and scope change nothing, and a missing location or empty keyword finds
        // nothing.
        if (option.location == null || option.keyword == null || option.keyword.isEmpty() || option.pageNum > 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo poi = new PoiInfo();
            poi.setName(option.keyword);
            poi.setAddress(String.format(Locale.ROOT, "%.6f,%.6f", option.location.latitude, option.location.longitude));
            poi.setLocation(option.location);
            result.allPoi = new ArrayList<>();
            result.allPoi.add(poi);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
