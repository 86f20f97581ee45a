/*
 * Binds ChooseContactActivity's list, side bar, countryDialog, search box, tip and tip icon fields
 * to views in its layout, and sends clicks on the search box and the tip to onViewClicked. Each
 * lookup throws if its id is missing from the source view. The two clickable views are kept so
 * unbind can remove their listeners after it clears the activity's fields, and a second unbind
 * throws.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;
import com.quadatro.lease.widget.IndexSideBar;

public class ChooseContactActivity_ViewBinding implements Unbinder {
  private ChooseContactActivity target;

  private View etSearchView;

  private View llSearchTipView;

  @UiThread
  public ChooseContactActivity_ViewBinding(ChooseContactActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", IndexSideBar.class);
    target.countryDialog = Utils.findRequiredViewAsType(source, R.id.country_dialog, "field 'countryDialog'", TextView.class);
    // The search box is both a bound field and a click target, so it is found with
    // findRequiredView and cast separately, and the view is kept for unbind.
    target.etSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'"), R.id.et_search, "field 'etSearch'", EditTextView.class);
    etSearchView = view;
    // DebouncingOnClickListener passes on only the first of several clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSearchTip = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_search_tip, "field 'llSearchTip' and method 'onViewClicked'"), R.id.ll_search_tip, "field 'llSearchTip'", LinearLayout.class);
    llSearchTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSearchTipIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_tip_icon, "field 'ivSearchTipIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseContactActivity target = this.target;
    // A null target means unbind has already run, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.sideBar = null;
    target.countryDialog = null;
    target.etSearch = null;
    target.llSearchTip = null;
    target.ivSearchTipIcon = null;

    etSearchView.setOnClickListener(null);
    etSearchView = null;
    llSearchTipView.setOnClickListener(null);
    llSearchTipView = null;
  }
}
