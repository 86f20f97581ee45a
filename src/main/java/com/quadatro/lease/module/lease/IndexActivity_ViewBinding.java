/*
 * Connects an IndexActivity to its layout. The constructor finds each required view by id under
 * source, assigns twenty-nine activity fields, and attaches a debounced click listener to
 * seventeen views, each forwarding to the activity's onViewClicked. Seven of those views are both
 * a field and a click target, and ten are click-only and held here. unbind nulls every field,
 * removes every listener and can run only once. Lookups run top to bottom, and the first missing
 * or mistyped view throws.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value marks the bindings as already
   * released.
   */
  private IndexActivity target;

  /**
   * Each of these seventeen fields holds a view that has a listener, kept so unbind can detach it.
   * Seven of them are the same objects as activity fields.
   */
  private View viewCvLookShopGoods;

  private View viewIvAvatar;

  private View viewBtnChangeShop;

  private View viewBtnBottomScan;

  private View viewIvDrawerUserAvatar;

  private View viewTvDrawerUserName;

  private View viewIvTitleAvatar;

  private View viewCvToAuth;

  private View viewLlMyOrder;

  private View viewLlMyIllegal;

  private View viewLlMyLoan;

  private View viewCvShopInfo;

  private View viewLlMenuZcxz;

  private View viewLlMenuLxkf;

  private View viewLlMenuYsxy;

  private View viewLlMenuAbout;

  private View viewBtnLogout;

  /**
   * The constructor is annotated for the UI thread. source is the root whose subtree is searched,
   * so a view's place in the drawer or the main content does not affect the order here.
   */
  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    // Field-only views use findRequiredViewAsType, which looks up and type-checks in one call. It
    // throws with the quoted field name if the id is absent or the class differs.
    target.llDrawerContent = Utils.findRequiredViewAsType(source, R.id.ll_drawer_content, "field 'llDrawerContent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'activityTitleTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llServiceShop = Utils.findRequiredViewAsType(source, R.id.ll_service_shop, "field 'llServiceShop'", LinearLayout.class);
    // For a view that is both a field and a click target, one findRequiredView call serves both
    // uses. The message names both, so a missing id reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.cv_look_shop_goods, "field 'cvLookShopGoods' and method 'onViewClicked'");
    // castView checks the class separately from the lookup, so a wrong widget type fails here with
    // the field name instead of later at first use.
    target.cvLookShopGoods = Utils.castView(view, R.id.cv_look_shop_goods, "field 'cvLookShopGoods'", CardView.class);
    // The uncast view is enough for unbind, which only needs setOnClickListener.
    viewCvLookShopGoods = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seventeen listeners call the same method, so the activity can tell them apart only
        // through v, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_List, "field 'rvOrderList'", RecyclerView.class);
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'llTopContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNoAuth = Utils.findRequiredViewAsType(source, R.id.ll_no_auth, "field 'llNoAuth'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivShopPhoto = Utils.findRequiredViewAsType(source, R.id.iv_shop_photo, "field 'ivShopPhoto'", ImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rvZdList = Utils.findRequiredViewAsType(source, R.id.rv_zd_List, "field 'rvZdList'", RecyclerView.class);
    target.llGrid = Utils.findRequiredViewAsType(source, R.id.ll_grid, "field 'llGrid'", LinearLayout.class);
    // The field is typed Button. If the layout switched this id to another widget, castView would
    // throw here.
    view = Utils.findRequiredView(source, R.id.btn_change_shop, "field 'btnChangeShop' and method 'onViewClicked'");
    target.btnChangeShop = Utils.castView(view, R.id.btn_change_shop, "field 'btnChangeShop'", Button.class);
    viewBtnChangeShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShopTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tvShopTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom_scan, "field 'btnBottomScan' and method 'onViewClicked'");
    target.btnBottomScan = Utils.castView(view, R.id.btn_bottom_scan, "field 'btnBottomScan'", Button.class);
    viewBtnBottomScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWeizhangBadge = Utils.findRequiredViewAsType(source, R.id.tv_weizhang_badge, "field 'tvWeizhangBadge'", TextView.class);
    // The drawer avatar and user name below are wired the same way as the main avatar. Three
    // avatar views and the name all route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_drawer_user_avatar, "field 'ivDrawerUserAvatar' and method 'onViewClicked'");
    target.ivDrawerUserAvatar = Utils.castView(view, R.id.iv_drawer_user_avatar, "field 'ivDrawerUserAvatar'", ImageView.class);
    viewIvDrawerUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawer_user_name, "field 'tvDrawerUserName' and method 'onViewClicked'");
    target.tvDrawerUserName = Utils.castView(view, R.id.tv_drawer_user_name, "field 'tvDrawerUserName'", TextView.class);
    viewTvDrawerUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // cvLogout is bound as a field only and gets no listener. The click for logout is attached to
    // btn_logout further down.
    target.cvLogout = Utils.findRequiredViewAsType(source, R.id.cv_logout, "field 'cvLogout'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_avatar, "field 'ivTitleAvatar' and method 'onViewClicked'");
    target.ivTitleAvatar = Utils.castView(view, R.id.iv_title_avatar, "field 'ivTitleAvatar'", ImageView.class);
    viewIvTitleAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTopUser = Utils.findRequiredViewAsType(source, R.id.ll_top_user, "field 'llTopUser'", LinearLayout.class);
    // From here on the views are click-only. findRequiredView returns a plain View with no cast,
    // because nothing in the activity stores it.
    view = Utils.findRequiredView(source, R.id.cv_to_auth, "method 'onViewClicked'");
    viewCvToAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'onViewClicked'");
    viewLlMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_illegal, "method 'onViewClicked'");
    viewLlMyIllegal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_loan, "method 'onViewClicked'");
    viewLlMyLoan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_shop_info, "method 'onViewClicked'");
    viewCvShopInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu_zcxz, "method 'onViewClicked'");
    viewLlMenuZcxz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu_lxkf, "method 'onViewClicked'");
    viewLlMenuLxkf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu_ysxy, "method 'onViewClicked'");
    viewLlMenuYsxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu_about, "method 'onViewClicked'");
    viewLlMenuAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup. If it throws, every earlier field and listener is already in place
    // while the constructor still fails.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Checks and clears target before any other work, so a second call throws instead of
   * dereferencing the already-nulled listener fields below.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-nine activity fields so the activity keeps no references into this layout.
    target.llDrawerContent = null;
    target.toolbar = null;
    target.activityTitleTv = null;
    target.scrollView = null;
    target.llServiceShop = null;
    target.cvLookShopGoods = null;
    target.rvOrderList = null;
    target.rvGoodsList = null;
    target.ivTopBg = null;
    target.llContent = null;
    target.llTopContent = null;
    target.ivAvatar = null;
    target.llNoAuth = null;
    target.tvName = null;
    target.tvShopName = null;
    target.ivShopPhoto = null;
    target.srl = null;
    target.rvZdList = null;
    target.llGrid = null;
    target.btnChangeShop = null;
    target.tvShopTime = null;
    target.btnBottomScan = null;
    target.tvWeizhangBadge = null;
    target.ivDrawerUserAvatar = null;
    target.tvDrawerUserName = null;
    target.drawerLayout = null;
    target.cvLogout = null;
    target.ivTitleAvatar = null;
    target.llTopUser = null;

    // Every listener captures target, so removing each one keeps a late click from reaching an
    // unbound activity. Each field is then nulled so this object also lets go of the view.
    viewCvLookShopGoods.setOnClickListener(null);
    viewCvLookShopGoods = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewBtnChangeShop.setOnClickListener(null);
    viewBtnChangeShop = null;
    viewBtnBottomScan.setOnClickListener(null);
    viewBtnBottomScan = null;
    viewIvDrawerUserAvatar.setOnClickListener(null);
    viewIvDrawerUserAvatar = null;
    viewTvDrawerUserName.setOnClickListener(null);
    viewTvDrawerUserName = null;
    viewIvTitleAvatar.setOnClickListener(null);
    viewIvTitleAvatar = null;
    viewCvToAuth.setOnClickListener(null);
    viewCvToAuth = null;
    viewLlMyOrder.setOnClickListener(null);
    viewLlMyOrder = null;
    viewLlMyIllegal.setOnClickListener(null);
    viewLlMyIllegal = null;
    viewLlMyLoan.setOnClickListener(null);
    viewLlMyLoan = null;
    viewCvShopInfo.setOnClickListener(null);
    viewCvShopInfo = null;
    viewLlMenuZcxz.setOnClickListener(null);
    viewLlMenuZcxz = null;
    viewLlMenuLxkf.setOnClickListener(null);
    viewLlMenuLxkf = null;
    viewLlMenuYsxy.setOnClickListener(null);
    viewLlMenuYsxy = null;
    viewLlMenuAbout.setOnClickListener(null);
    viewLlMenuAbout = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
