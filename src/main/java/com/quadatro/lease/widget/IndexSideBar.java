/*
 * Draws the letters from setDataResource as equal-height rows and maps each touch's Y position to
 * one of those rows. Touch handling updates choose, which onDraw reads to colour that row blue. A
 * move only reports when it lands on a different letter, and lifting or cancelling clears the
 * highlight and hides the letter view.
 */
package com.quadatro.lease.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quadatro.lease.R;

/**
 * 列表右侧的字母索引条：手指按住或滑过某个字母时回调该字母，并在 setTextView 给的 TextView 里放大显示
 */
public class IndexSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Starts as an empty array rather than null, so onDraw and onTouchEvent can test length
     * without a null check.
     */
    private String[] letters = new String[0];
    private OnTouchingLetterChangedListener listener;
    private TextView dialogView;
    /**
     * Index of the highlighted letter, or -1 for none; it always matches the last letter reported
     * to the listener while a finger is down.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexSideBar(Context context) {
        this(context, null);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.dialogView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 要显示的字母，按给出的顺序从上往下排
     */
    public void setDataResource(String[] data) {
        letters = data == null ? new String[0] : data;
        // Resets the highlight, because an old index could be out of range or point at a different
        // letter in the new array.
        choose = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? ContextCompat.getColor(getContext(), R.color.zw_blue) : Color.GRAY);
            // Centres each letter in its row: with 20 letters on a 400 px bar each row is 20 px,
            // so letter 3 is centred on y = 70. Subtracting half of ascent plus descent moves the
            // baseline down so that the glyph's middle, not its baseline, sits there.
            canvas.drawText(letters[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // Maps Y to a row by proportion: on a 400 px bar with 20 letters, y = 65 gives 65 / 400 *
        // 20 = 3.25, so index 3. A finger dragged past the bottom gives letters.length or more,
        // which the range check below ignores.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (dialogView != null) {
                    dialogView.setVisibility(View.GONE);
                }
                break;
            default:
                // Reports only on a change of letter, so sliding within one row calls the listener
                // once.
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    if (dialogView != null) {
                        dialogView.setText(letters[index]);
                        dialogView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Returning true for the down event keeps the later MOVE and UP events coming to this
        // view.
        return true;
    }
}
