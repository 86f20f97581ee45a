/*
 * Binds InstallmentPreviewActivity to its layout. The constructor assigns seven activity fields
 * from views found under source. iv_back also gets a debounced click listener that calls
 * onViewClicked, which goes back. unbind clears the fields and that listener, and throws if called
 * again.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quadatro.lease.R;

public class InstallmentPreviewActivity_ViewBinding implements Unbinder {
  private InstallmentPreviewActivity target;

  /**
   * Held only so unbind can remove the back button's listener.
   */
  private View viewIvBack;

  @UiThread
  public InstallmentPreviewActivity_ViewBinding(final InstallmentPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // One lookup serves both the ivBack field and the listener. castView then checks that the view
    // is an ImageView and throws with the field name if it is not.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debouncing keeps a rapid double tap from calling onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'activityTitleTv'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallmentPreviewActivity target = this.target;
    // A second unbind throws here, before it reaches the already-nulled viewIvBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbarlayout = null;
    target.collapsingToolbarLayout = null;
    target.scrollView = null;
    target.ivBack = null;
    target.activityTitleTv = null;
    target.llTop = null;
    target.rvList = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
