// Stand-in for JPush's JPushInterface (push SDK, not served): no push connection.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * The alias is dropped here, while JPush registers it with its push server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
