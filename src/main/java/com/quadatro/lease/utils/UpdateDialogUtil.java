/*
 * Shows a custom update dialog built from dialog_update_layout, with a title, a message, an
 * optional cancel button and a confirm button, and reports the user's choice through
 * OnClickListener. A single static dialog is shared by all callers: a call made while one is
 * showing returns without doing anything. The button handlers dismiss that dialog before calling
 * back. An empty cancel label hides the cancel button and blocks back-press cancelling.
 */
package com.quadatro.lease.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.lease.R;

import java.util.Objects;

public class UpdateDialogUtil {

    public interface OnClickListener {
        /**
         * 取消回调
         */
        void onCancel();
        /**
         * 确认回调
         */
        void onConfirm();
    }

    /**
     * The most recently created dialog; the click handlers dismiss this field rather than a
     * captured local.
     */
    private static Dialog dialog;

    /**
     * 模仿 AlertDialog 显示自定义 Dialog
     */
    public static void show(Context mContext, String title, String msg, String cancelName, String confirmName, final OnClickListener listener) {
        // Only one dialog can show at a time. A second call during display keeps the first dialog
        // and its listener.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(mContext, R.style.MyDialogStyle);
        } else {
            return;
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_layout, null);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(contentView, contentParams);
        // 设置padding,可以使dialog的边界不会紧贴在屏幕边缘
        Objects.requireNonNull(dialog.getWindow()).getDecorView().setPadding(50, 0, 50, 0);
        // The back key can close the dialog only when a cancel label is given.
        dialog.setCancelable(!StringUtil.isEmpty(cancelName));
        dialog.show();

        TextView dialog_title = contentView.findViewById(R.id.dialog_title);
        TextView dialog_content = contentView.findViewById(R.id.dialog_content);
        View dialog_cancel = contentView.findViewById(R.id.cancel);
        TextView dialog_confirm = contentView.findViewById(R.id.confirm);

        dialog_title.setText(title);
        dialog_content.setText(msg);
        // Null or empty labels hide the cancel view, so no cancel click can reach the listener.
        if (cancelName == null || cancelName.isEmpty()) {
            dialog_cancel.setVisibility(View.GONE);
        }
        dialog_confirm.setText(confirmName);
        dialog_content.setGravity(Gravity.CENTER_HORIZONTAL);

        //点击事件
        dialog_cancel.setOnClickListener(v -> onCancelClicked(listener, v));

        dialog_confirm.setOnClickListener(v -> onConfirmClicked(listener, v));
        /**
         * Dialog被取消时关闭Dialog
         */
        dialog.setOnCancelListener(di -> onDialogCancelled(di));
    }
    private static void onCancelClicked(OnClickListener listener, View v) {
        dialog.dismiss();
        listener.onCancel();
    }

    private static void onConfirmClicked(OnClickListener listener, View v) {
        dialog.dismiss();
        listener.onConfirm();
    }

    /**
     * Cancelling with the back key only dismisses the dialog; the listener's onCancel is not
     * called.
     */
    private static void onDialogCancelled(DialogInterface di) {
        dialog.dismiss();
    }

}
