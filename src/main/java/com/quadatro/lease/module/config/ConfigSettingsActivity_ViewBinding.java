/*
 * Butter Knife binding for ConfigSettingsActivity. The constructor finds the RecyclerView and the
 * save button in the source view and routes the button's clicks to onViewClicked through a
 * debouncing listener. unbind undoes this and can run only once.
 */
package com.quadatro.lease.module.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class ConfigSettingsActivity_ViewBinding implements Unbinder {

    private ConfigSettingsActivity target;
    private View viewSave;

    @UiThread
    public ConfigSettingsActivity_ViewBinding(final ConfigSettingsActivity target, View source) {
        this.target = target;
        // A required lookup: a missing view or a wrong type throws, with the message naming the
        // field.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewSave = view;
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
        ConfigSettingsActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvList = null;

        // Removes the click listener so the button no longer calls back into the activity.
        viewSave.setOnClickListener(null);
        viewSave = null;
    }


}
