// Stand-in for lib_zxing's ViewfinderView (com.uuzuche.lib_zxing; not served by the registry): the scan frame the QR layout holds.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Dims the view and outlines a centred square where a code would be scanned. */
public class ViewfinderView extends View {
    private final Paint mask = new Paint();
    private final Paint frame = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0x60000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws a fixed square with no moving scan line, unlike lib_zxing's view; e.g. 1080×1920
        // gives a 648 px square at (216, 636).
        int size = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.drawRect(0, 0, getWidth(), top, mask);
        canvas.drawRect(0, top + size, getWidth(), getHeight(), mask);
        canvas.drawRect(0, top, left, top + size, mask);
        canvas.drawRect(left + size, top, getWidth(), top + size, mask);
        canvas.drawRect(left, top, left + size, top + size, frame);
    }
}
