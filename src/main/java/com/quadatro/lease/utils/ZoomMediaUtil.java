/*
 * Connects two image preview libraries to Glide and the app's data. initLoader registers a loader
 * with ZoomMediaLoader that loads static images and GIFs into the given ImageView, shows
 * default_pic on error and reports success or failure to the library's MySimpleTarget. showPreview
 * opens ImagePreview on the URLs from a list of PreViewInfo, starting at a chosen index.
 * initLoader has to run before ZoomMediaLoader displays any image.
 */
package com.quadatro.lease.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.PreViewInfo;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;

public class ZoomMediaUtil {

    public static  void  initLoader(){
        ZoomMediaLoader.getInstance().init(new IZoomMediaLoader() {
            @Override
            public void displayImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
                LogUtil.log("加载图片", "准备加载图片" + url);
                // requireContext throws IllegalStateException when the fragment is not attached.
                Glide.with(fragment.requireContext())
                        .load(url)
                        .error(R.drawable.default_pic)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves Glide to continue with its own failure
                                // handling, so default_pic still appears in the view.
                                simpleTarget.onLoadFailed(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the drawable into the view; the
                                // callback only tells the preview library that loading ended.
                                simpleTarget.onResourceReady();
                                return false;
                            }
                        })
                        .into(imageView);
            }

            @Override
            public void displayGifImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
                Glide.with(fragment.requireContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.default_pic)
                        .dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                simpleTarget.onLoadFailed(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                simpleTarget.onResourceReady();
                                return false;
                            }
                        })
                        .into(imageView);
            }

            @Override
            public void onStop(@NonNull Fragment fragment) {

            }

            @Override
            public void clearMemory(@NonNull Context context) {
                // Clears only Glide's memory cache; the disk cache stays.
                Glide.get(context).clearMemory();
            }
        });
    }

    public static void showPreview(Activity context, ArrayList<PreViewInfo> list, int currIndex) {
        // URLs keep the list order, so currIndex points to the same item in uList as in list.
        ArrayList<String> uList = new ArrayList<>();
        for (PreViewInfo preViewInfo : list) {
            uList.add(preViewInfo.getUrl());
        }
        // Opens the preview with a close button and no download button.
        ImagePreview.getInstance()
                .setContext(context)
                // 图片地址数组
                .setImageList(uList)
                // 当前第几张图
                .setIndex(currIndex)
                .setShowCloseButton(true)
                .setShowDownButton(false)
                .start();
    }
}
