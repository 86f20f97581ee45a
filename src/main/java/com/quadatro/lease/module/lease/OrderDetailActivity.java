/*
 * Shows one lease order, identified by the "order_sn" intent extra, with a collapsing header, two
 * tabs for base info and order log, and a bar of action buttons. The presenter delivers the order
 * to showOrderInfo, which stores the ids, phone number and overdue info that later clicks read,
 * sets the status texts, and shows only the buttons that match order_status. Each button either
 * confirms and calls presenter.submitOrderAction, calls presenter.checkAction (whose answer
 * arrives in handleNextAction), or opens another activity. The order reloads on pull-to-refresh,
 * on the reloadOrder callback, after a successful payment result and on a LeaseOrderRefresh
 * EventBus event. The header's scroll offset drives the toolbar and title colours, the back icon
 * and the status-bar font.
 */
package com.quadatro.lease.module.lease;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseMyOrderInfoEntity;
import com.quadatro.lease.entity.LeaseMyOrderLogEntity;
import com.quadatro.lease.module.comm.CashierActivity;
import com.quadatro.lease.module.lease.adapter.OrderFragmentAdapter;
import com.quadatro.lease.module.lease.fragment.OrderDetailBaseMsgFragment;
import com.quadatro.lease.module.lease.fragment.OrderDetailLogListFragment;
import com.quadatro.lease.module.lease.presenter.OrderDetailPresenter;
import com.quadatro.lease.module.lease.presenter.OrderDetailView;
import com.quadatro.lease.utils.AppBarStateChangeListener;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.CustomDialogUtil;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ZoomMediaUtil;
import com.jude.utils.JUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    //底部按钮
    @BindView(R.id.btn_bottom_cancel_order)
    Button btnBottomCancelOrder;
    @BindView(R.id.btn_bottom_apply_exit)
    Button btnBottomApplyExit;

    @BindView(R.id.btn_bottom_apply_cancel)
    Button btnBottomApplyCancel;

    @BindView(R.id.btn_bottom_link_shop)
    Button btnBottomLinkShop;
    @BindView(R.id.btn_bottom_comment)
    Button btnBottomComment;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_bottom_1)
    LinearLayout llBottom1;

    @BindView(R.id.rl_bottom_2)
    RelativeLayout rlBottom2;

    @BindView(R.id.btn_bottom_cancel_apply_exit)
    Button btnBottomCancelApplyExit;

    @BindView(R.id.ll_link_shop)
    LinearLayout llLinkShop;

    @BindView(R.id.ymzc_order_info_fl)
    LinearLayout ymzcOrderInfoFl;

    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_status1)
    TextView tvOrderStatus1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_order_status_tip)
    TextView tvOrderStatusTip;

    @BindView(R.id.btn_bottom_cancel_cancel_order)
    Button btnBottomCancelCancelOrder;//取消取消订单

    @BindView(R.id.btn_bottom_pay_rent)
    Button btnBottomPayRent;//立即支付
    @BindView(R.id.btn_bottom_renewal)
    Button btnBottomRenewal;//续租


    //电子提货码
    @BindView(R.id.btn_bottom_thcode)
    Button btnBottomThcode;

    /**
     * Null until the first response with data arrives; the comment and pick-up-code buttons do
     * nothing while it is null.
     */
    private LeaseMyOrderInfoEntity orderInfo;
    private String thcode = "";

    private OrderDetailPresenter presenter;


    /**
     * Holds the fragments in the same order as tabTitles, so page 0 is base info and page 1 is the
     * order log.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public String goodsSpecId = "";
    public String orderSn = "";
    public String orderId = "";

    private String[] tabTitles = {"基本信息", "订单日志"};
    private OrderDetailBaseMsgFragment baseMsgFragment;
    private OrderDetailLogListFragment logFragment;

    /**
     * 1 when the latest order carries overdue info flagged with is_yq == 1, otherwise 0 (also 0
     * when there is no such info). When it is 1, handleNextAction asks the user to pay the overdue
     * fee before renewing.
     */
    private int overdueStatus = 0;//超时 信息
    private LeaseMyOrderInfoEntity.DataBean.YqBean overdueInfo;

    private int pendingCount = 0;

    /**
     * Filled from the order's shop; the contact-shop row is shown only when it is non-empty.
     */
    private String shopTel = "";//店铺 电话

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_order_detail_layout;
    }

    @Override
    protected void initParams() {
        initStatusBar(this);

        // titleBar pads the toolbar below the status bar. The light status-bar font here matches
        // the white back icon used while the header is expanded.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(false)
                .init();

        // Registered for LeaseOrderRefresh events and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        getPackageManager();

        // nullToEmpty keeps orderSn non-null, because every presenter call and every started
        // activity uses it.
        orderSn = StringUtil.nullToEmpty(getIntent().getStringExtra("order_sn"));
    }

    @Override
    protected void initView() {

        ZoomMediaUtil.initLoader();
        // Two offset listeners are attached: one blends colours continuously, the other switches
        // icons and status-bar font only when the header becomes fully collapsed or leaves that
        // state.
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) ->
                updateToolbarColor(evaluator, appBarLayout, verticalOffset));

        //监听appbar状态
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            protected void onStateChanged(AppBarLayout appBarLayout, int verticalOffset, int state) {
                // verticalOffset is 0 when the header is fully expanded and reaches
                // -totalScrollRange when fully collapsed. At that point the light toolbar needs a
                // dark back icon and dark status-bar text; any other offset restores the white
                // variants.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    ibBack.setImageResource(R.drawable.icon_back);
                    ImmersionBar.with(OrderDetailActivity.this)
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                } else {
                    ibBack.setImageResource(R.drawable.icon_back_white);
                    ImmersionBar.with(OrderDetailActivity.this)
                            .statusBarDarkFont(false)
                            .init();
                }
            }
        });


        srl.setEnableRefresh(true);
        srl.setEnableLoadMore(false);
        // Pull-to-refresh reloads with false as the second argument, while the other reloads pass
        // true; finishRefresh is called from hideRefresh.
        srl.setOnRefreshListener(this::onRefresh);

        // The built-in title and navigation icon are turned off because the layout supplies its
        // own tvTitle and ibBack.
        collapsingToolbarLayout.setTitleEnabled(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(null);


        //ViewPager
        baseMsgFragment = new OrderDetailBaseMsgFragment();
        logFragment = new OrderDetailLogListFragment();
        fragments.add(baseMsgFragment);
        fragments.add(logFragment);

        OrderFragmentAdapter viewPagerAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPagerAdapter.setTitles(Arrays.asList(tabTitles));
        viewPager.setAdapter(viewPagerAdapter);
        //给SlidingTabLayout设置数据
        tabLayout.setViewPager(viewPager, tabTitles, OrderDetailActivity.this, fragments);
        // With two pages, a limit of 2 keeps both fragments created while either tab is shown.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setCurrentItem(0);


        presenter = new OrderDetailPresenter(this, this);
        // The first load. Its result fills orderInfo and the fields the click handlers depend on.
        presenter.loadOrderDetail(orderSn, true);
    }


    /**
     * Blends colours by how far the header has collapsed. The fraction is |verticalOffset| /
     * totalScrollRange; for a range of 300 px and an offset of -150 it is 0.5, so the toolbar is
     * halfway from transparent to white and the title halfway from white to ActiveColor.
     */
    private void updateToolbarColor(ArgbEvaluator evaluator, AppBarLayout appBarLayout, int verticalOffset) {
        LogUtil.log("比例", verticalOffset + "," + appBarLayout.getTotalScrollRange());

        int currColor = (int) evaluator.evaluate(Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange(),
                ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.whiteColor));
        toolbar.setBackgroundColor(currColor);

        currColor = (int) evaluator.evaluate(Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange(),
                ContextCompat.getColor(this, R.color.whiteColor), ContextCompat.getColor(this, R.color.ActiveColor));
        tvTitle.setTextColor(currColor);

    }


    private void onRefresh(RefreshLayout refreshlayout) {
        presenter.loadOrderDetail(orderSn, false);
    }


    @Override
    public void showOrderInfo(LeaseMyOrderInfoEntity response) {
        // A response without data is ignored, so the previous order state, buttons and fields stay
        // in place.
        if (response.getData() != null) {
            orderInfo = response;

            orderId = response.getData().getOrder_id();
            // getGoods() and getDept() are dereferenced directly, so the data must include goods
            // and dept objects.
            goodsSpecId = response.getData().getGoods().getGspe_id();
            thcode = response.getData().getThcode();

            shopTel = response.getData().getDept().getTel();

            overdueInfo = response.getData().getYuqi();
            // The overdue flag is derived from the same object stored in overdueInfo, so
            // overdueStatus == 1 implies overdueInfo is non-null.
            overdueStatus = overdueInfo == null ? 0 : overdueInfo.getIs_yq();

            // Only status 3 overrides the server text. is_chaoshi == 1 takes priority and shows
            // "已超期"; otherwise is_yuqi == 1 shows "账单逾期"; otherwise order_txt is shown. Every
            // other status shows order_txt.
            if (response.getData().getOrder_status() == 3) {
                if (response.getData().getIs_chaoshi() == 1) {
                    tvOrderStatus.setText("已超期");
                } else {
                    if (response.getData().getIs_yuqi() == 1) {
                        tvOrderStatus.setText("账单逾期");
                    } else {
                        tvOrderStatus.setText(StringUtil.nullToEmpty(response.getData().getOrder_txt()));
                    }
                }
            } else {
                tvOrderStatus.setText(StringUtil.nullToEmpty(response.getData().getOrder_txt()));
            }

            tvOrderStatusTip.setText(StringUtil.nullToEmpty(response.getData().getOrder_tip()));

            baseMsgFragment.bindData(orderSn, response.getData());

            // Status 10 swaps ll_bottom_1 for rl_bottom_2. The outer ll_bottom is hidden for
            // statuses 1, 5, 7 and 10.
            llBottom1.setVisibility(response.getData().getOrder_status() == 10 ? View.GONE : View.VISIBLE);
            rlBottom2.setVisibility(response.getData().getOrder_status() == 10 ? View.VISIBLE : View.GONE);
            llBottom.setVisibility(response.getData().getOrder_status() == 1
                    || response.getData().getOrder_status() == 5
                    || response.getData().getOrder_status() == 7
                    || response.getData().getOrder_status() == 10
                    ? View.GONE : View.VISIBLE);

            // The status-dependent buttons are hidden first, so a reload after a status change
            // does not leave buttons from the previous status visible.
            btnBottomCancelOrder.setVisibility(View.GONE);
            btnBottomApplyCancel.setVisibility(View.GONE);
            btnBottomApplyExit.setVisibility(View.GONE);
            btnBottomComment.setVisibility(View.GONE);
            llLinkShop.setVisibility(View.GONE);
            btnBottomPayRent.setVisibility(View.GONE);
            btnBottomRenewal.setVisibility(View.GONE);
            btnBottomThcode.setVisibility(View.GONE);
            btnBottomCancelApplyExit.setVisibility(View.GONE);
            btnBottomCancelCancelOrder.setVisibility(View.GONE);//取消取消订单

            // Statuses without a case, such as 1, 5 and 7, keep the buttons hidden above.
            switch (response.getData().getOrder_status()) {
                case 2://申请取消
                    btnBottomApplyCancel.setVisibility(View.VISIBLE);
                    btnBottomThcode.setVisibility(View.VISIBLE);//电子提货码

                    break;
                case 3://申请退租
                    btnBottomApplyExit.setVisibility(View.VISIBLE);
                    //可续租
                    if (response.getData().getIs_xuzu() == 1) {
                        if (response.getData().getIs_tx_button() == 1) {
                            btnBottomRenewal.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 4://取消退租申请
                    btnBottomCancelApplyExit.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(shopTel)) {
                        llLinkShop.setVisibility(View.VISIBLE);
                    }
                    // Once is_shouhuo is 1, withdrawing the exit-rent application stays visible
                    // but cannot be pressed.
                    btnBottomCancelApplyExit.setEnabled(response.getData().getIs_shouhuo() == 1 ? false : true);
                    break;
                case 6://取消订单 立即支付
                    btnBottomCancelOrder.setVisibility(View.VISIBLE);
                    btnBottomPayRent.setVisibility(View.VISIBLE);
                    break;

                case 8://取消取消申请
                    btnBottomCancelCancelOrder.setVisibility(View.VISIBLE);
                    break;

                case 10://联系商家
                    btnBottomLinkShop.setVisibility(View.VISIBLE);
                    btnBottomComment.setVisibility(View.VISIBLE);
                    break;

            }
        }


    }

    @Override
    public void showOrderLog(LeaseMyOrderLogEntity response) {
        if (response.getData() != null) {

            // The log fragment receives the whole response, not only its data, together with
            // orderSn.
            logFragment.bindData(orderSn, response);
        }
    }

    @Override
    public void hideRefresh() {
        // srl can be null when this callback arrives while the view field is null, so the check
        // guards the finishRefresh call.
        if (null != srl) {
            srl.finishRefresh();
        }
    }

    @Override
    public void reloadOrder() {
        presenter.loadOrderDetail(orderSn, true);
    }

    /**
     * Called with an action string; the exit-rent and renewal buttons pass "tuizu" and "xuzu" to
     * checkAction. "tuizu" opens the exit-rent application. Any other action goes to renewal,
     * unless overdueStatus is 1: then a dialog offers to open the cashier for the overdue fee,
     * using overdueInfo's order number, title and amount with isFrom 503 and dopost "chaoshiPay".
     */
    @Override
    public void handleNextAction(String action) {
        if ("tuizu".equals(action)) {
            startActivity(new Intent(this, ApplyExitRentActivity.class)
                    .putExtra("order_sn", orderSn));

        } else {
            if (overdueStatus == 1) {
                ConfirmDialogUtil.show(this, "提示", "您有超时费用未支付，请先支付！", "取消", "去支付",
                        new ConfirmDialogUtil.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(OrderDetailActivity.this, CashierActivity.class)
                                        .putExtra("order_sn", overdueInfo.getOrder_sn())
                                        .putExtra("order_title", overdueInfo.getOrder_title())
                                        .putExtra("money", overdueInfo.getYq_money())
                                        .putExtra("isFrom", 503)
                                        .putExtra("dopost", "chaoshiPay")
                                );

                            }

                            @Override
                            public void onCancel() {

                            }
                        }, "showLoanPayDialog");

            } else {
                startActivity(new Intent(this, OrderRenewalActivity.class)
                        .putExtra("order_sn", orderSn));
            }

        }

    }

    @OnClick({R.id.btn_bottom_cancel_order, R.id.btn_bottom_apply_exit, R.id.btn_bottom_apply_cancel, R.id.ib_back
            , R.id.btn_bottom_comment, R.id.btn_bottom_link_shop, R.id.btn_bottom_cancel_apply_exit
            , R.id.btn_bottom_thcode, R.id.btn_bottom_cancel_cancel_order,R.id.btn_bottom_pay_rent
            ,R.id.btn_bottom_renewal})
    public void onViewClicked(View view) {
        // Each case maps one bound button to its action. The cancel and withdraw actions ask for
        // confirmation first, and each dialog has its own tag string.
        switch (view.getId()) {
            case R.id.btn_bottom_cancel_order://取消 订单
                ConfirmDialogUtil.show(this, "提示", "是否确认取消订单", "暂不取消", "确定取消", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.submitOrderAction(orderSn, "cancel_order");
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "showCancelDialog");
                break;
            case R.id.btn_bottom_apply_exit://申请退租
                // This does not open the exit-rent screen directly; the presenter check with
                // "xt_init" leads to handleNextAction("tuizu")-style routing.
                presenter.checkAction(orderSn, "xt_init", "tuizu");
                break;
            case R.id.btn_bottom_apply_cancel://申请 取消订单
                startActivity(new Intent(this, ApplyOrderCancelActivity.class).putExtra("order_sn", orderSn));
                break;
            //返回
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_bottom_comment://订单评价
                // Returns early before the first load finishes, because the goods image and name
                // come from orderInfo.
                if (orderInfo == null) {
                    return;
                }
                startActivity(new Intent(this, SubmitCommentActivity.class)
                        .putExtra("order_id", orderId)
                        .putExtra("img", orderInfo.getData().getGoods().getGoods_img())
                        .putExtra("name", orderInfo.getData().getGoods().getGoods_name()));
                break;
            case R.id.btn_bottom_link_shop://联系商家
                CommUtil.getInstance().showCallDialog(this, shopTel);

                break;
            case R.id.btn_bottom_cancel_apply_exit://取消退租申请
                ConfirmDialogUtil.show(this, "提示", "是否确认取消退租申请",
                        "暂不取消", "确定取消", new ConfirmDialogUtil.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                presenter.submitOrderAction(orderSn, "order_qxtz");
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, "showCancelApplyExitDialog"
                        );
                break;

            case R.id.btn_bottom_thcode://电子提货码
                if (orderInfo == null) {
                    return;
                }
                // Uses the code URL and code text from the stored order, not the thcode field.
                showQrDialog(orderInfo.getData().getThcode(), orderInfo.getData().getTh_ma());

                break;
            case R.id.btn_bottom_cancel_cancel_order://取消取消订单
                ConfirmDialogUtil.show(this, "提示", "是否确认取消退单申请",
                        "暂不取消", "确定取消", new ConfirmDialogUtil.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                presenter.submitOrderAction(orderSn, "order_qxtd");
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, "showCancelApplyCancelDialog"
                        );
                break;
            case R.id.btn_bottom_pay_rent://立即支付
                // Request code 20 makes onActivityResult reload the order when payment returns
                // RESULT_OK.
                startActivityForResult(new Intent(this, ChoosePayTypeActivity.class)
                        .putExtra("goods_id", goodsSpecId)
                        .putExtra("order_sn", orderSn)
                        .putExtra("isFrom", 1)
                        ,20
                        );
                break;
            case R.id.btn_bottom_renewal://续租
                // Same check as exit-rent, but with "xuzu"; handleNextAction then either asks for
                // the overdue payment or opens renewal.
                presenter.checkAction(orderSn, "xt_init", "xuzu");

                break;

        }
    }


    /**
     * 二维码弹出框
     */
    private void showQrDialog(String url, String code) {
        // The dialog width is the smaller of screen width minus 100 dp and 270 dp; on a 1080 px
        // wide screen at density 3 that is min(780, 810) = 780 px.
        CustomDialogUtil customDialogUtil = CustomDialogUtil.getInstance();
        customDialogUtil.show(this, R.layout.look_qr_code_layout, "showQrDialog"
                , Math.min(ScreenUtils.getAppScreenWidth() - JUtils.dip2px(100), JUtils.dip2px(270)), false);
        View view = customDialogUtil.getContentView();
        // The close view dismisses the dialog from the same CustomDialogUtil instance that showed
        // it.
        findView(view, R.id.qr_colse).setOnClickListener(v -> {
            customDialogUtil.getDialog().dismiss();
        });
        //设置二维码
        findView(view, R.id.tv_code).setVisibility(View.VISIBLE);
        ((TextView) findView(view, R.id.tv_code)).setText(code);
        ImageView qrImg = (ImageView) findView(view, R.id.qr_code_img);
        // The QR image is loaded from the URL, with default_pic shown while loading and on
        // failure; DiskCacheStrategy.DATA caches the downloaded source data on disk.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(qrImg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 20 is the payment screen: on success the order reloads so the buttons reflect
        // the new status. Request 25 carries a QR code URL and code text to show in the same
        // dialog.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            presenter.loadOrderDetail(orderSn, true);
        } else if (requestCode == 25 && resultCode == RESULT_OK) {
            showQrDialog(data.getStringExtra("codeUrl"), data.getStringExtra("code"));
        }
    }


    /**
     * Delivered on the main thread because it calls the presenter, whose results update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.LeaseOrderRefresh refresh) {
        presenter.loadOrderDetail(orderSn, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and the EventBus subscription is removed, so no later refresh
        // event reaches this activity.
        presenter.release();
        EventBus.getDefault().unregister(this);
    }
}
