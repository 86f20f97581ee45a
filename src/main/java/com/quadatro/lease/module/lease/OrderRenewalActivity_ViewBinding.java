/*
 * Connects OrderRenewalActivity's view fields to the views in its layout and routes taps on five
 * of them to onViewClicked. The constructor looks each view up by id in the source view, fails
 * when a required view is missing or of another type, and wraps click handlers in ButterKnife's
 * debouncing listener. unbind must be called at most once: it nulls the activity's view fields,
 * removes the click listeners and throws if the bindings were already cleared.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.CustomRoundAngleImageView;

public class OrderRenewalActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind, which is how a second unbind call is detected.
     */
    private OrderRenewalActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View viewMoreExt;

    private View viewJydkht;

    private View viewSxtx;

    private View viewAgree;

    private View viewNext;

    @UiThread
    public OrderRenewalActivity_ViewBinding(final OrderRenewalActivity target, View source) {
        this.target = target;

        View view;
        target.renewalProductPic = Utils.findRequiredViewAsType(source, R.id.renewal_product_pic, "field 'renewalProductPic'", CustomRoundAngleImageView.class);
        target.renewalProductName = Utils.findRequiredViewAsType(source, R.id.renewal_product_name, "field 'renewalProductName'", TextView.class);
        target.renewalProductAttr = Utils.findRequiredViewAsType(source, R.id.renewal_product_attr, "field 'renewalProductAttr'", TextView.class);
        target.renewalProductRecyclerview = Utils.findRequiredViewAsType(source, R.id.renewal_product_recyclerview, "field 'renewalProductRecyclerview'", RecyclerView.class);
        target.renewalProductEndTime = Utils.findRequiredViewAsType(source, R.id.renewal_product_end_time, "field 'renewalProductEndTime'", TextView.class);
        target.renewalProductBalance = Utils.findRequiredViewAsType(source, R.id.renewal_product_balance, "field 'renewalProductBalance'", TextView.class);
        // Click targets are looked up as plain views first so the same view can be both cast into
        // the field and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_more_ext, "field 'tvMoreExt' and method 'onViewClicked'");
        target.tvMoreExt = Utils.castView(view, R.id.tv_more_ext, "field 'tvMoreExt'", TextView.class);
        viewMoreExt = view;
        // DebouncingOnClickListener ignores rapid repeat taps before passing the view to
        // onViewClicked, which then switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvPayType = Utils.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rvPayType'", RecyclerView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_jydkht, "field 'tvJydkht' and method 'onViewClicked'");
        target.tvJydkht = Utils.castView(view, R.id.tv_jydkht, "field 'tvJydkht'", TextView.class);
        viewJydkht = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sxtx, "field 'tvSxtx' and method 'onViewClicked'");
        target.tvSxtx = Utils.castView(view, R.id.tv_sxtx, "field 'tvSxtx'", TextView.class);
        viewSxtx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_agree, "field 'llAgree' and method 'onViewClicked'");
        target.llAgree = Utils.castView(view, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.renewalProductBottomBalance = Utils.findRequiredViewAsType(source, R.id.renewal_product_bottom_balance, "field 'renewalProductBottomBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llMoneyInfo = Utils.findRequiredViewAsType(source, R.id.ll_money_info, "field 'llMoneyInfo'", LinearLayout.class);
        target.cvPayType = Utils.findRequiredViewAsType(source, R.id.cv_pay_type, "field 'cvPayType'", CardView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvBottomTotalTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_tip, "field 'tvBottomTotalTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRenewalActivity target = this.target;
        // A second unbind fails here instead of touching listeners that were already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer holds the activity once unbinding starts.
        this.target = null;
        target.renewalProductPic = null;
        target.renewalProductName = null;
        target.renewalProductAttr = null;
        target.renewalProductRecyclerview = null;
        target.renewalProductEndTime = null;
        target.renewalProductBalance = null;
        target.tvMoreExt = null;
        target.rvPayType = null;
        target.cbAgree = null;
        target.tvJydkht = null;
        target.tvSxtx = null;
        target.llAgree = null;
        target.renewalProductBottomBalance = null;
        target.btnNext = null;
        target.llMoneyInfo = null;
        target.cvPayType = null;
        target.llBottom = null;
        target.tvBottomTotalTip = null;
        // Listeners are removed before the view references are dropped, so the views no longer
        // point back at the activity.
        viewMoreExt.setOnClickListener(null);
        viewMoreExt = null;
        viewJydkht.setOnClickListener(null);
        viewJydkht = null;
        viewSxtx.setOnClickListener(null);
        viewSxtx = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
