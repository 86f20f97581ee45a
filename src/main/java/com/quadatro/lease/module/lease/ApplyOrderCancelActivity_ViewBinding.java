/*
 * Binds four ApplyOrderCancelActivity fields to their views: the cause text, the remark input and
 * the deposit and rent amounts. It routes clicks on the cause row and on the submit button to the
 * activity's onViewClicked. unbind may run only once; it clears those fields and detaches both
 * listeners.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;

public class ApplyOrderCancelActivity_ViewBinding implements Unbinder {
    private ApplyOrderCancelActivity target;

    /**
     * Kept only so unbind can detach their listeners; neither view is assigned to an activity
     * field.
     */
    private View chooseCauseView;
    private View submitView;

    @UiThread
    public ApplyOrderCancelActivity_ViewBinding(ApplyOrderCancelActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field in the message, if the id is absent from source or
        // the view has a different type.
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditTextView.class);
        target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tvDepositMoney'", TextView.class);
        target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
        // The message names the method instead of a field because this view is looked up only for
        // its click listener.
        view = Utils.findRequiredView(source, R.id.ll_choose_cause, "method 'onViewClicked'");
        chooseCauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views call the same handler, which branches on the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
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
        ApplyOrderCancelActivity target = this.target;
        // A second unbind throws here rather than failing later on the nulled views.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCause = null;
        target.etRemark = null;
        target.tvDepositMoney = null;
        target.tvRentMoney = null;

        // The listeners capture the activity, so removing them drops the views' references to it.
        chooseCauseView.setOnClickListener(null);
        chooseCauseView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
