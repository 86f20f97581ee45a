/*
 * Connects MyLoanActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view in source by id, casts it and stores it in the matching target
 * field. For the nine clickable ids it installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked. It keeps its own reference to each clickable view so unbind can remove
 * those listeners; unbind then nulls every field on both sides and may be called only once.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Each field bound here must exist in the layout with the expected type, because the required
 * lookups fail instead of returning null.
 */
public class MyLoanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it as the flag that detects a second call.
   */
  private MyLoanActivity target;

  /**
   * The nine view fields hold the views that received click listeners, including tv_hksm and
   * tv_sxtx, which have no field in the activity, so unbind can still reach them.
   */
  private View viewWidthDraw;

  private View viewMyLoanList;

  private View viewRepaymentSchedule;

  private View viewPaymentHistory;

  private View viewMyBank;

  private View viewLoanHt;

  private View viewLoanNowRepayment;

  private View viewHksm;

  private View viewSxtx;

  @UiThread
  public MyLoanActivity_ViewBinding(final MyLoanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
    // A view that is both a field and a click target is found once, cast into the field, then
    // remembered and given a listener; the message names both the field and the method if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.tv_width_draw, "field 'tvWidthDraw' and method 'onViewClicked'");
    target.tvWidthDraw = Utils.castView(view, R.id.tv_width_draw, "field 'tvWidthDraw'", TextView.class);
    viewWidthDraw = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_loan_list, "field 'llMyLoanList' and method 'onViewClicked'");
    target.llMyLoanList = Utils.castView(view, R.id.ll_my_loan_list, "field 'llMyLoanList'", LinearLayout.class);
    viewMyLoanList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayment_schedule, "field 'tvRepaymentSchedule' and method 'onViewClicked'");
    target.tvRepaymentSchedule = Utils.castView(view, R.id.tv_repayment_schedule, "field 'tvRepaymentSchedule'", TextView.class);
    viewRepaymentSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_history, "field 'tvPaymentHistory' and method 'onViewClicked'");
    target.tvPaymentHistory = Utils.castView(view, R.id.tv_payment_history, "field 'tvPaymentHistory'", TextView.class);
    viewPaymentHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUnSettlement = Utils.findRequiredViewAsType(source, R.id.ll_un_settlement, "field 'llUnSettlement'", LinearLayout.class);
    target.tvMyBankNum = Utils.findRequiredViewAsType(source, R.id.tv_my_bank_num, "field 'tvMyBankNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_bank, "field 'llMyBank' and method 'onViewClicked'");
    target.llMyBank = Utils.castView(view, R.id.ll_my_bank, "field 'llMyBank'", LinearLayout.class);
    viewMyBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLoanName = Utils.findRequiredViewAsType(source, R.id.tv_loan_name, "field 'tvLoanName'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvLoanNo = Utils.findRequiredViewAsType(source, R.id.tv_loan_no, "field 'tvLoanNo'", TextView.class);
    target.tvLoanMoney = Utils.findRequiredViewAsType(source, R.id.tv_loan_money, "field 'tvLoanMoney'", TextView.class);
    target.tvLoanDate = Utils.findRequiredViewAsType(source, R.id.tv_loan_date, "field 'tvLoanDate'", TextView.class);
    target.tvLoanStatus = Utils.findRequiredViewAsType(source, R.id.tv_loan_status, "field 'tvLoanStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loan_ht, "field 'tvLoanHt' and method 'onViewClicked'");
    target.tvLoanHt = Utils.castView(view, R.id.tv_loan_ht, "field 'tvLoanHt'", TextView.class);
    viewLoanHt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loan_now_repayment, "field 'tvLoanNowRepayment' and method 'onViewClicked'");
    target.tvLoanNowRepayment = Utils.castView(view, R.id.tv_loan_now_repayment, "field 'tvLoanNowRepayment'", TextView.class);
    viewLoanNowRepayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLoanNowRepayment = Utils.findRequiredViewAsType(source, R.id.ll_loan_now_repayment, "field 'llLoanNowRepayment'", LinearLayout.class);
    target.ivBgLogo = Utils.findRequiredViewAsType(source, R.id.iv_bg_logo, "field 'ivBgLogo'", ImageView.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.llMyLoan = Utils.findRequiredViewAsType(source, R.id.ll_my_loan, "field 'llMyLoan'", LinearLayout.class);
    target.tvMyLoanEmpty = Utils.findRequiredViewAsType(source, R.id.tv_my_loan_empty, "field 'tvMyLoanEmpty'", TextView.class);
    // tv_hksm is only a click target, so it is looked up without a cast and no activity field is
    // set; tv_sxtx below is handled the same way.
    view = Utils.findRequiredView(source, R.id.tv_hksm, "method 'onViewClicked'");
    viewHksm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sxtx, "method 'onViewClicked'");
    viewSxtx = view;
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
    // this.target is nulled right after the check, so a second call finds null and throws
    // IllegalStateException.
    MyLoanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.srl = null;
    target.tvMoneyTip = null;
    target.tvWidthDraw = null;
    target.tvLabel = null;
    target.llMyLoanList = null;
    target.tvRepaymentSchedule = null;
    target.tvPaymentHistory = null;
    target.llUnSettlement = null;
    target.tvMyBankNum = null;
    target.llMyBank = null;
    target.tvLoanName = null;
    target.tvMonthMoney = null;
    target.tvLoanNo = null;
    target.tvLoanMoney = null;
    target.tvLoanDate = null;
    target.tvLoanStatus = null;
    target.tvLoanHt = null;
    target.tvLoanNowRepayment = null;
    target.llLoanNowRepayment = null;
    target.ivBgLogo = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvCardNo = null;
    target.llBank = null;
    target.llMyLoan = null;
    target.tvMyLoanEmpty = null;

    // Clearing each listener drops the anonymous listener's reference to the target activity.
    viewWidthDraw.setOnClickListener(null);
    viewWidthDraw = null;
    viewMyLoanList.setOnClickListener(null);
    viewMyLoanList = null;
    viewRepaymentSchedule.setOnClickListener(null);
    viewRepaymentSchedule = null;
    viewPaymentHistory.setOnClickListener(null);
    viewPaymentHistory = null;
    viewMyBank.setOnClickListener(null);
    viewMyBank = null;
    viewLoanHt.setOnClickListener(null);
    viewLoanHt = null;
    viewLoanNowRepayment.setOnClickListener(null);
    viewLoanNowRepayment = null;
    viewHksm.setOnClickListener(null);
    viewHksm = null;
    viewSxtx.setOnClickListener(null);
    viewSxtx = null;
  }
}
