/*
 * Recomputes the circle on every draw: its radius is 35% of the shorter side and its centre sits
 * at 40% of the height. The dark mask is then painted over everything except that circle. While
 * checking, each frame draws a quarter arc at the current angle, advances the angle and schedules
 * the next frame, so the arc keeps turning until setCheckIng(false). The view starts in the
 * checking state.
 */
package com.quadatro.lease.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quadatro.lease.R;

/**
 * 人脸识别取景框：镜头画面上盖一层半透明遮罩，中间留出圆形的取景区；识别中（setCheckIng(true)）时圆周上转动一段弧线
 */
public class FaceView2 extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF circle = new RectF();
    private boolean checking = true;
    private float angle;

    public FaceView2(Context context) {
        this(context, null);
    }

    public FaceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.zw_blue));
    }

    /**
     * 识别中时转动弧线，否则只画静止的圆框
     */
    public void setCheckIng(boolean checkIng) {
        this.checking = checkIng;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) * 0.35f;
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.4f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        maskPath.reset();
        // Even-odd filling turns the circle inside the rectangle into a hole, so only the area
        // around it is darkened.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        if (checking) {
            canvas.drawArc(circle, angle, 90, false, ringPaint);
            // At 6° per frame with a redraw requested 16 ms later, the arc turns once every 60
            // frames, just under a second at that pace.
            angle = (angle + 6) % 360;
            postInvalidateDelayed(16);
        } else {
            canvas.drawOval(circle, ringPaint);
        }
    }
}
