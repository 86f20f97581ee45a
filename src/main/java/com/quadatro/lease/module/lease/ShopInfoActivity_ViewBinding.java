/*
 * Connects ShopInfoActivity to its layout through Butter Knife. The constructor finds each view by
 * id, casts it and stores it in the activity's matching field. The six views named in the
 * activity's @OnClick also get a listener that forwards to onViewClicked, and this class keeps
 * them in its own fields. unbind reverses this: it nulls the activity's fields, then removes those
 * listeners and drops the references, and it may be called only once.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopInfoActivity_ViewBinding implements Unbinder {
    private ShopInfoActivity target;

    /**
     * Kept only so that unbind can detach the click listeners; the activity's own fields are
     * nulled before that happens.
     */
    private View tvShopComplaintView;
    private View llCallView;
    private View llAddressView;
    private View rbTab1View;
    private View rbTab2View;
    private View cvAddCommentView;

    @UiThread
    public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the id is absent from the
        // layout or the view has another type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'ivShopImg'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        // Clickable views are first found as plain Views, so the same object can be cast into the
        // activity field and also receive the listener.
        View view = Utils.findRequiredView(source, R.id.tv_shop_complaint, "field 'tvShopComplaint' and method 'onViewClicked'");
        target.tvShopComplaint = Utils.castView(view, R.id.tv_shop_complaint, "field 'tvShopComplaint'", TextView.class);
        tvShopComplaintView = view;
        // DebouncingOnClickListener drops a second click that comes before the main thread
        // re-enables clicking, then passes the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.srb = Utils.findRequiredViewAsType(source, R.id.srb, "field 'srb'", SimpleRatingBar.class);
        target.tvSrb = Utils.findRequiredViewAsType(source, R.id.tv_srb, "field 'tvSrb'", TextView.class);
        // view is reused for each clickable lookup; its value is copied into the matching ...View
        // field before it is overwritten.
        view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
        target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
        llCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both tab buttons go through the same onViewClicked, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.rb_tab1, "field 'rbTab1' and method 'onViewClicked'");
        target.rbTab1 = Utils.castView(view, R.id.rb_tab1, "field 'rbTab1'", RadioButton.class);
        rbTab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_tab2, "field 'rbTab2' and method 'onViewClicked'");
        target.rbTab2 = Utils.castView(view, R.id.rb_tab2, "field 'rbTab2'", RadioButton.class);
        rbTab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cv_add_comment, "field 'cvAddComment' and method 'onViewClicked'");
        target.cvAddComment = Utils.castView(view, R.id.cv_add_comment, "field 'cvAddComment'", CardView.class);
        cvAddCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvShopUser = Utils.findRequiredViewAsType(source, R.id.tv_shop_user, "field 'tvShopUser'", TextView.class);
        // srl is bound last; the activity's refresh callbacks check it for null because unbind
        // clears it.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopInfoActivity target = this.target;
        // A second unbind throws, because the first one sets target to null before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, which is why its finishRefresh,
        // finishLoadMore and setNoMoreData check srl first.
        target.scrollView = null;
        target.ivShopImg = null;
        target.tvShopName = null;
        target.tvShopComplaint = null;
        target.srb = null;
        target.tvSrb = null;
        target.llCall = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.rbTab1 = null;
        target.rbTab2 = null;
        target.rvComments = null;
        target.cvAddComment = null;
        target.tvShopUser = null;
        target.srl = null;

        // Removing the listeners keeps the views from calling onViewClicked on the activity after
        // unbind.
        tvShopComplaintView.setOnClickListener(null);
        tvShopComplaintView = null;
        llCallView.setOnClickListener(null);
        llCallView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        rbTab1View.setOnClickListener(null);
        rbTab1View = null;
        rbTab2View.setOnClickListener(null);
        rbTab2View = null;
        cvAddCommentView.setOnClickListener(null);
        cvAddCommentView = null;
    }
}
