// Stand-in for swipe-reveal-layout's SwipeRevealLayout (com.chauthai.swipereveallayout; not served by the registry): only the members this app calls.
package com.chauthai.swipereveallayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two children: the first (secondary) sits at the right edge under the second (main). Dragging
 * the main view left reveals the secondary view; released past half of it, the layout opens,
 * otherwise it closes.
 */
public class SwipeRevealLayout extends ViewGroup {
    private final int touchSlop;
    private float offset;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        // No dragEdge attribute is read: the secondary view always sits at the right and opens by
        // a left drag, whereas the library takes the edge from the layout's dragEdge attribute.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isClosed() {
        return offset == 0 && !dragging;
    }

    public void close(boolean animation) {
        moveTo(0, animation);
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    private void moveTo(float target, boolean animation) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animation) {
            setOffset(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = Math.max(-revealWidth(), Math.min(0, value));
        if (getChildCount() > 0) {
            mainView().setTranslationX(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mainView()) {
                child.layout(0, 0, width, child.getMeasuredHeight());
            } else {
                child.layout(width - child.getMeasuredWidth(), 0, width, child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startOffset = offset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                setOffset(startOffset + event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only the released position decides here (past half the secondary view's width
                // opens); the library also opens or closes on a fast fling.
                moveTo(-offset > revealWidth() / 2f ? -revealWidth() : 0, true);
                return true;
            default:
                return true;
        }
    }
}
