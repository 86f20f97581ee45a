/*
 * Watches a root view's layout passes to judge whether the soft keyboard is open, and notifies
 * listeners on each change. The constructor registers on the view tree at once. Each pass compares
 * the visible window frame with the root height and flips the stored state only on a transition,
 * so listeners get one call per change.
 */
package com.quadatro.lease.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;
    private int softKeyboardHeight;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;

        this.activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

        final Rect r = new Rect();

        activityRootView.getWindowVisibleDisplayFrame(r);


        // For example, a 2000 px root with a 1200 px visible frame gives 800, which is reported as
        // shown. A difference of exactly 100 matches neither branch, so the state stays as it is.
        final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!isSoftKeyboardOpened && heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            isSoftKeyboardOpened = true;
            this.dispatchKeyboardShown(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < 100) {
            isSoftKeyboardOpened = false;
            this.dispatchKeyboardHidden();
        }
    }

    /**
     * Duplicates are kept and called once per entry; null entries are skipped at dispatch.
     */
    public void addListener(SoftKeyboardStateListener listener) {
        this.listeners.add(listener);
    }

    private void dispatchKeyboardShown(int softKeyboardHeight) {
        this.softKeyboardHeight = softKeyboardHeight;

        for (SoftKeyboardStateListener listener : this.listeners) {
            if (listener != null) listener.onKeyboardShown(softKeyboardHeight);
        }
    }

    private void dispatchKeyboardHidden() {

        for (SoftKeyboardStateListener listener : this.listeners) {
            if (listener != null) listener.onKeyboardHidden();
        }
    }

    public interface SoftKeyboardStateListener {
        void onKeyboardShown(int softKeyboardHeight);

        void onKeyboardHidden();
    }
}
