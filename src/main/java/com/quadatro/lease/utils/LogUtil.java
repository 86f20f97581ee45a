/*
 * Thin wrappers over android.util.Log.
 */
package com.quadatro.lease.utils;

import android.util.Log;

/**
 * 日志工具：log 和 debug 写调试级别，info 写信息级别
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        // String.valueOf writes a null message as the text null instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
