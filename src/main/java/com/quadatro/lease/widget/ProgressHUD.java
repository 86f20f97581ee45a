/*
 * The constructor builds the loading dialog from its layout, so the message and bar views exist as
 * soon as the object does. show() creates, configures and displays one dialog in a single call and
 * returns it so the caller can dismiss it later.
 */
package com.quadatro.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadatro.lease.R;

/**
 * 加载框：转圈和一行提示文字，提示为空时只显示转圈
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_progress_hud);
    }

    public void setMessage(String message) {
        // Works even before the dialog is shown, because the content view was already set in the
        // constructor.
        TextView messageView = findViewById(R.id.progress_hud_message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static ProgressHUD show(Context context, String message, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.setMessage(message);
        ((ProgressBar) dialog.findViewById(R.id.progress_hud_bar)).setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        // Touching outside never cancels the dialog; only the back key can, and only when
        // cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
