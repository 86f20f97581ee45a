/*
 * Shows a two-button confirm dialog from the permission_dialog layout and keeps at most one open
 * dialog per tag in a static map shared by all callers. show registers the dialog under its tag
 * first, then fills title, message and button texts. It wires every exit path to remove the tag
 * again. The buttons dismiss and then call the listener, while a cancel only frees the tag.
 */
package com.quadatro.lease.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quadatro.lease.R;
import com.jude.utils.JUtils;

import java.util.HashMap;

public class ConfirmDialogUtil {
    // 缓存Dialog 避免重叠
    private static HashMap<String,Dialog> dialogs;
    public static void show(Context context, String title,
                            String message, String cancel, String confirm,
                            ConfirmDialogUtil.OnClickListener onConfirmListener, String tag) {
        if (dialogs == null) {
            dialogs=new HashMap<>();
        }
        // A tag still in the map means its dialog is open. The call is dropped without any
        // callback. The two buttons, a cancel and the destroy of its activity remove the entry.
        if (dialogs.containsKey(tag)){
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialogs.put(tag,dialog);
        // Only a LifecycleOwner context gets the destroy cleanup; with any other context the tag
        // is freed only by the buttons or a cancel.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> onHostEvent(dialog, tag, event));
        }
        View contentView;
        contentView = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(50,0,50,0);//Dialog左右留出间隙
        dialog.setCancelable(!StringUtil.isEmpty(cancel));//没有取消按钮时不可取消
        dialog.show();

        TextView dialog_title =   contentView.findViewById(R.id.dialog_title);
        TextView dialog_content =   contentView.findViewById(R.id.dialog_content);
        final TextView cancle  =   contentView.findViewById(R.id.cancle);
        View v_line = contentView.findViewById(R.id.v_line);
        TextView confirmView =   contentView.findViewById(R.id.confirm);

        dialog_title.setVisibility(!StringUtil.isEmpty(title) ? View.VISIBLE : View.GONE);
        dialog_title.setText(title);
        // With no title, the message gets a 20 dp top margin instead.
        if (dialog_title.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) dialog_content.getLayoutParams();
            contentParams.topMargin = JUtils.dip2px(20);
            dialog_content.setLayoutParams(contentParams);
        }

        dialog_content.setText(message);
        // An empty or null cancel text hides the cancel button and its divider. The dialog is then
        // also not cancelable, so confirm is the only way out.
        if (cancel == null || cancel.isEmpty()) {
            cancle.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }else {
            cancle.setText(cancel);
            v_line.setVisibility(View.VISIBLE);
        }
        confirmView.setText(confirm);

        cancle.setOnClickListener(v -> onCancelClicked(dialog,tag,onConfirmListener,v));

        confirmView.setOnClickListener(v -> onConfirmClicked(dialog,tag,onConfirmListener,v));

        // A back press or other cancel frees the tag but calls neither listener method.
        dialog.setOnCancelListener(cancelledDialog -> onDialogCancelled(tag,cancelledDialog));
    }

    private static void onCancelClicked(Dialog dialog,String tag, ConfirmDialogUtil.OnClickListener onConfirmListener,View v){
        // The tag is removed before the listener runs, here and in onConfirmClicked, so the
        // listener may show a new dialog under the same tag.
        dialog.dismiss();
        dialogs.remove(tag);
        if (onConfirmListener != null) {
            onConfirmListener.onCancel();
        }
    }

    private static void onConfirmClicked(Dialog dialog,String tag, ConfirmDialogUtil.OnClickListener onConfirmListener,View v){
        dialog.dismiss();
        dialogs.remove(tag);
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }

    private static void onDialogCancelled(String tag,DialogInterface cancelledDialog){

        dialogs.remove(tag);
    }

    private static void onHostEvent(Dialog dialog, String tag, Lifecycle.Event event){
        // Checks identity, so destroying an activity whose dialog was already replaced under this
        // tag leaves the newer dialog open.
        if (event == Lifecycle.Event.ON_DESTROY && dialogs.get(tag) == dialog) {
            dialog.dismiss();
            dialogs.remove(tag);
        }
    }

    public interface OnClickListener {
        public void onConfirm();
        public void onCancel();
    }
}
