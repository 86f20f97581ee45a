// Stand-in for lib_zxing's CodeUtils (com.uuzuche.lib_zxing; not served by the registry): only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
    public static final String LAYOUT_ID = "layout_id";

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** Decodes the code in the picture file at path with zxing; answers on the calling thread. */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(new File(path), options);
        options.inSampleSize = 1;
        // Unlike lib_zxing, which takes the sample size from the height divided by 400, this stub
        // doubles it until the longer side is at most 1600: a 4000x3000 picture gets 4 and decodes
        // at 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1600) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(new File(path), options);
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(bitmap, text);
        }
    }

    /** Decodes through a plain stream (BitmapFactory.decodeFile needs platform file internals). */
    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        // The library makes one HybridBinarizer pass; this stub also asks zxing to try harder and
        // falls back to a GlobalHistogramBinarizer.
        for (BinaryBitmap binary : new BinaryBitmap[]{
                new BinaryBitmap(new HybridBinarizer(source)), new BinaryBitmap(new GlobalHistogramBinarizer(source))}) {
            try {
                Result result = reader.decode(binary, hints);
                return result.getText();
            } catch (ReaderException e) {
                reader.reset();
            }
        }
        return null;
    }

    /** Gives the scan fragment the layout it shows. */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    public static void isLightEnable(boolean isEnable) {
        // No camera here, so there is no torch to switch.
    }
}
