// Stand-in for Baidu search SDK's PoiDetailResult (not served by the registry): a listener parameter type; this stand-in never sends one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
