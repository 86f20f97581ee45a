/*
 * Shows a ProgressHUD with the message and returns it as a Dialog so the caller can dismiss it
 * later.
 */
package com.quadatro.lease.utils;

import android.app.Dialog;
import android.content.Context;

import com.quadatro.lease.widget.ProgressHUD;

public class DialogUtil {

    public static Dialog showProgressDialog(final Context context, String msgString) {
        ProgressHUD dialog = ProgressHUD.show(context, msgString, true, false, null);
        dialog.setMessage(msgString);
        return dialog;
    }
}
