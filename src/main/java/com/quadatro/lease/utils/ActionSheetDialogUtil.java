/*
 * Shows a bottom action sheet that lists strings from one shared instance. Tapping an item
 * dismisses the sheet and reports that item's index to the listener; the cancel text only
 * dismisses it. show stores the activity, adapter and listener, builds and shows the dialog, then
 * fills the list.
 */
package com.quadatro.lease.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;

import java.util.Arrays;

public class ActionSheetDialogUtil {
    private static ActionSheetDialogUtil instance;

    private Activity activity;
    private OnItemClickListener listener;
    private Dialog dialog;
    private ActionSheetItemAdapter adapter;

    private ActionSheetDialogUtil() {
    }

    /**
     * Double-checked creation of the shared instance, locking on the AppManager class object.
     */
    public static ActionSheetDialogUtil getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new ActionSheetDialogUtil();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity, String[] items, OnItemClickListener itemClickListener) {
        this.activity = activity;
        adapter = new ActionSheetItemAdapter();
        listener = itemClickListener;
        // The fields above are already replaced at this point, so item taps on a sheet that is
        // already open are reported to the newest listener.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.action_sheet_bottom_popupwindow, null);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // 获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width, height of its content, no offset from the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();

        // setupList binds the field adapter created above into the inflated layout.
        setupList(inflate, items);
    }

    private void setupList(View inflate, String[] items) {
        RecyclerView actionSheetRv = inflate.findViewById(R.id.rv_action_sheet);
        TextView cancelTv = inflate.findViewById(R.id.tv_cancel);

        //初始化recyclerview
        actionSheetRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter.bindToRecyclerView(actionSheetRv);
        // The list wraps the array, so an item's adapter position equals its index in items.
        adapter.setNewData(Arrays.asList(items));

        //设置点击事件
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        cancelTv.setOnClickListener(this::onCancelClick);
    }

    // 点击监听
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismissed before the callback, so a listener that calls show again finds no open dialog
        // and gets a new sheet.
        dialog.dismiss();
        if (listener != null) {
            listener.OnItemClickListener(position);
        }
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    /**
     * position is the index into the items array passed to show.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
