/*
 * Compresses images with Luban on an IO thread, Base64-encodes each result and joins the encodings
 * with commas, reporting to the listener on the main thread. onStart runs first, then either
 * onSuccess or onError.
 */
package com.quadatro.lease.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class CommCompressionUtils {  //图片压缩
    public interface OnCompressListener {
        void onStart();

        void onSuccess(String source);

        void onError(Throwable e);
    }

    /**
     * Wraps a single path into a one-element list.
     */
    public static Subscription compress(Context context, String cropImageUri, OnCompressListener listener) {
        ArrayList<String> objects = new ArrayList<>();
        objects.add(cropImageUri);
        return compress(context, objects, listener);
    }

    public static Subscription compress(Context context, ArrayList<String> imgs, OnCompressListener listener) {
        if (listener != null)
            listener.onStart();
        return Observable
                .just(imgs)
                .map(items -> compressFiles(context, imgs, items))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileList -> notifySuccess(listener, fileList), e -> notifyError(listener, e));
    }

    /**
     * Compresses the whole imgs list. An IOException ends the pipeline, so the listener gets only
     * onError, on the main thread.
     */
    private static List compressFiles(Context context, ArrayList<String> imgs, ArrayList<String> items) {
        try {
            // Files smaller than 100 KB are left uncompressed by Luban.
            return Luban.with(context)
                    .ignoreBy(100)
                    .load(imgs)
                    .get();
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }

    private static void notifyError(OnCompressListener listener, Throwable e) {
        if (listener != null)
            listener.onError(e);
    }

    private static void notifySuccess(OnCompressListener listener, List<File> fileList) {
        boolean isFirst = true;
        StringBuilder source = new StringBuilder();
        if (fileList != null && !fileList.isEmpty())
            for (File file : fileList) {
                // A failed encoding leaves an empty string, so the entry keeps its place: with
                // three files and the second failing, the result is "A,,C".
                String s = "";
                try {
                    s = CommUtil.getInstance().encodeFileToBase64(file.getAbsolutePath());
                } catch (Exception e) {
                }
                // Commas go only between entries, never before the first.
                if (isFirst) {
                    isFirst = false;
                    source.append(s);
                } else {
                    source.append(",");
                    source.append(s);
                }
            }
        // Also called for an empty list, with an empty string.
        if (listener != null)
            listener.onSuccess(source.toString());
    }
}
