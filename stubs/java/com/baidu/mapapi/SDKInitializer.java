// Stand-in for Baidu map's SDKInitializer (not served): there is no native map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * No app key is checked and no permission-check broadcast is sent, unlike Baidu's initializer,
     * which verifies the key and reports the outcome by broadcast.
     */
    public static void initialize(Context context) {
    }
}
