/*
 * Binds btn_pay and rv_list into MyBreakRuleDetailActivity and routes pay-button clicks through a
 * DebouncingOnClickListener to onClick. unbind clears both fields and the listener, and it throws
 * if called a second time.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class MyBreakRuleDetailActivity_ViewBinding implements Unbinder {
    private MyBreakRuleDetailActivity target;

    private View payView;

    @UiThread
    public MyBreakRuleDetailActivity_ViewBinding(final MyBreakRuleDetailActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the btnPay field and the click target; castView then checks that
        // the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        // Kept so that unbind can remove the listener set below.
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBreakRuleDetailActivity target = this.target;
        // target is nulled first, so a repeated unbind fails here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPay = null;
        target.rvList = null;

        payView.setOnClickListener(null);
        payView = null;
    }
}
