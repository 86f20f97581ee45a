// Stand-in for Baidu map SDK's DetailSearchResult (not served by the registry): status and message only.
package com.baidu.mapapi.cloud;

public class DetailSearchResult extends BaseCloudSearchResult {
}
