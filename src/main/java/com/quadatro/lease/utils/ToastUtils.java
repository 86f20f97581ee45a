/*
 * Shows a short toast through the utilcode library, one caller at a time.
 */
package com.quadatro.lease.utils;

public class ToastUtils {

    public static synchronized void showToast(String msg) {
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }

}
