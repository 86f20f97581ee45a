// Stand-in for SmartRefreshHeader's StoreHouseHeader (not served): draws its text in one colour
// instead of the animated line letters.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class StoreHouseHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int dropHeight;

    public StoreHouseHeader(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public StoreHouseHeader initWithString(String text) {
        this.text = text;
        invalidate();
        return this;
    }

    public StoreHouseHeader setLineWidth(int width) {
        // The paint fills its text, so this stroke width changes nothing that is drawn; the
        // library sets the width of its letter lines.
        paint.setStrokeWidth(width);
        return this;
    }

    public StoreHouseHeader setDropHeight(int height) {
        this.dropHeight = height;
        return this;
    }

    public StoreHouseHeader setTextColor(int color) {
        paint.setColor(color);
        invalidate();
        return this;
    }

    public StoreHouseHeader setLoadingAniDuration(int duration) {
        // Ignored here; the library uses it as the loading animation's length.
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(dropHeight / 4, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, paint);
    }

    @Override
    public View getView() {
        return this;
    }
}
