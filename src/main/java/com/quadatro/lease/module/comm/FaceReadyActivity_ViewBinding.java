/*
 * Wires the face_ready_start_btu button to FaceReadyActivity.onViewClicked through a debounced
 * listener and removes the listener on unbind; no activity fields are bound.
 */
package com.quadatro.lease.module.comm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class FaceReadyActivity_ViewBinding implements Unbinder {
  private FaceReadyActivity target;

  private View startButtonView;

  @UiThread
  public FaceReadyActivity_ViewBinding(final FaceReadyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.face_ready_start_btu, "method 'onViewClicked'");
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
