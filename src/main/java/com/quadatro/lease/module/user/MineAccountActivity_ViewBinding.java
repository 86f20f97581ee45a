/*
 * Connects MineAccountActivity's fields to views found in an inflated source view, and sends
 * clicks on the avatar image and four rows to its single onClick method. Each clickable view is
 * kept in a field so that unbind can remove its listener. Utils.findRequiredView throws when an id
 * is missing from the layout, and the debouncing listener ignores a click that arrives before the
 * previous one has finished. unbind nulls the activity's bound fields and may be called only once.
 */
package com.quadatro.lease.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;

public class MineAccountActivity_ViewBinding implements Unbinder {
  private MineAccountActivity target;

  private View ivAvatarView;

  private View llAvatarView;

  private View llAuthView;

  private View llLinkUserView;

  private View llUnRegisterView;

  @UiThread
  public MineAccountActivity_ViewBinding(final MineAccountActivity target, View source) {
    this.target = target;

    View view;
    // iv_avatar is both a bound field and a click target, so it is found once, cast, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvLineUser = Utils.findRequiredViewAsType(source, R.id.tv_line_user, "field 'tvLineUser'", TextView.class);
    // The four row views are click targets only. They are stored here just so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
    llAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auth, "method 'onClick'");
    llAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_link_user, "method 'onClick'");
    llLinkUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unRegister, "method 'onClick'");
    llUnRegisterView = view;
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
    MineAccountActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.etName = null;
    target.tvPhone = null;
    target.tvAuth = null;
    target.tvLineUser = null;

    // Clearing the listeners drops their reference to the activity before the view fields are
    // released.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llAuthView.setOnClickListener(null);
    llAuthView = null;
    llLinkUserView.setOnClickListener(null);
    llLinkUserView = null;
    llUnRegisterView.setOnClickListener(null);
    llUnRegisterView = null;
  }
}
