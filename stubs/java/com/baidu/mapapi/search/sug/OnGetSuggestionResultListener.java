// Stand-in for Baidu search SDK's OnGetSuggestionResultListener (not served by the registry): only the members this app calls.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
