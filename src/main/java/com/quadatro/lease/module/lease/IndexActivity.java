/*
 * Drives the leasing home screen: it binds the layout's views, asks an IndexPresenter for the home
 * data and draws the user, authentication, shop, order and goods sections from what comes back.
 * initData wires the drawer, pull-to-refresh and the three lists, then starts loading. Each result
 * reaches showIndex, and the layout step updateOrderListLayout runs after it to decide whether the
 * shop-service section slides in or out. The flags shopBound, hasOrders and shopInfoVisible carry
 * state between those steps, login, logout and shop scanning. Scanned shop codes come back through
 * onActivityResult, and EventBus events trigger reloads between registration in initView and
 * unregistration in onDestroy.
 */
package com.quadatro.lease.module.lease;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.CheckVersionEntity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseIndexEntity;
import com.quadatro.lease.entity.LeaseScanStoreEntity;
import com.quadatro.lease.module.comm.ScanActivity;
import com.quadatro.lease.module.lease.adapter.IndexOrderAdapter;
import com.quadatro.lease.module.lease.adapter.IndexProductAdapter;
import com.quadatro.lease.module.lease.adapter.IndexZdAdapter;
import com.quadatro.lease.module.lease.presenter.IndexPresenter;
import com.quadatro.lease.module.lease.presenter.IndexView;
import com.quadatro.lease.module.user.MineAccountActivity;
import com.quadatro.lease.module.web.WebActivity;
import com.quadatro.lease.utils.AppManager;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.Constants;
import com.quadatro.lease.utils.CustomDialogUtil;
import com.quadatro.lease.utils.GridSpacingItemDecoration;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.RefreshUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.utils.UpdateAppUtil;
import com.jude.utils.JUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  租赁首页界面
 */
