// Stand-in for Baidu map SDK's CloudRgcResult (not served by the registry): status and message only.
package com.baidu.mapapi.cloud;

public class CloudRgcResult extends BaseCloudSearchResult {
}
