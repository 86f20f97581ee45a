/*
 * Connects MyBankListActivity to its layout. rv_list, srl and cv_add are looked up by id into the
 * activity's fields, and ll_add_bank gets a DebouncingOnClickListener that forwards to
 * onViewClicked. addBankView keeps that view so unbind can detach the listener after clearing the
 * fields. A second unbind throws, because the target is nulled on the first call.
 */
package com.quadatro.lease.module.lease;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBankListActivity_ViewBinding implements Unbinder {
    private MyBankListActivity target;

    /**
     * Held only so that unbind can remove the click listener set in the constructor.
     */
    private View addBankView;

    @UiThread
    public MyBankListActivity_ViewBinding(final MyBankListActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.cvAdd = Utils.findRequiredViewAsType(source, R.id.cv_add, "field 'cvAdd'", CardView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_bank, "method 'onViewClicked'");
        addBankView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap opens the add screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBankListActivity target = this.target;
        // Fails fast on a repeated unbind; clearing target first guarantees this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.srl = null;
        target.cvAdd = null;

        addBankView.setOnClickListener(null);
        addBankView = null;
    }
}
