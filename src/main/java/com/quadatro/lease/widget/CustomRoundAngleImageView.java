/*
 * Clips the whole drawing area to a rounded rectangle before the image is drawn.
 */
package com.quadatro.lease.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：四个角按 5dp 的圆角裁剪后再画图片
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp is converted to pixels once from the display density, for example 15 px at density
        // 3.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so a resized view still clips
        // to its new bounds.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it does not carry over into later drawing on the
        // same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
