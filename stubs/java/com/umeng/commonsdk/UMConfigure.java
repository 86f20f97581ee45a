// Stand-in for Umeng's UMConfigure (analytics SDK, not served): records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * Does nothing; Umeng's SDK starts its collection here.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
