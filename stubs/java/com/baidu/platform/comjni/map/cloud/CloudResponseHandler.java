// Stand-in for Baidu map SDK's internal cloud search answer handler (not served by the registry): hands the answer to the client on the main thread.
package com.baidu.platform.comjni.map.cloud;

import android.util.Log;

import com.baidu.mapapi.http.HttpClient;

class CloudResponseHandler extends HttpClient.ProtoResultCallback {
    private final CloudSearchClient client;

    CloudResponseHandler(CloudSearchClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(String result) {
        if (client.isMainThread()) {
            client.parseResult(result);
        } else {
            client.mainHandler.post(() -> client.parseResult(result));
        }
    }

    /** The client has no member for a failed request, so it is only logged. */
    @Override
    public void onFailed(int errorCode) {
        Log.w("CloudSearchClient", "request failed: " + errorCode);
    }
}
