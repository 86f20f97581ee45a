/*
 * Binds the preview activity's pager field to the layout's image_preview_viewPager and clears it
 * on unbind.
 */
package com.quadatro.lease.module.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.HackyViewPager;

public class ImageNormalPreviewActivity_ViewBinding implements Unbinder {
  private ImageNormalPreviewActivity target;

  @UiThread
  public ImageNormalPreviewActivity_ViewBinding(ImageNormalPreviewActivity target, View source) {
    this.target = target;

    target.imagePreviewViewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_viewPager, "field 'imagePreviewViewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageNormalPreviewActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePreviewViewPager = null;
  }
}
