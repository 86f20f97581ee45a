/*
 * Butter Knife binding for ScanActivity. It assigns the flash icon and label into the activity's
 * fields and attaches debouncing click listeners to ib_back, ib_photo and light_layout. All three
 * call onViewClicked, which tells them apart by view id. unbind clears the fields, removes each
 * listener and drops the stored target. A second unbind throws.
 */
package com.quadatro.lease.module.comm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class ScanActivity_ViewBinding implements Unbinder {

  private ScanActivity target;

  /**
   * The three clickable views are stored only so unbind can remove their listeners, and they have
   * no fields in the activity.
   */
  private View ibBackView;

  private View ibPhotoView;

  private View lightLayoutView;

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.lightBtn = Utils.findRequiredViewAsType(source, R.id.light_btn, "field 'lightBtn'", ImageView.class);
    target.lightTitle = Utils.findRequiredViewAsType(source, R.id.light_title, "field 'lightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    // Each listener forwards the clicked view itself, and onViewClicked relies on its id to choose
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo, "method 'onViewClicked'");
    ibPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_layout, "method 'onViewClicked'");
    lightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightBtn = null;
    target.lightTitle = null;

    // Clearing each listener drops the views' references to the activity after unbind.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibPhotoView.setOnClickListener(null);
    ibPhotoView = null;
    lightLayoutView.setOnClickListener(null);
    lightLayoutView = null;
  }
}
