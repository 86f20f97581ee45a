package com.quadatro.lease.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    @Override
    public void transformPage(View page, float position) {
        // Every page from position -1 to 1 takes this branch. At position 0.5 the scale is
        // 0.8 + 0.2 × 0.5 = 0.9 and translationX is -1.8 px.
        if (position >= -1.0f && position <= 1.0f) {
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            if (position > 0){
                page.setTranslationX(-scaleFactor * 2); //此处两张view之间的间隔
            }else if (position < 0){
                page.setTranslationX(scaleFactor * 2); //此处两张view之间的间隔
            }
            page.setScaleY(scaleFactor);
        } else {
            // 其他位置的页面缩放到最小比例
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
