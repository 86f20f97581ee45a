// Stand-in for Baidu map SDK's HttpClient (not served by the registry): the auth token, the phone info and the answer callback.
package com.baidu.mapapi.http;

import android.os.Build;

public class HttpClient {
    /** There is no key server behind the stand-in, so the token is a fixed local one. */
    private static final String AUTH_TOKEN = "local-auth-token";

    public static String getAuthToken() {
        return AUTH_TOKEN;
    }

    /** Query parameters describing the device, each with its leading "&". */
    public static String getPhoneInfo() {
        return "&os=android&sv=" + Build.VERSION.SDK_INT;
    }

    /** Answer of one request: the body on HTTP 200, else the HTTP status (-1 when no answer came). */
    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(int errorCode);
    }
}
