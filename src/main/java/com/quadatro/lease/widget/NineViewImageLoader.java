/*
 * The ImageLoader that NineGridView.setImageLoader can install: it starts a Glide load of the
 * address into the given view, and Glide binds the request to the lifecycle of the context passed
 * in.
 */
package com.quadatro.lease.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadatro.lease.R;

/**
 * 九宫格用 Glide 加载图片，加载中和失败都显示 default_pic
 */
public class NineViewImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(imageView);
    }
}
