/*
 * Holds a single progress value and, on each draw, fills a full-height rectangle from the left
 * edge whose width is that fraction of the view's width.
 */
package com.quadatro.lease.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quadatro.lease.R;

/**
 * 网页加载进度条：按 0-100 的进度画一条蓝色横条
 */
public class WebViewProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.zw_blue));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The product is computed in ints and only the division by 100f is in floating point, so
        // progress 30 on a 600 px bar fills 180 px, and progress 1 on 250 px still gives 2.5 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
