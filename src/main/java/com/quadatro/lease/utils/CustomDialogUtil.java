/*
 * Builds a dialog around an inflated layout and keeps the dialog and its root view on the object
 * for the caller to bind. getInstance returns a new object on each call, overwriting the static
 * field. A caller must keep the returned object and call show before getContentView or getDialog,
 * which return null until then.
 */
package com.quadatro.lease.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadatro.lease.R;
import com.jude.utils.JUtils;

public class CustomDialogUtil {

    private static CustomDialogUtil instance;
    private Dialog dialog;
    private View contentView;

    public static CustomDialogUtil getInstance(){
        instance = new CustomDialogUtil();
        return instance;
    }

    private CustomDialogUtil(){
    }

    public void show(Context context, int id, String title, boolean isCancelable){
        dialog = new Dialog(context, R.style.MyDialogStyle);
        contentView = LayoutInflater.from(context).inflate(id, null);
        // The width is 0.8 times JUtils.getScreenWidth().
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)((float)JUtils.getScreenWidth()*0.80f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(contentView,params);
        // One flag drives both back-press cancel and touch-outside cancel, so they are on or off
        // together.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
        removeClipToOutline();

    }

    /**
     * Same as the other show, but the caller gives the width in pixels.
     */
    public void show(Context context,int id,String title,int width,boolean isCancelable){
        dialog = new Dialog(context, R.style.MyDialogStyle);
        contentView = LayoutInflater.from(context).inflate(id, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(contentView,params);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
        removeClipToOutline();

    }

    /**
     * Runs after show so the window and decor view exist. Turning clipping off keeps content drawn
     * beyond the window outline visible. Each call is guarded by the API level that added it.
     */
    private void removeClipToOutline() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            dialog.getWindow().setClipToOutline(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().getDecorView().setClipToOutline(false);
        }
    }

    public View getContentView(){return contentView;}
    public Dialog getDialog(){return dialog;}

}
