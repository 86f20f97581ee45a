/*
 * Connects AddAddressActivity's view fields to the views in its layout and routes clicks on five
 * views to the activity's onViewClicked. The constructor looks up each required view and writes it
 * into the activity. For each clickable view it also keeps a private reference, so unbind can
 * later remove the listener. unbind reverses all of this: it clears the activity fields and the
 * listeners, and it may run only once per binding.
 */
package com.quadatro.lease.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  private AddAddressActivity target;

  /**
   * These five fields each keep one clicked view so unbind can detach its listener, including the
   * two buttons that have no activity field.
   */
  private View viewIconClear;

  private View viewGetLocation;

  private View viewBtnChoose;

  private View viewBtnEdit;

  private View viewBtnSave;

  /**
   * Must run on the UI thread with a source view that contains every listed id; a missing id or a
   * view of the wrong type fails the whole binding with an exception whose message names the
   * field.
   */
  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // A clickable view is first found as a plain View and then cast, so the same object fills the
    // field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.icon_clear, "field 'iconClear' and method 'onViewClicked'");
    target.iconClear = Utils.castView(view, R.id.icon_clear, "field 'iconClear'", ImageView.class);
    viewIconClear = view;
    // DebouncingOnClickListener filters rapid repeat clicks and then passes the clicked view to
    // onViewClicked; all five listeners share that one activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditTextView.class);
    target.flMapContent = Utils.findRequiredViewAsType(source, R.id.fl_map_content, "field 'flMapContent'", FrameLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.iconMapCenter = Utils.findRequiredViewAsType(source, R.id.icon_map_center, "field 'iconMapCenter'", ImageView.class);
    // maskView is kept as a plain View, so no type check runs for it.
    target.maskView = Utils.findRequiredView(source, R.id.maskView, "field 'maskView'");
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "", EditTextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditTextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextView.class);
    target.llAddressList = Utils.findRequiredViewAsType(source, R.id.ll_address_list, "field 'llAddressList'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rvAddressLsit = Utils.findRequiredViewAsType(source, R.id.rv_add_list, "field 'rvAddressLsit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_get_location, "field 'llGetLocation' and method 'onViewClicked'");
    target.llGetLocation = Utils.castView(view, R.id.ll_get_location, "field 'llGetLocation'", LinearLayout.class);
    viewGetLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose, "field 'btnChoose' and method 'onViewClicked'");
    target.btnChoose = Utils.castView(view, R.id.btn_choose, "field 'btnChoose'", Button.class);
    viewBtnChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    target.llCenterInfo = Utils.findRequiredViewAsType(source, R.id.ll_center_info, "field 'llCenterInfo'", FrameLayout.class);
    target.tvCenterInfo = Utils.findRequiredViewAsType(source, R.id.tv_center_info, "field 'tvCenterInfo'", TextView.class);
    // btn_edit and btn_save are bound only for their clicks; the activity has no field for either
    // of them.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    viewBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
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
    AddAddressActivity target = this.target;
    // A second unbind finds target null and throws, so callers must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes that check fail on any later call, even if a step below
    // throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.llPage = null;
    target.llSearch = null;
    target.iconClear = null;
    target.etSearch = null;
    target.flMapContent = null;
    target.mapView = null;
    target.iconMapCenter = null;
    target.maskView = null;
    target.llContent = null;
    target.llAddressInfo = null;
    target.etNo = null;
    target.etUserName = null;
    target.etPhone = null;
    target.llAddressList = null;
    target.srl = null;
    target.rvAddressLsit = null;
    target.llGetLocation = null;
    target.btnChoose = null;
    target.tvAddress = null;
    target.tvAddressInfo = null;
    target.llCenterInfo = null;
    target.tvCenterInfo = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captures target.
    viewIconClear.setOnClickListener(null);
    viewIconClear = null;
    viewGetLocation.setOnClickListener(null);
    viewGetLocation = null;
    viewBtnChoose.setOnClickListener(null);
    viewBtnChoose = null;
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
