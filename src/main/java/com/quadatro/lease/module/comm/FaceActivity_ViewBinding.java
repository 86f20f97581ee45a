/*
 * Binds FaceActivity's faceView field and routes clicks on faceView and btn_wc to onClick through
 * debounced listeners. unbind clears the field and both listeners, and throws if called a second
 * time.
 */
package com.quadatro.lease.module.comm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.face.FaceView2;

public class FaceActivity_ViewBinding implements Unbinder {
  private FaceActivity target;

  private View faceViewClickView;
  private View btnWcView;

  @UiThread
  public FaceActivity_ViewBinding(final FaceActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; castView throws
    // IllegalStateException if the view is not a FaceView2.
    view = Utils.findRequiredView(source, R.id.faceView, "field 'faceView' and method 'onClick'");
    target.faceView = Utils.castView(view, R.id.faceView, "field 'faceView'", FaceView2.class);
    faceViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_wc has no activity field, so its view is kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.btn_wc, "method 'onClick'");
    btnWcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceActivity target = this.target;
    // The null check comes before the reset, so a repeated unbind fails fast instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceView = null;

    faceViewClickView.setOnClickListener(null);
    faceViewClickView = null;
    btnWcView.setOnClickListener(null);
    btnWcView = null;
  }
}
