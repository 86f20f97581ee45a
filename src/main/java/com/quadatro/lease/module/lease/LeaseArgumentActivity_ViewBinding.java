/*
 * Binds the ProgressWebView with id zhima_credit_score_webView into
 * LeaseArgumentActivity.zhimaCreditScoreWebView. It fails if the source lacks that view or the
 * view has another type, and unbind clears the field again.
 */
package com.quadatro.lease.module.lease;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.ProgressWebView;

public class LeaseArgumentActivity_ViewBinding implements Unbinder {
    private LeaseArgumentActivity target;

    @UiThread
    public LeaseArgumentActivity_ViewBinding(LeaseArgumentActivity target, View source) {
        this.target = target;

        target.zhimaCreditScoreWebView = Utils.findRequiredViewAsType(source, R.id.zhima_credit_score_webView, "field 'zhimaCreditScoreWebView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaseArgumentActivity target = this.target;
        // The target is nulled before the field is cleared, so a second unbind throws instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zhimaCreditScoreWebView = null;
    }
}
