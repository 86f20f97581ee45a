// Stand-in for Baidu search SDK's SuggestionResult (not served by the registry): only the members this app calls.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> suggestions;

    /** The suggestions, or null when there are none (as the SDK answers a search that found nothing). */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        String key;
        String address;
        LatLng pt;

        public String getKey() {
            return key;
        }

        public String getAddress() {
            return address;
        }

        /** The position, or null when the suggestion has none. */
        public LatLng getPt() {
            return pt;
        }
    }
}
