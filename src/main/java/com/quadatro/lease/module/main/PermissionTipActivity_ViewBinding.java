/*
 * Wires PermissionTipActivity's views. The constructor finds the message TextView and the agree
 * button by id, failing if either is missing, and sends debounced clicks to onViewClicked. unbind
 * clears these references and may be called only once.
 */
package com.quadatro.lease.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class PermissionTipActivity_ViewBinding implements Unbinder {
    private PermissionTipActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View agreeButtonView;

    @UiThread
    public PermissionTipActivity_ViewBinding(final PermissionTipActivity target, View view) {
        this.target = target;

        target.tvMsg = Utils.findRequiredViewAsType(view, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.btn_agree, "method 'onViewClicked'");
        agreeButtonView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionTipActivity target = this.target;
        // target is set to null on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;

        agreeButtonView.setOnClickListener(null);
        agreeButtonView = null;
    }
}
