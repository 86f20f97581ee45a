/*
 * A ViewPager whose only change is in touch interception; both constructors pass straight to
 * ViewPager, so it drops into layouts and code like the stock widget.
 */
package com.quadatro.lease.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 大图预览用的 ViewPager：图片缩放时多指触摸可能让 ViewPager 抛出 IllegalArgumentException，这里吞掉它，
 * 页面照常滑动
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take over this gesture, so the event stays
            // with the child view, such as the image being zoomed.
            return false;
        }
    }
}
