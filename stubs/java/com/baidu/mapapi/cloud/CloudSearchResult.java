// Stand-in for Baidu map SDK's CloudSearchResult (not served by the registry): status, message and the hit count.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchResult extends BaseCloudSearchResult {
    public int total;

    @Override
    public void parseFromJSON(JSONObject json) throws JSONException {
        super.parseFromJSON(json);
        total = json.optInt("total");
    }
}
