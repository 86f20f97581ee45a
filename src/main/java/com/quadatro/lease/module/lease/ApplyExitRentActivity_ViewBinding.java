/*
 * Looks up the views of ApplyExitRentActivity's layout by resource id and stores them in the
 * activity's fields. It also routes clicks on the submit button, the pay button and the call and
 * navigation views to the activity's single onViewClicked handler. The constructor needs the
 * inflated layout under source, and each lookup throws if a required id is missing or has the
 * wrong type. unbind undoes all of it exactly once: it clears the activity's fields, detaches the
 * four listeners and drops the views it holds, and a second call throws.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class ApplyExitRentActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is the marker that the
     * bindings have already been cleared.
     */
    private ApplyExitRentActivity target;

    /**
     * Views that received a click listener are kept here only so unbind can detach them; the call
     * and navigation views have no activity field, so these are the only references to them.
     */
    private View exitRentSubmitView;
    private View exitRentPayBtuView;
    private View locCallView;
    private View locNaviView;

    @UiThread
    public ApplyExitRentActivity_ViewBinding(ApplyExitRentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view
        // is not a TextView; the quoted text is used only in that exception's message.
        target.exitRentOvertimeTip = Utils.findRequiredViewAsType(source, R.id.exit_rent_overtime_tip, "field 'exitRentOvertimeTip'", TextView.class);
        target.createYmzcOrderLocAddr = Utils.findRequiredViewAsType(source, R.id.create_ymzc_order_locAddr, "field 'createYmzcOrderLocAddr'", TextView.class);
        target.createYmzcOrderLocName = Utils.findRequiredViewAsType(source, R.id.create_ymzc_order_locName, "field 'createYmzcOrderLocName'", TextView.class);
        target.createYmzcOrderLocMobile = Utils.findRequiredViewAsType(source, R.id.create_ymzc_order_locMobile, "field 'createYmzcOrderLocMobile'", TextView.class);
        // One untyped lookup serves both the field and the click binding, so the view is fetched
        // once and then cast for the field.
        view = Utils.findRequiredView(source, R.id.exit_rent_submit, "field 'exitRentSubmit' and method 'onViewClicked'");
        target.exitRentSubmit = Utils.castView(view, R.id.exit_rent_submit, "field 'exitRentSubmit'", Button.class);
        exitRentSubmitView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable
        // runnable has run on the view, so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views share this handler, so the activity has to tell them
                // apart by the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        target.exitRentPayBalance = Utils.findRequiredViewAsType(source, R.id.exit_rent_pay_balance, "field 'exitRentPayBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.exit_rent_pay_btu, "field 'exitRentPayBtu' and method 'onViewClicked'");
        target.exitRentPayBtu = Utils.castView(view, R.id.exit_rent_pay_btu, "field 'exitRentPayBtu'", TextView.class);
        exitRentPayBtuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two fields are plain View types, so no cast step is needed.
        target.exitRentGoPay = Utils.findRequiredView(source, R.id.exit_rent_go_pay, "field 'exitRentGoPay'");
        target.exitRentOverTimeLayout = Utils.findRequiredView(source, R.id.exit_rent_overtime_layout, "field 'exitRentOverTimeLayout'");
        target.rvChaoshiList = Utils.findRequiredViewAsType(source, R.id.rv_chaoshi_list, "field 'rvChaoshiList'", RecyclerView.class);
        // Only a listener is bound here; the view is not assigned to any activity field.
        view = Utils.findRequiredView(source, R.id.create_ymzc_order_locCall, "method 'onViewClicked'");
        locCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_ymzc_order_locNavi, "method 'onViewClicked'");
        locNaviView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyExitRentActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference views that were
        // already nulled.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled before the fields are cleared, so any later call sees the cleared state
        // and throws.
        this.target = null;

        target.exitRentOvertimeTip = null;
        target.createYmzcOrderLocAddr = null;
        target.createYmzcOrderLocName = null;
        target.createYmzcOrderLocMobile = null;
        target.exitRentSubmit = null;
        target.exitRentPayBalance = null;
        target.exitRentPayBtu = null;
        target.exitRentGoPay = null;
        target.exitRentOverTimeLayout = null;
        target.rvChaoshiList = null;

        // The anonymous listeners capture the activity, so detaching them lets the activity be
        // released even if these views are still referenced elsewhere.
        exitRentSubmitView.setOnClickListener(null);
        exitRentSubmitView = null;
        exitRentPayBtuView.setOnClickListener(null);
        exitRentPayBtuView = null;
        locCallView.setOnClickListener(null);
        locCallView = null;
        locNaviView.setOnClickListener(null);
        locNaviView = null;
    }
}
