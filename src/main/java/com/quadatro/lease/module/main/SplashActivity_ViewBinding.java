/*
 * Binds SplashActivity's skip button by id in the constructor, failing if the view is absent.
 * unbind clears that reference and throws if called a second time.
 */
package com.quadatro.lease.module.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View view) {
        this.target = target;

        target.btnSkip = Utils.findRequiredViewAsType(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // target is set to null on the first unbind, so repeat calls fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSkip = null;
    }
}
