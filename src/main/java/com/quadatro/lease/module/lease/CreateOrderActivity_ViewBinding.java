/*
 * Wires the order-creation layout into CreateOrderActivity. The constructor looks up each required
 * view in source, checks its type, stores it in the matching activity field, and attaches click
 * handlers that all forward to onViewClicked. Each view with a handler is also kept in a field
 * here, because unbind needs it to detach the handler after the activity's fields are cleared.
 * Binding must happen after the layout is inflated, and unbind works only once; a second call
 * throws.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is also how a repeated unbind
   * is detected.
   */
  private CreateOrderActivity target;

  /**
   * Each of these seven fields holds a clickable view so unbind can remove its listener. The back
   * icon, agree row and agree text need one because the activity has no field for them.
   */
  private View btnNextView;

  private View cbAgreeView;

  private View payWxPayLayoutView;

  private View payAliPayLayoutView;

  private View ivBackView;

  private View llAgreeView;

  private View tvAgreeView;

  /**
   * Each findRequiredViewAsType throws, naming the field, if the id is absent from source or the
   * view has another type. A layout edit that drops or retypes one of these ids therefore fails at
   * bind time, not on first use.
   */
  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'activityTitleTv'", TextView.class);
    target.sbZmxy = Utils.findRequiredViewAsType(source, R.id.sb_zmxy, "field 'sbZmxy'", SwitchButton.class);
    target.llTotalRentMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_rent_money, "field 'llTotalRentMoney'", LinearLayout.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    target.rlRentMoney = Utils.findRequiredViewAsType(source, R.id.rl_rent_money, "field 'rlRentMoney'", RelativeLayout.class);
    target.payWxPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_wxPay_checkBox, "field 'payWxPayCheckBox'", CheckBox.class);
    target.payAliPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_aliPay_checkBox, "field 'payAliPayCheckBox'", CheckBox.class);
    // The local view is reused for every clickable view. It is found once, cast for the field,
    // remembered in btnNextView and given the listener, so the field and the listener refer to the
    // same instance.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores clicks until the main thread's next pass after one is
    // handled, so a fast double tap calls onViewClicked once. The suppression is shared by all
    // such listeners, so a near-simultaneous tap on another bound view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every handler passes the clicked view, so onViewClicked must tell the seven sources
        // apart by view id.
        target.onViewClicked(clickedView);
      }
    });
    target.ivShopPhoto = Utils.findRequiredViewAsType(source, R.id.iv_shop_photo, "field 'ivShopPhoto'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpe = Utils.findRequiredViewAsType(source, R.id.tv_goods_spe, "field 'tvGoodsSpe'", TextView.class);
    target.tvRentDate = Utils.findRequiredViewAsType(source, R.id.tv_rent_date, "field 'tvRentDate'", TextView.class);
    target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvExtName = Utils.findRequiredViewAsType(source, R.id.tv_ext_name, "field 'tvExtName'", TextView.class);
    target.tvExtVal = Utils.findRequiredViewAsType(source, R.id.tv_ext_val, "field 'tvExtVal'", TextView.class);
    target.llExtInfo = Utils.findRequiredViewAsType(source, R.id.ll_ext_info, "field 'llExtInfo'", LinearLayout.class);
    target.tvDepositTip = Utils.findRequiredViewAsType(source, R.id.tv_deposit_tip, "field 'tvDepositTip'", TextView.class);
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tvDepositMoney'", TextView.class);
    target.tvTotalRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_rent_money, "field 'tvTotalRentMoney'", TextView.class);
    target.tvChooseReceivingType = Utils.findRequiredViewAsType(source, R.id.tv_choose_receiving_type, "field 'tvChooseReceivingType'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onViewClicked'");
    target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    cbAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTotalDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_deposit_money, "field 'tvTotalDepositMoney'", TextView.class);
    // The pay_wxPay and pay_aliPay rows are clickable as whole layouts, separately from the two
    // checkboxes bound earlier. A tap anywhere on a row reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.pay_wxPay_layout, "field 'payWxPayLayout' and method 'onViewClicked'");
    target.payWxPayLayout = Utils.castView(view, R.id.pay_wxPay_layout, "field 'payWxPayLayout'", RelativeLayout.class);
    payWxPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_aliPay_layout, "field 'payAliPayLayout' and method 'onViewClicked'");
    target.payAliPayLayout = Utils.castView(view, R.id.pay_aliPay_layout, "field 'payAliPayLayout'", RelativeLayout.class);
    payAliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlChooseReceivingType = Utils.findRequiredViewAsType(source, R.id.rl_choose_receiving_type, "field 'rlChooseReceivingType'", RelativeLayout.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    target.llZhimaSwitch = Utils.findRequiredViewAsType(source, R.id.ll_zhima_switch, "field 'llZhimaSwitch'", LinearLayout.class);
    target.llBottomLeft = Utils.findRequiredViewAsType(source, R.id.ll_bottom_left, "field 'llBottomLeft'", LinearLayout.class);
    target.rlDeposit = Utils.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
    target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'llGoodsInfo'", LinearLayout.class);
    // These three views are bound for clicks only. The description names just the method, and the
    // activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
    llAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the member, so the fields can still be cleared.
    // Nulling first makes any later unbind throw instead of repeating the work.
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field drops the activity's references to the layout. Activity code that
    // reads these fields after unbinding gets null.
    target.scrollView = null;
    target.activityTitleTv = null;
    target.sbZmxy = null;
    target.llTotalRentMoney = null;
    target.llPayType = null;
    target.rlRentMoney = null;
    target.payWxPayCheckBox = null;
    target.payAliPayCheckBox = null;
    target.btnNext = null;
    target.ivShopPhoto = null;
    target.tvShopName = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsSpe = null;
    target.tvRentDate = null;
    target.tvRentMoney = null;
    target.tvTotalMoney = null;
    target.tvExtName = null;
    target.tvExtVal = null;
    target.llExtInfo = null;
    target.tvDepositTip = null;
    target.tvDepositMoney = null;
    target.tvTotalRentMoney = null;
    target.tvChooseReceivingType = null;
    target.etRemark = null;
    target.cbAgree = null;
    target.tvTotalDepositMoney = null;
    target.payWxPayLayout = null;
    target.payAliPayLayout = null;
    target.rlChooseReceivingType = null;
    target.tvBottomTip = null;
    target.llZhimaSwitch = null;
    target.llBottomLeft = null;
    target.rlDeposit = null;
    target.llGoodsInfo = null;

    // Listeners are removed through the stored views, since three have no activity field and the
    // rest were just nulled. Removing them stops a late click from calling onViewClicked on the
    // unbound activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    cbAgreeView.setOnClickListener(null);
    cbAgreeView = null;
    payWxPayLayoutView.setOnClickListener(null);
    payWxPayLayoutView = null;
    payAliPayLayoutView.setOnClickListener(null);
    payAliPayLayoutView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
