// Stand-in for Baidu search SDK's SuggestionSearch (not served by the registry): answers from its inputs; only the members this app calls.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * There is no place data behind this stand-in: the typed keyword comes back, on the main thread,
 * as the one suggestion, addressed by the city, at a position worked out from the city and keyword
 * (the same text, the same place inside China's span); an empty keyword gets none.
 */
public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        if (option.keyword == null || option.keyword.trim().isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = option.keyword.trim();
            info.address = option.city == null ? "" : option.city;
            int hash = (info.address + info.key).hashCode();
            // Floor-modding keeps the point within latitude 20.00 to 44.99 and longitude 100.00 to
            // 121.99, whatever the hash's sign; the SDK returns real places instead.
            info.pt = new LatLng(20 + Math.floorMod(hash, 2500) / 100.0, 100 + Math.floorMod(hash / 2500, 2200) / 100.0);
            result.suggestions = new ArrayList<>();
            result.suggestions.add(info);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
