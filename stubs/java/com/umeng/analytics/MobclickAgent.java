// Stand-in for Umeng's MobclickAgent (analytics SDK, not served): errors go to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /**
     * Does nothing; Umeng's SDK switches its crash capture on or off with this.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void reportError(Context context, Throwable error) {
        Log.w("MobclickAgent", "reportError", error);
    }

    public static void reportError(Context context, String error) {
        Log.w("MobclickAgent", "reportError " + error);
    }
}
