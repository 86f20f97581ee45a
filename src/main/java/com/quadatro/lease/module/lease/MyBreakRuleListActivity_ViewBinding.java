/*
 * Finds the SlidingTabLayout and ViewPager by id and stores them in MyBreakRuleListActivity's
 * fields, failing if either is missing or has another type. unbind nulls both fields.
 */
package com.quadatro.lease.module.lease;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quadatro.lease.R;

public class MyBreakRuleListActivity_ViewBinding implements Unbinder {
    private MyBreakRuleListActivity target;

    @UiThread
    public MyBreakRuleListActivity_ViewBinding(MyBreakRuleListActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBreakRuleListActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
