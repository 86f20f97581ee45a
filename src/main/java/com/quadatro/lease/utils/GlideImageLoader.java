/*
 * Adapts Glide to the image picker's ImageLoader interface.
 */
package com.quadatro.lease.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadatro.lease.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.socks.library.KLog;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Uri uriPath, ImageView imageView, int width, int height) {
        KLog.d("public void displayImage");

        // The request follows the activity's lifecycle. The image is center-cropped to width by
        // height, with default_pic shown while loading and on error.
        Glide.with(activity)
                .load(uriPath)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop()
                .override(width, height)
                .into(imageView);
    }
}
