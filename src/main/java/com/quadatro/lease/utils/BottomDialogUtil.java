/*
 * Builds a full-width dialog anchored to the bottom of the screen from a layout and keeps it with
 * its inflated view for show, dismiss and getContentView. Call setup before show; callers find
 * views through getContentView.
 */
package com.quadatro.lease.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quadatro.lease.R;

/**
 * Singleton that holds one bottom dialog. Each setup dismisses and replaces the previous dialog and
 * content view; both are let go when the activity they were set up with is destroyed.
 */
public class BottomDialogUtil {
    private static BottomDialogUtil instance;

    private Dialog dialog;
    private View contentView;

    private BottomDialogUtil() {
    }

    public static BottomDialogUtil getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new BottomDialogUtil();
                }
            }
        }
        return instance;
    }

    public BottomDialogUtil setup(Context context, int layoutId, boolean canCancel) {
        configure(context, layoutId, WindowManager.LayoutParams.WRAP_CONTENT, canCancel);
        // Returns the shared instance so calls can chain, as setup(...).show().
        return instance;
    }

    private void configure(Context context, int layoutId, int height, boolean canCancel) {
        // Any dialog still showing from an earlier setup is closed before being replaced.
        dismiss();
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(canCancel);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = height;
        attributes.y = 0;
        dialogWindow.setAttributes(attributes);
        // With a context that is not a LifecycleOwner, the dialog and view are held until the next
        // setup.
        if (context instanceof LifecycleOwner) {
            // If activity A sets up a dialog and activity B sets up another, destroying A finds
            // dialog != A's own and leaves B's dialog alone.
            Dialog own = dialog;
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> release(own, event));
        }
    }

    private void release(Dialog own, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY && dialog == own) {
            dismiss();
            dialog = null;
            contentView = null;
        }
    }

    public void show() {
        // Does nothing before setup, after release or while already showing.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    public View getContentView() {
        return contentView;
    }
}
