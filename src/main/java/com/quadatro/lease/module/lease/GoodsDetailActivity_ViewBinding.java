/*
 * Connects a GoodsDetailActivity to the views of its layout. The constructor looks up each
 * required view by id under source, stores fourteen of them in the activity's fields, and gives
 * six more a debounced click listener that forwards to the activity's onViewClicked. Those six
 * views are held in this object's own fields only so that unbind can detach their listeners.
 * unbind reverses the constructor exactly once, and a second call throws.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private GoodsDetailActivity target;

  /**
   * Click-only views are kept here because the activity has no field for them, and unbind needs
   * them to remove the listeners.
   */
  private View viewIbBack;

  private View viewShare;

  private View viewRlGspeChoose;

  private View viewLlMoreComments;

  private View viewLlService;

  private View viewBtnNowBuy;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has a different class, so a layout change fails on the first bind. Fields assigned
    // before a failing lookup stay set.
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvBannerNumber = Utils.findRequiredViewAsType(source, R.id.tv_banner_number, "field 'tvBannerNumber'", TextView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.rvImgDetail = Utils.findRequiredViewAsType(source, R.id.rv_img_detail, "field 'rvImgDetail'", RecyclerView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tvDepositMoney'", TextView.class);
    target.ymzcProductInfoTc = Utils.findRequiredViewAsType(source, R.id.ymzc_product_info_tc, "field 'ymzcProductInfoTc'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.ll_deposit, "field 'llDeposit'", LinearLayout.class);
    // The local view is reused for each click target. The message names only the method because no
    // activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onViewClicked once. Passing v on lets the activity tell the six
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gspe_choose, "method 'onViewClicked'");
    viewRlGspeChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_comments, "method 'onViewClicked'");
    viewLlMoreComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    viewLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_now_buy, "method 'onViewClicked'");
    viewBtnNowBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target into a local and rejects a repeat call. It then clears this.target before
   * touching anything else, so any later call sees the cleared state.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references so it holds none of this layout's views after unbind.
    target.appbarlayout = null;
    target.collapsingToolbarLayout = null;
    target.tvTitle = null;
    target.banner = null;
    target.tvBannerNumber = null;
    target.rvComments = null;
    target.rvImgDetail = null;
    target.tvGoodsName = null;
    target.tvRentMoney = null;
    target.tvDepositMoney = null;
    target.ymzcProductInfoTc = null;
    target.tvCommentCount = null;
    target.srl = null;
    target.llDeposit = null;

    // Each anonymous listener captures target, so removing it stops a late click from calling into
    // an unbound activity. The field is nulled afterwards so this object releases the view as
    // well.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewRlGspeChoose.setOnClickListener(null);
    viewRlGspeChoose = null;
    viewLlMoreComments.setOnClickListener(null);
    viewLlMoreComments = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
    viewBtnNowBuy.setOnClickListener(null);
    viewBtnNowBuy = null;
  }
}
