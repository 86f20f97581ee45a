/*
 * Binds the image preview activity's pager field to its view when constructed, and clears it in
 * unbind under ButterKnife's Unbinder contract.
 */
package com.quadatro.lease.module.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.HackyViewPager;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity activity;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity activity, View view) {
    this.activity = activity;
    // Throws if the layout lacks this id or the view is not a HackyViewPager, so the pager is
    // never left null after binding.
    activity.imagePreviewViewPager = Utils.findRequiredViewAsType(view, R.id.image_preview_viewPager, "field 'imagePreviewViewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.imagePreviewViewPager = null;
  }
}
