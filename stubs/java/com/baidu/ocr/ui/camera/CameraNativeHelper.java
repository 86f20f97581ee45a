// Stand-in for Baidu OCR UI's CameraNativeHelper (not served by the registry): only the members this app calls.
package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * The real helper loads the native quality-control library with the OCR licence. Nothing native
 * is loaded here: a licence is all it needs, and without one it reports code 11 (token failure).
 */
public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        if ((token == null || token.isEmpty()) && callback != null) {
            callback.onError(11, new IllegalStateException("no OCR licence token"));
        }
    }

    public static void release() {
        // Nothing native was loaded.
    }
}
