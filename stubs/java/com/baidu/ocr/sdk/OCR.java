// Stand-in for Baidu OCR's OCR entry (not served): there is no licence and no token service here,
// so initAccessToken always refuses and getLicense has nothing to give.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError("no licence: the OCR token service refuses"));
    }

    public String getLicense() {
        return null;
    }
}
