/*
 * Binds BalanceWithdrawActivity's phone input and get-code button. It sends clicks on the get-code
 * button, the bank row and the submit button to the activity's onViewClicked. unbind may run only
 * once; it nulls the two fields and detaches all three listeners.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;

public class BalanceWithdrawActivity_ViewBinding implements Unbinder {
    private BalanceWithdrawActivity target;

    /**
     * Kept only so unbind can detach their listeners; of these views, only the get-code button is
     * also stored on the activity.
     */
    private View getCodeView;
    private View chooseBankView;
    private View submitView;

    @UiThread
    public BalanceWithdrawActivity_ViewBinding(BalanceWithdrawActivity target, View source) {
        this.target = target;

        View view;
        // The activity attaches a TextWatcher to this field in initView, so it must be bound
        // before that runs.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextView.class);
        // A single lookup serves both the btnGetCode field and its click listener.
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        // castView throws if the view under btn_get_code is not a Button.
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_bank, "method 'onViewClicked'");
        chooseBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        BalanceWithdrawActivity target = this.target;
        // A repeated unbind throws instead of touching views that were already cleared.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPhone = null;
        target.btnGetCode = null;

        // The listeners capture the activity, so detaching them removes the views' references to
        // it.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        chooseBankView.setOnClickListener(null);
        chooseBankView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
