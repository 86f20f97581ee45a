/*
 * Turns app bar offset callbacks into three states, expanded, collapsed and in between, and calls
 * onStateChanged only when the state differs from the last one.
 */
package com.quadatro.lease.utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    protected final int STATE_EXPANDED = 0;
    protected final int STATE_COLLAPSED = 1;
    protected final int STATE_IDLE = 2;
    /**
     * Starting as IDLE means a first callback in the middle range reports nothing, while one at
     * offset 0 reports EXPANDED.
     */
    private int currentState = STATE_IDLE;
    private int flag = 118;

    /**
     * Example with a scroll range of 300: offset 0 gives EXPANDED, offset -150 gives IDLE, and
     * offset -300 gives COLLAPSED.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (currentState != STATE_EXPANDED)
                onStateChanged(appBarLayout, verticalOffset, STATE_EXPANDED);
            // Stored after the callback, so a repeated offset in the same state reports nothing.
            currentState = STATE_EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != STATE_COLLAPSED)
                onStateChanged(appBarLayout, verticalOffset, STATE_COLLAPSED);
            currentState = STATE_COLLAPSED;
        } else {
            if (currentState != STATE_IDLE)
                onStateChanged(appBarLayout, verticalOffset, STATE_IDLE);
            currentState = STATE_IDLE;
        }
    }

    protected abstract void onStateChanged(AppBarLayout appBarLayout, int verticalOffset, int state);
}
