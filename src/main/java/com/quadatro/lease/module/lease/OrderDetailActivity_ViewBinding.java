/*
 * Connects OrderDetailActivity's view fields to views looked up by id in a source View, and routes
 * eleven clickable views to one shared handler. The constructor has to finish before the activity
 * reads any bound field, and unbind has to run exactly once when those views go away. Lookups use
 * Utils.findRequiredView, so a missing id fails at bind time instead of leaving a field null for
 * later. Each clickable view is also kept in a private field here so unbind can detach its
 * listener, which lets the activity be released.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the header, tabs, refresh layout and bottom buttons of OrderDetailActivity, and sends
 * clicks on the back icon and the bottom buttons to its onViewClicked; unbind undoes both.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. unbind treats null as proof that bindings are
     * already cleared and rejects the call.
     */
    private OrderDetailActivity target;

    /**
     * One field per view that received a click listener, kept only so unbind can remove that
     * listener. Views bound without a listener are not held here.
     */
    private View btnBottomCancelOrderView;
    private View btnBottomApplyExitView;
    private View btnBottomApplyCancelView;
    private View ibBackView;
    private View btnBottomCommentView;
    private View btnBottomLinkShopView;
    private View btnBottomCancelApplyExitView;
    private View btnBottomThcodeView;
    private View btnBottomCancelCancelOrderView;
    private View btnBottomPayRentView;
    private View btnBottomRenewalView;

    /**
     * Runs on the main thread, as the annotation states, because it looks up views and sets
     * listeners. Every lookup below must succeed or construction stops.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, which is found, cast, stored and given its listener
        // before the local moves on to the next one.
        View view;
        // findRequiredViewAsType finds and casts in one step. The quoted text names the field in
        // the error if the id is absent or the view has another type.
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        // Clickable views are found and cast in two steps because the uncast View is also needed
        // for the listener and for the field that unbind clears.
        view = Utils.findRequiredView(source, R.id.btn_bottom_cancel_order, "field 'btnBottomCancelOrder' and method 'onViewClicked'");
        // The declared class must be the view's class or a superclass of it, or binding fails with
        // a message naming this field.
        target.btnBottomCancelOrder = Utils.castView(view, R.id.btn_bottom_cancel_order, "field 'btnBottomCancelOrder'", Button.class);
        btnBottomCancelOrderView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onViewClicked with the clicked view, so the
                // activity must tell the buttons apart by its id.
                target.onViewClicked(p0);
            }
        });
        // Same four steps as the cancel-order button, with its own id for onViewClicked to match.
        view = Utils.findRequiredView(source, R.id.btn_bottom_apply_exit, "field 'btnBottomApplyExit' and method 'onViewClicked'");
        target.btnBottomApplyExit = Utils.castView(view, R.id.btn_bottom_apply_exit, "field 'btnBottomApplyExit'", Button.class);
        btnBottomApplyExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bottom_apply_cancel, "field 'btnBottomApplyCancel' and method 'onViewClicked'");
        target.btnBottomApplyCancel = Utils.castView(view, R.id.btn_bottom_apply_cancel, "field 'btnBottomApplyCancel'", Button.class);
        btnBottomApplyCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bottom_link_shop, "field 'btnBottomLinkShop' and method 'onViewClicked'");
        target.btnBottomLinkShop = Utils.castView(view, R.id.btn_bottom_link_shop, "field 'btnBottomLinkShop'", Button.class);
        btnBottomLinkShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bottom_comment, "field 'btnBottomComment' and method 'onViewClicked'");
        target.btnBottomComment = Utils.castView(view, R.id.btn_bottom_comment, "field 'btnBottomComment'", Button.class);
        btnBottomCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three layouts are bound as fields only, with no listener and no private copy, so
        // unbind just nulls them.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_1, "field 'llBottom1'", LinearLayout.class);
        target.rlBottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom_2, "field 'rlBottom2'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_bottom_cancel_apply_exit, "field 'btnBottomCancelApplyExit' and method 'onViewClicked'");
        target.btnBottomCancelApplyExit = Utils.castView(view, R.id.btn_bottom_cancel_apply_exit, "field 'btnBottomCancelApplyExit'", Button.class);
        btnBottomCancelApplyExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llLinkShop gets no listener; only btnBottomLinkShop routes to onViewClicked.
        target.llLinkShop = Utils.findRequiredViewAsType(source, R.id.ll_link_shop, "field 'llLinkShop'", LinearLayout.class);
        target.ymzcOrderInfoFl = Utils.findRequiredViewAsType(source, R.id.ymzc_order_info_fl, "field 'ymzcOrderInfoFl'", LinearLayout.class);
        // The status and title TextViews are plain field bindings with no listener.
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvOrderStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_order_status1, "field 'tvOrderStatus1'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The back icon is an ImageView, not a Button, yet it goes to the same onViewClicked, so
        // it shares the debouncing and the id check.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOrderStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_order_status_tip, "field 'tvOrderStatusTip'", TextView.class);
        // btnBottomCancelCancelOrder has an id distinct from btnBottomCancelOrder, so
        // onViewClicked receives a different view for each.
        view = Utils.findRequiredView(source, R.id.btn_bottom_cancel_cancel_order, "field 'btnBottomCancelCancelOrder' and method 'onViewClicked'");
        target.btnBottomCancelCancelOrder = Utils.castView(view, R.id.btn_bottom_cancel_cancel_order, "field 'btnBottomCancelCancelOrder'", Button.class);
        btnBottomCancelCancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bottom_pay_rent, "field 'btnBottomPayRent' and method 'onViewClicked'");
        target.btnBottomPayRent = Utils.castView(view, R.id.btn_bottom_pay_rent, "field 'btnBottomPayRent'", Button.class);
        btnBottomPayRentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bottom_renewal, "field 'btnBottomRenewal' and method 'onViewClicked'");
        target.btnBottomRenewal = Utils.castView(view, R.id.btn_bottom_renewal, "field 'btnBottomRenewal'", Button.class);
        btnBottomRenewalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last binding. If any earlier lookup throws, the constructor stops there and every field
        // after it, this one included, stays unset.
        view = Utils.findRequiredView(source, R.id.btn_bottom_thcode, "field 'btnBottomThcode' and method 'onViewClicked'");
        target.btnBottomThcode = Utils.castView(view, R.id.btn_bottom_thcode, "field 'btnBottomThcode'", Button.class);
        btnBottomThcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * CallSuper requires any subclass override of unbind to call this one, so the clearing below
     * still runs.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be nulled at once while the old activity is still
        // reachable for the clearing below.
        OrderDetailActivity target = this.target;
        // A second call finds target null and throws, so callers must unbind once and only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references into the view tree. Reading one after
        // unbind gives null.
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.srl = null;
        target.btnBottomCancelOrder = null;
        target.btnBottomApplyExit = null;
        target.btnBottomApplyCancel = null;
        target.btnBottomLinkShop = null;
        target.btnBottomComment = null;
        target.llBottom = null;
        target.llBottom1 = null;
        target.rlBottom2 = null;
        target.btnBottomCancelApplyExit = null;
        target.llLinkShop = null;
        target.ymzcOrderInfoFl = null;
        target.tvOrderStatus = null;
        target.tvOrderStatus1 = null;
        target.tvTitle = null;
        target.ibBack = null;
        target.tvOrderStatusTip = null;
        target.btnBottomCancelCancelOrder = null;
        target.btnBottomPayRent = null;
        target.btnBottomRenewal = null;
        target.btnBottomThcode = null;

        // Each anonymous listener captured the constructor's target parameter, not the field.
        // Nulling this.target alone would therefore keep the activity reachable from these views;
        // clearing the listener breaks that link.
        btnBottomCancelOrderView.setOnClickListener(null);
        btnBottomCancelOrderView = null;
        btnBottomApplyExitView.setOnClickListener(null);
        btnBottomApplyExitView = null;
        btnBottomApplyCancelView.setOnClickListener(null);
        btnBottomApplyCancelView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        btnBottomCommentView.setOnClickListener(null);
        btnBottomCommentView = null;
        btnBottomLinkShopView.setOnClickListener(null);
        btnBottomLinkShopView = null;
        btnBottomCancelApplyExitView.setOnClickListener(null);
        btnBottomCancelApplyExitView = null;
        // Clearing order differs from binding order but does not matter, since each pair only
        // detaches and forgets one view.
        btnBottomThcodeView.setOnClickListener(null);
        btnBottomThcodeView = null;
        btnBottomCancelCancelOrderView.setOnClickListener(null);
        btnBottomCancelCancelOrderView = null;
        btnBottomPayRentView.setOnClickListener(null);
        btnBottomPayRentView = null;
        btnBottomRenewalView.setOnClickListener(null);
        // After this the binding is spent; binding the activity again needs a new instance.
        btnBottomRenewalView = null;
    }
}
