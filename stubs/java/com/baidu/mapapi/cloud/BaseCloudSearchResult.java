// Stand-in for Baidu map SDK's base of LBS cloud search results (not served by the registry): status and message.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** Status 0 means found; a JSON answer without "status" throws, leaving the fields as read so far. */
public class BaseCloudSearchResult {
    public int status;
    public String message;

    public void parseFromJSON(JSONObject json) throws JSONException {
        message = json.optString("message");
        status = json.getInt("status");
    }
}
