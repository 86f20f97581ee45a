// Stand-in for Baidu map SDK's internal task runner (shrunk name i; not served by the registry): tasks run in order on the main thread.
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class i {

    public static Executor a() {
        return task -> new Handler(Looper.getMainLooper()).post(task);
    }
}
