/*
 * Holds the list of image addresses that NineGridView.setAdapter reads; it keeps the caller's list
 * object and returns that same object.
 */
package com.quadatro.lease.widget;

import android.content.Context;

import java.util.ArrayList;

/**
 * 九宫格的数据：图片地址列表
 */
public abstract class NineGridViewAdapter {
    private final ArrayList<String> imageInfo;

    public NineGridViewAdapter(Context context, ArrayList<String> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public ArrayList<String> getImageInfo() {
        return imageInfo;
    }
}