public class IndexActivity extends BaseActivity implements IndexView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ll_drawer_content)
    LinearLayout llDrawerContent;
    @BindView(R.id.iv_drawer_user_avatar)
    ImageView ivDrawerUserAvatar;
    @BindView(R.id.tv_drawer_user_name)
    TextView tvDrawerUserName;
    @BindView(R.id.activity_title_tv)
    TextView activityTitleTv;
    @BindView(R.id.iv_title_avatar)
    ImageView ivTitleAvatar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.ll_no_auth)
    LinearLayout llNoAuth;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_weizhang_badge)
    TextView tvWeizhangBadge;
    @BindView(R.id.rv_zd_list)
    RecyclerView rvZdList;
    @BindView(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_time)
    TextView tvShopTime;
    @BindView(R.id.btn_change_shop)
    Button btnChangeShop;
    @BindView(R.id.cv_logout)
    CardView cvLogout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.ll_top_user)
    LinearLayout llTopUser;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.cv_look_shop_goods)
    CardView cvLookShopGoods;
    @BindView(R.id.ll_service_shop)
    LinearLayout llServiceShop;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.ll_grid)
    LinearLayout llGrid;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.btn_bottom_scan)
    Button btnBottomScan;


    /**
     * Renders orderSubList into rvZdList; its item clicks go to onZdItemClick.
     */
    private IndexZdAdapter zdAdapter;
    /**
     * Renders orderList into rvOrderList; showShopInfo animates that list's height.
     */
    private IndexOrderAdapter orderAdapter;
    /**
     * Renders goodsList and switches between a two-column grid and a single column in showIndex.
     */
    private IndexProductAdapter productAdapter;
    /**
     * Created in initData; every load, version check, service lookup and store scan goes through
     * it, and onDestroy detaches it.
     */
    private IndexPresenter presenter;
    /**
     * Dialled from the drawer's contact item; showServicePhone replaces it with the value the
     * presenter loads.
     */
    private String servicePhone="400-0991-099";
    /**
     * True once a default shop id above zero is stored or the home data carries shop info; it
     * hides the bottom scan button and gates the shop-info card.
     */
    private boolean shopBound =false;
    /**
     * Set from the last home response's order_list being non-empty; updateOrderListLayout reads it
     * to choose between the order list and the shop section.
     */
    private boolean hasOrders =false;
    /**
     * True means the shop-service section is shown through showShopInfo; false hides it and gives
     * the order list a bottom margin.
     */
    private boolean shopInfoVisible =false;
    /**
     * Time of the previous back press in milliseconds; starting at 0 makes the first press always
     * fall outside the 2000 ms window.
     */
    private long lastBackPressTime=0;
    /**
     * Replaced by the goods list of each response rather than refilled, so onGoodsItemClick reads
     * the same list the product adapter shows.
     */
    private ArrayList<LeaseIndexEntity.DataBean.GoodsBean> goodsList=new ArrayList<>();
    /**
     * Holds at most one entry, because showIndex clears it before adding the single order_sub.
     */
    private ArrayList<LeaseIndexEntity.DataBean.OrderSubBean> orderSubList=new ArrayList<>();
    private ArrayList<LeaseIndexEntity.DataBean.OrderBean> orderList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_index_layout;
    }

    @Override
    protected void initView() {
        // Marks the toolbar as the title bar, makes the status bar transparent and uses light
        // status-bar text over the header image.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();

        setSupportActionBar(toolbar);
        // The title is drawn by activityTitleTv, so the action bar's own title and navigation icon
        // are suppressed.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(null);
        // Registers the @Subscribe handlers near the end of this class; onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Reads the stored default shop before refreshLoginState and the first load, so the scan
        // button and shop section start in the right state.
        shopBound = CommUtil.getInstance().getDefaultShopId() > 0;
        refreshLoginState();

        ViewGroup.LayoutParams layoutParams = llDrawerContent.getLayoutParams();
        // The width is the smaller of 0.77 × ScreenUtils.getScreenWidth() and JUtils.dip2px(290). For example, with
        // values of 1000 and 870 the width is 770.
        layoutParams.width = (int)Math.min(ScreenUtils.getScreenWidth() * 0.77,JUtils.dip2px(290));

        llDrawerContent.setLayoutParams(layoutParams);
        // Swaps the status-bar text to dark while the white drawer is open and back to light when
        // it closes.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ImmersionBar.with(IndexActivity.this)
                        .statusBarDarkFont(true,0.2f)
                        .init();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                ImmersionBar.with(IndexActivity.this)
                        .statusBarDarkFont(false)
                        .init();
            }
        });


        //下拉刷新
        srl.setRefreshHeader(RefreshUtil.createStoreHouseHeader(this, srl, R.color.whiteColor));
        srl.setEnableRefresh(true);
        srl.setEnableLoadMore(false);
        // Pull-to-refresh reloads the home data; hideIndexLoading ends the spinner when the
        // presenter finishes.
        srl.setOnRefreshListener(this::refreshIndex);
        srl.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // Zooms the header image while the header is pulled: percent 0.6 gives a scale of
                // 1 + 0.3 = 1.3 on both axes.
                ivTopBg.setScaleY(1 +(percent/2));
                ivTopBg.setScaleX(1 +(percent/2));
            }
        });

        // Measuring with unspecified specs gives llTopContent a measured height before layout,
        // which is used here and again in showShopInfo.
        llTopContent.measure(0,0);
        LinearLayout.LayoutParams  topBgParams = (LinearLayout.LayoutParams) ivTopBg.getLayoutParams();
        // The header image covers the top content, app bar, status bar and 50 dp more; for example
        // 300 + 168 + 72 + 150 px gives 690 px.
        topBgParams.height= llTopContent.getMeasuredHeight() + ((int) ( getResources().getDimension(R.dimen.app_bar_height)  + JUtils.getStatusBarHeight())+ JUtils.dip2px(50));
        ivTopBg.setLayoutParams(topBgParams);


        //我的租赁适配器
        zdAdapter = new IndexZdAdapter();
        zdAdapter.bindToRecyclerView(rvZdList);
        rvZdList.setLayoutManager(new LinearLayoutManager(this));

        // Item clicks open MyLoanActivity for the tapped order_sub receipt.
        zdAdapter.setOnItemClickListener(this::onZdItemClick);


        orderAdapter = new IndexOrderAdapter();
        orderAdapter.bindToRecyclerView(rvOrderList);
        rvOrderList.setLayoutManager(new LinearLayoutManager(this));

        //产品适配器
        productAdapter=new IndexProductAdapter();
        productAdapter.bindToRecyclerView(rvGoodsList);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        // Shown when the goods list is empty or null.
        productAdapter.setEmptyView(createEmptyView("无商品~"));

        productAdapter.setOnItemClickListener(this::onGoodsItemClick);

        presenter = new IndexPresenter(this,this);
        // The first load and the event-driven reloads pass true; pull-to-refresh, logout, login
        // and shop changes pass false.
        presenter.loadIndex(true);
        presenter.checkAppVersion();
        presenter.loadCustomerService();



        // The flag is 0 until the user taps agree in the privacy dialog, which writes 1, so the
        // dialog returns on every launch until then.
        if(MyApplication.publicPrefs.getInt("is_agree_privacy_policy",0)==0) {
            showPrivacyDialog();
        }


    }

    private void refreshIndex(RefreshLayout refreshlayout) {
        // The refresh layout passed in is not used; the presenter's result ends the refresh
        // through hideIndexLoading.
        presenter.loadIndex(false);
    }



    private void onZdItemClick(BaseQuickAdapter adapter, View view, int position){
        // The adapter's data is orderSubList, so the item is the single order_sub from the last
        // response.
        LeaseIndexEntity.DataBean.OrderSubBean item = (LeaseIndexEntity.DataBean.OrderSubBean) adapter.getData().get(position);
        startActivity(new Intent(this, MyLoanActivity.class).putExtra("receipt_id",item.getReceipt_id()));
    }


    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position){
        Intent intent=new Intent(this,GoodsDetailActivity.class);
        // Looks the item up in goodsList, which is the list last handed to productAdapter, so
        // positions line up.
        intent.putExtra("id",goodsList.get(position).getId());
        // Shares the tapped product picture under the name goods_img so the detail screen can
        // animate from it.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                adapter.getViewByPosition(position,R.id.index_product_pic),"goods_img");
        startActivity(intent,options.toBundle());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.cv_shop_info, R.id.iv_avatar, R.id.ll_menu_about,
            R.id.ll_menu_ysxy, R.id.ll_my_loan, R.id.ll_menu_zcxz, R.id.ll_menu_lxkf,
            R.id.iv_drawer_user_avatar, R.id.tv_drawer_user_name, R.id.btn_logout, R.id.btn_change_shop,
            R.id.iv_title_avatar, R.id.ll_my_illegal, R.id.ll_my_order, R.id.cv_to_auth,
            R.id.cv_look_shop_goods,R.id.btn_bottom_scan})
    public void onViewClicked(View view) {
        // Most entries that open account-specific screens first send a logged-out user to login
        // and return without opening anything.
        switch (view.getId()) {
            case R.id.cv_shop_info:
                // Without a bound shop the shop card does nothing, even for a logged-in user.
                if(shopBound) {
                    if (!CommUtil.getInstance().isLogin()) {
                        CommUtil.getInstance().toLoginActivity(this);
                        return;
                    }
                    startActivity(new Intent(this, ShopInfoActivity.class));
                }
                break;
            // Both buttons run the same camera permission request and, once granted, start
            // ScanActivity with request code 20, which onActivityResult matches.
            case R.id.btn_bottom_scan:
            case R.id.btn_change_shop:
                AndPermission.with(this)
                        .permission(Permission.CAMERA)
                        .rationale(this::showCameraRationale)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                startActivityForResult(new Intent(IndexActivity.this, ScanActivity.class),20);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                ToastUtils.showToast("获取相册权限失败，请打开系统设置开启权限");
                            }
                        })
                        .start();
                break;
            // Either avatar toggles the left drawer.
            case R.id.iv_avatar:
            case R.id.iv_title_avatar:
                if(drawerLayout.isDrawerOpen(Gravity.LEFT))
                    drawerLayout.closeDrawer(Gravity.LEFT);
                else
                    drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_drawer_user_avatar:
            case R.id.tv_drawer_user_name:
                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().toLoginActivity(this);
                    return;
                }
                startActivity(new Intent(this, MineAccountActivity.class));
                break;
            case R.id.cv_to_auth:
                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().toLoginActivity(this);
                    return;
                }
                startActivity(new Intent(this, RealNameCertificationActivity.class).putExtra("isFromUserClick",true));
                break;
            case R.id.ll_my_order:
                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().toLoginActivity(this);
                    return;
                }
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            case R.id.ll_my_illegal:
                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().toLoginActivity(this);
                    return;
                }
                startActivity(new Intent(this, MyBreakRuleListActivity.class));
                break;
            case R.id.ll_my_loan:
                if (!CommUtil.getInstance().isLogin()) {
                    CommUtil.getInstance().toLoginActivity(this);
                    return;
                }
                startActivity(new Intent(this, MyLoanActivity.class));
                break;
            case R.id.ll_menu_about:
                startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.aboutUrl));
                break;
            case R.id.ll_menu_ysxy:
                startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.privacyPolicyAltUrl));
                break;
            case R.id.ll_menu_zcxz:
                startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.questionArticleUrl));
                break;
            case R.id.ll_menu_lxkf:
                // Uses the number from showServicePhone if the presenter has delivered one,
                // otherwise the initial value.
                CommUtil.getInstance().showCallDialog(this,servicePhone);
                break;
            case R.id.btn_logout:
                logout();
                break;
            // Clearing the bottom margin and passing the same params back forces a new layout
            // before the shop section is shown.
            case R.id.cv_look_shop_goods:
                ((LinearLayout.LayoutParams)rvOrderList.getLayoutParams()).bottomMargin=0;

                rvOrderList.setLayoutParams(rvOrderList.getLayoutParams());
                showShopInfo();

                break;
        }
    }

    /**
     * Explains the camera request; cancel aborts the permission flow and confirm resumes it so the
     * system prompt appears.
     */
    private void showCameraRationale(int requestCode, final Rationale rationale) {
        ConfirmDialogUtil.show(this, "提示", "我们需要您的相机限进行二维码扫描", "取消", "确定",
                new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onCancel() {
                        rationale.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        rationale.resume();
                    }
                },"showStorageDialog");
    }
    public void logout() {
        // Cancelling does nothing; only the confirm button logs out.
        ConfirmDialogUtil.show(this, "提示", "是否确认退出该账号", "取消", "退出登录",
                new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Wipes every entry in userPrefs, then empties both order lists in their
                        // adapters so the logged-out screen shows no orders.
                        clearUserPrefs();
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        orderList.clear();
                        orderAdapter.setNewData(orderList);
                        orderSubList.clear();
                        zdAdapter.setNewData(orderSubList);

                        hasOrders=false;
                        // The shop binding is read again after the user preferences have been
                        // cleared.
                        shopBound =CommUtil.getInstance().getDefaultShopId()>0;
                        shopInfoVisible=true;
                        // refreshLoginState now sees the user as logged out, and
                        // updateOrderListLayout recomputes shopInfoVisible as true from that
                        // state.
                        refreshLoginState();
                        updateOrderListLayout();
                        scrollView.scrollTo(0,0);
                        srl.resetNoMoreData();
                        // Scrolls to the top and reloads the home data for the logged-out user.
                        presenter.loadIndex(false);
                    }
                },"exitDialog");
    }

    private void clearUserPrefs() {
        SharedPreferences.Editor prefsEditor = MyApplication.userPrefs.edit();
        prefsEditor.clear().apply();
    }

    /**
     * 播放增加高的动画效果
     *
     * @param view 目标view
     * @param start 开始高度
     * @param end 结束高度
     * @param duration 动画时间
     */
    public static void animateHeight(final View view, final int start, final int end, int duration) {
        // A null view or a negative height makes the call a no-op.
        if (view == null || start < 0 || end < 0) {
            return;
        }
        // Each animation frame hands an integer between start and end to applyAnimatedHeight; for
        // example 1385 to 600 over 600 ms shrinks the view's height in steps.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(animation -> applyAnimatedHeight(view, animation));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * 设置view的动画参数
     */
    private static void applyAnimatedHeight(View view, ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Writing the height into the layout params and setting them back triggers a relayout with
        // the new height.
        params.height = (int) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void showIndex(LeaseIndexEntity entity) {
        // A response with null data changes nothing here, and only updateOrderListLayout below
        // runs.
        if(entity.getData()!=null){
            CommUtil.getInstance().saveAppString("user_avatar",entity.getData().getAvatar());
         // Storing the avatar and refreshing login state first means the authentication branch
         // below overrides the name and badge views it sets.
         refreshLoginState();
            // The same avatar is loaded into the header, drawer and title images, with the default
            // avatar used for placeholder and error.
            Glide.with(this).load(StringUtil.nullToEmpty(entity.getData().getAvatar())).placeholder(R.drawable.icon_avatar_def_blue)
                    .error(R.drawable.icon_avatar_def_blue).into(ivAvatar);
            Glide.with(this).load(StringUtil.nullToEmpty(entity.getData().getAvatar())).placeholder(R.drawable.icon_avatar_def_blue)
                    .error(R.drawable.icon_avatar_def_blue).into(ivDrawerUserAvatar);
            Glide.with(this).load(StringUtil.nullToEmpty(entity.getData().getAvatar())).placeholder(R.drawable.icon_avatar_def_blue)
                    .error(R.drawable.icon_avatar_def_blue).into(ivTitleAvatar);
            // is_auth equal to 1 shows the real name; any other value shows the prompt that leads
            // to real-name certification.
            if(entity.getData().getIs_auth()==1){
                llNoAuth.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(StringUtil.nullToEmpty(entity.getData().getTrue_name()));
            }else{
                llNoAuth.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
            }
            CommUtil.getInstance().setBadgeCount(tvWeizhangBadge,entity.getData().getBreakrule_count());

            // Shop info in the response binds that shop as the default only when none was bound,
            // so an already stored shop id is not overwritten.
            if(entity.getData().getDeptinfo()!=null){
                if(!shopBound){
                    shopBound =true;
                    CommUtil.getInstance().setDefaultShopId(entity.getData().getDeptinfo().getId());
                }
                Glide.with(this).load(entity.getData().getDeptinfo().getThumb()).placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic).into(ivShopPhoto);
                tvShopName.setText(StringUtil.nullToEmpty(entity.getData().getDeptinfo().getName()));
                // A bound shop gets a right arrow, opening hours and the change-shop button;
                // without one those are removed.
                tvShopName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.icon_right_black), null);
                tvShopName.setCompoundDrawablePadding(JUtils.dip2px(5));

                tvShopTime.setVisibility(View.VISIBLE);
                tvShopTime.setText(String.format("营业时间：%s",StringUtil.orDefault(entity.getData().getDeptinfo().getTimes(),"")));
                btnChangeShop.setVisibility(View.VISIBLE);
            }else{
                tvShopName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                tvShopName.setCompoundDrawablePadding(0);
                tvShopTime.setVisibility(View.GONE);
                btnChangeShop.setVisibility(View.GONE);
            }



            // An order_sub that is null or has no order_sn leaves the previous entry in the list.
            if (entity.getData().getOrder_sub()!=null &&entity.getData().getOrder_sub().getOrder_sn()!=null) {
                orderSubList.clear();
                orderSubList.add(entity.getData().getOrder_sub());
                zdAdapter.setNewData(orderSubList);
                zdAdapter.notifyDataSetChanged();
            }

            hasOrders=entity.getData().getOrder_list() != null && entity.getData().getOrder_list().size() > 0;

            // Both order lists show only when there are orders and a shop is bound; the next block
            // makes rvOrderList visible again whenever there are orders.
            if (hasOrders&&shopBound) {
                rvOrderList.setVisibility(View.VISIBLE);
                rvZdList.setVisibility(View.VISIBLE);

            } else {
                rvOrderList.setVisibility(View.GONE);
                rvZdList.setVisibility(View.GONE);
            }

            if (hasOrders) {
                orderList.clear();
                orderList.addAll(entity.getData().getOrder_list());
                orderAdapter.setNewData(orderList);
                orderAdapter.notifyDataSetChanged();
                rvOrderList.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams  orderListParams = (LinearLayout.LayoutParams) rvOrderList.getLayoutParams();
                // Resets the height to wrap_content because showShopInfo's height animation leaves
                // a fixed pixel height in the params.
                orderListParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                rvOrderList.setLayoutParams(orderListParams);

                LogUtil.debug("订单列表",rvOrderList.getChildCount()+" ,,, "+orderAdapter.getData().size());
            }

            if (goodsList != null) {
                goodsList.clear();
            }
            // Replaces the field with the response's list, which may be null; the empty view then
            // shows through the adapter.
            goodsList=(ArrayList<LeaseIndexEntity.DataBean.GoodsBean>) entity.getData().getGoods();
            productAdapter.setNewData(goodsList);
            if(goodsList!=null){
                if (goodsList != null && goodsList.size() > 0) {
                    // Non-empty goods use a two-column grid with 15 dp spacing; an empty list
                    // falls back to a single column so the empty view fills the width.
                    rvGoodsList.removeAllViews();
                    rvGoodsList.setLayoutManager(new GridLayoutManager(this, 2));
                    // The spacing decoration is added only once, so repeated refreshes do not
                    // stack spacing.
                    if (rvGoodsList.getItemDecorationCount() == 0) {
                        rvGoodsList.addItemDecoration(new GridSpacingItemDecoration(2, JUtils.dip2px(15), false));
                    }
                } else {
                    rvGoodsList.removeAllViews();
                    rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
                }
                productAdapter.setNewData(goodsList);
            }

        }

        // Runs even when data is null, so the shop section and scan button follow the current
        // login and order state after every load.
        updateOrderListLayout();

    }

    @Override
    public void showServicePhone(String phone) {
        servicePhone=phone;

    }

    private void refreshLoginState(){
        // Shows the logout card and order lists only for a logged-in user; showIndex later
        // replaces the name and authentication views with server data.
        if(CommUtil.getInstance().isLogin()){
            llNoAuth.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            rvOrderList.setVisibility(View.VISIBLE);
            rvZdList.setVisibility(View.VISIBLE);
            cvLogout.setVisibility(View.VISIBLE);

            tvDrawerUserName.setText(CommUtil.getInstance().getAppString("username"));
            tvDrawerUserName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.icon_right), null);
            tvName.setText(CommUtil.getInstance().getAppString("username"));
        }
        else{

            llNoAuth.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            rvOrderList.setVisibility(View.GONE);
            rvZdList.setVisibility(View.GONE);
            cvLogout.setVisibility(View.GONE);

            tvDrawerUserName.setText("未登录");
            tvDrawerUserName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            // Logged-out users get the default avatar in all three image views, replacing any
            // avatar loaded earlier.
            ivDrawerUserAvatar.setImageResource(R.drawable.icon_avatr_def);
            ivTitleAvatar.setImageResource(R.drawable.icon_avatr_def);
            tvName.setText("未登录");
            ivAvatar.setImageResource(R.drawable.icon_avatr_def);
        }
    }

    private void updateOrderListLayout() {


        // Logged out always shows the shop section; logged in shows it only when the last response
        // had no orders.
        if (!CommUtil.getInstance().isLogin()) {//未登录显示店铺信息
            shopInfoVisible = true;
        } else {
            shopInfoVisible = !hasOrders;
        }

        LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams) rvOrderList.getLayoutParams();

        // When the shop section is hidden, the order list keeps a 100 dp bottom margin.
        if (!shopInfoVisible) {
            layoutParams.bottomMargin= JUtils.dip2px(100);
        } else {
            layoutParams.bottomMargin= 0;
        }
        rvOrderList.setLayoutParams(layoutParams);

        if (shopInfoVisible) {
            showShopInfo();
        } else {
            hideShopInfo();
        }

        // The bottom scan button is offered only while no shop is bound.
        btnBottomScan.setVisibility(shopBound?View.GONE:View.VISIBLE);

    }

    @Override
    public void hideIndexLoading() {
        srl.finishRefresh();
    }

    @Override
    public void onVersionChecked(CheckVersionEntity entity) {
        // A response without data skips the update check; otherwise the version, download url,
        // remark and force flag go to the updater tied to this activity's lifecycle.
        if (entity.getData() != null)
            UpdateAppUtil.getInstance().configure(this, entity.getData().getVersion(),entity.getData().getUrl(), entity.getData().getRemark(), entity.getData().getIsforce())
                    .bindLifecycle(this).checkUpdate();
    }

    @Override
    public void showScanStore(LeaseScanStoreEntity entity) {
        if(entity.getData()!=null){
            // The scan button hides and the shop controls appear before the layout is recomputed.
            int shopid=entity.getData().getShopid();
            LogUtil.info("店铺码",shopid+"");
            btnBottomScan.setVisibility(View.GONE);
            tvShopTime.setVisibility(View.VISIBLE);
            btnChangeShop.setVisibility(View.VISIBLE);
            updateOrderListLayout();
            // Scanning the shop that is already the default does no reload; a different shop
            // becomes the default and the home data reloads from the top.
            if(CommUtil.getInstance().getDefaultShopId()!=shopid){
                shopBound =true;
                CommUtil.getInstance().setDefaultShopId(shopid);
                scrollView.scrollTo(0,0);
                srl.resetNoMoreData();
                presenter.loadIndex(false);
            }
        }

    }

    /**
     * 显示店铺信息
     */
    private void showShopInfo() {
        LogUtil.info("显示店铺信息",cvLookShopGoods.getTranslationY()+"");

        // Returns early when the section is already visible, so repeated calls do not restart the
        // animations.
        if(llServiceShop.getVisibility()==View.VISIBLE)
            return;

        // Space left below the header: for example 2000 − 72 − 168 − 300 − 75 px gives 1385 px.
        int heightPl=(int)(JUtils.getScreenHeight()-JUtils.getStatusBarHeight()-getResources().getDimension(R.dimen.app_bar_height)-llTopContent.getMeasuredHeight()-JUtils.dip2px(25));

        int currentheight=rvOrderList.getHeight();

        // Bottom padding is taken out of the current height before it is compared.
        if(rvOrderList.getPaddingBottom()>0){
            currentheight=currentheight-rvOrderList.getPaddingBottom();
        }
        llServiceShop.setVisibility(View.VISIBLE);
        // When the order list is shorter than the space, its height is animated from the full
        // space down to its own height over 600 ms.
        if (currentheight < heightPl) {
            animateHeight(rvOrderList, heightPl, currentheight, 600);
        }

        // Returns early when the card already sits 74 dp down, so a second call does not replay
        // the slide.
        if (cvLookShopGoods.getTranslationY() == JUtils.dip2px(74)) {
            return;
        }

        // The animator's values are written to the card's translationY each frame through
        // slideShopInfoOut, ending at 74 dp.
        ValueAnimator animator = ValueAnimator.ofFloat(JUtils.dip2px(74));
        animator.setDuration(600).addUpdateListener(animation -> slideShopInfoOut(animation));
        animator.start();
    }

    private void slideShopInfoOut(ValueAnimator animator) {
        cvLookShopGoods.setTranslationY((Float)animator.getAnimatedValue());
    }

    /**
     * 隐藏店铺信息
     */
    private void hideShopInfo() {
        LogUtil.info("隐藏店铺信息",cvLookShopGoods.getTranslationY()+"");
        // The section is hidden at once; only the card's translation is animated.
        llServiceShop.setVisibility(View.GONE);

        LogUtil.info("隐藏店铺信息 - 订单列表是否显示",""+(rvOrderList.getVisibility()==View.VISIBLE)+" ,,, "+rvOrderList.getChildCount()+" ,,, "+orderAdapter.getData().size());


        // A card already at zero translation needs no animation.
        if (cvLookShopGoods.getTranslationY() == 0f) {
            return;
        }

        // Drives the card's translationY through slideShopInfoIn toward 0 over 600 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0);
        animator.setDuration(600).addUpdateListener(animation -> slideShopInfoIn(animation));
        animator.start();
    }

    private void slideShopInfoIn(ValueAnimator animator) {
        cvLookShopGoods.setTranslationY((Float)animator.getAnimatedValue());
    }

    private void showPrivacyDialog(){
        CustomDialogUtil dialogUtil = CustomDialogUtil.getInstance();

        // The dialog is at most 320 dp wide and keeps 100 dp of screen margin; at density 3 on a
        // 1080 px screen that is min(960, 780) = 780 px.
        dialogUtil.show(this,R.layout.dialog_privacy_policy_layout,"showPrivacyPolicyDialog", Math.min(JUtils.dip2px(320), ScreenUtils.getScreenWidth()-JUtils.dip2px(100)),false);
        View view = dialogUtil.getContentView();
        WebView webView = (WebView) findView(view, R.id.webView);
        webView.loadUrl(Constants.privacyPolicyUrl);

        // Declining the policy exits the whole app through AppManager.
        findView(view,R.id.btn_exit).setOnClickListener(IndexActivity::exitApp);
        findView(view,R.id.btn_agree).setOnClickListener(v-> {
            // Records agreement in publicPrefs so initData no longer shows the dialog on later
            // launches.
            MyApplication.publicPrefs.edit().putInt("is_agree_privacy_policy", 1).apply();
            dialogUtil.getDialog().dismiss();
        });
    }

    private static void exitApp(View v) {
        AppManager.getInstance().exitApp();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.FaceCheckSuccess faceCheckSuccess){
        //检测人脸识别完成
        presenter.loadIndex(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.LeaseIndexRefresh leaseIndexRefresh){
        presenter.loadIndex(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.LoginSuccess loginSuccess){

        // After login the screen scrolls to the top, reloads the data, and updates the
        // login-dependent views straight away without waiting for the response.
        scrollView.scrollTo(0,0);
        srl.resetNoMoreData();
        presenter.loadIndex(false);


        refreshLoginState();

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so exiting needs the drawer closed first.
        if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }

        // Two presses less than 2000 ms apart exit; for example presses at 1000 and 2500 ms differ
        // by 1500, so the second one exits.
        if(System.currentTimeMillis()-lastBackPressTime<2000){
            AppManager.getInstance().exitApp();
        }else{
            lastBackPressTime=System.currentTimeMillis();
            ToastUtils.showToast("再按一次退出应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Update results are forwarded before the scan check, whatever the request code.
        UpdateAppUtil.getInstance().onActivityResult(requestCode,resultCode,data);

        // Only a successful result for request code 20, the scanner launch, is treated as a shop
        // code.
        if (resultCode == RESULT_OK&&requestCode==20) {//二维码返回数据
            String scanResult = data.getStringExtra("result");
            LogUtil.info("扫码结果",scanResult);
            // A result containing /zuzu/index is parsed as a URI, and the value of its storeid
            // query parameter goes to the presenter; for example a query storeid=12 sends "12".
            if(scanResult.contains("/zuzu/index")){
                Uri uri = Uri.parse(scanResult);
                String storeid = uri.getQueryParameter("storeid");
                presenter.scanStore(storeid);
            }else{
                ToastUtils.showToast("请扫描正确的店铺码");
            }



        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so late results no longer reach this view, then unregisters the
        // EventBus registration from initView.
        if (presenter != null) presenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
