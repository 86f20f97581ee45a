/*
 * Lets the normal ImageView measure first and then replaces only the height, keeping the measured
 * width.
 */
package com.quadatro.lease.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按图片宽高比显示的 ImageView：高度不固定时，由宽度和图片的宽高比算出高度
 */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // An exact height from the parent wins. With no drawable, or one with no intrinsic size
        // such as a plain colour, there is no ratio to apply, and this check also keeps the
        // division below from dividing by zero.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        // Uses integer arithmetic: a 1080 × 720 image in a 540 px wide view gives 540 * 720 / 1080
        // = 360 px high.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
