/*
 * Shows a lease product's detail screen: a banner of product images, name, rent and deposit, at
 * most three comments, description images, and a bottom dialog for picking spec values and a lease
 * period. The goods id comes from the launching intent. initView creates the presenter and
 * requests the detail, and showGoodsDetail fills the views and rebuilds speAttrs. Each pick in the
 * dialog re-collects the selection and re-requests with "get_specs", and showGoodsDetailWithOption
 * then refreshes price, stock and the dialog list. Confirming with every attribute chosen opens
 * order creation with the goods id, spec ids and cycle id.
 */
package com.quadatro.lease.module.lease;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseGoodsDetailEntity;
import com.quadatro.lease.entity.PreViewInfo;
import com.quadatro.lease.module.lease.adapter.GoodsDetailCommentAdapter;
import com.quadatro.lease.module.lease.adapter.GoodsDetailGspeAdapter;
import com.quadatro.lease.module.lease.adapter.GoodsDetailImgDetailAdapter;
import com.quadatro.lease.module.lease.presenter.GoodsDetailPresenter;
import com.quadatro.lease.module.lease.presenter.GoodsDetailView;
import com.quadatro.lease.utils.AppBarStateChangeListener;
import com.quadatro.lease.utils.BottomDialogUtil;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.utils.ZoomMediaUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.socks.library.KLog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    租机商品详情
 */

public class GoodsDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener, GoodsDetailView {
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.tv_deposit_money)
    TextView tvDepositMoney;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_banner_number)
    TextView tvBannerNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.ll_deposit)
    LinearLayout llDeposit;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.rv_img_detail)
    RecyclerView rvImgDetail;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ymzc_product_info_tc)
    TextView ymzcProductInfoTc;
    /**
     * 标题栏状态  1透明 2白色
     */
    private int appBarState;


    /**
     * Replaced in showBanner by the list passed in, which is thumbs itself, so both fields point
     * at one list; onPageSelected reads its size for the page counter.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * One preview entry per banner image, rebuilt on each showBanner. Every entry gets the whole
     * banner's visible rect as bounds, because the banner shows its images one at a time in the
     * same place.
     */
    private ArrayList<PreViewInfo> bannerPreviewInfos = new ArrayList<>();
    /**
     * The dialog currently in use. It is kept so a second dialog is not opened while one shows,
     * and so showGoodsDetailWithOption only pushes new spec data while it is visible.
     */
    private BottomDialogUtil bottomDialog;
    /**
     * Set from the intent extra "id" and sent with every detail request and with the order intent.
     */
    private String goodsId = "";
    private String goodsTitle = "商品详情";
    /**
     * Product image URLs, cleared and refilled from each detail response; the first one is the
     * spec dialog thumbnail.
     */
    private ArrayList<String> thumbs = new ArrayList<>();
    /**
     * Empty until a detail response arrives; while empty, tapping the service row does nothing.
     */
    private String serviceTel = "";
    /**
     * Kept in step with the description adapter's data, so index i here matches adapter position
     * i; previewDescImage depends on that.
     */
    private ArrayList<PreViewInfo> descPreviewInfos = new ArrayList<>();
    private GoodsDetailCommentAdapter commentAdapter;
    private GoodsDetailImgDetailAdapter imgDetailAdapter;
    /**
     * Working copy of the spec attributes, plus a trailing attribute named "租期" built from the
     * cycle dates. The same list instance is handed to gspeAdapter and scanned by
     * collectSpecSelection.
     */
    private List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean> speAttrs = new ArrayList<>();

    /**
     * These three dialog views are null until bindSpecDialog first runs. showGoodsDetailWithOption
     * writes to them, so that response must only come after the dialog has been bound; its request
     * is sent from inside the dialog.
     */
    private TextView attrPriceText;
    private TextView selectedSpecText;
    private TextView inventoryText;

    /**
     * Both builders are emptied and refilled by each collectSpecSelection call.
     */
    private StringBuilder selectedSpecNames = new StringBuilder();
    private StringBuilder selectedSpecIds = new StringBuilder();

    private String storeCount = "";
    private String gspeMoney = "";
    private String speIdStr = "";
    /**
     * Id of the selected "租期" value. It is 0 until one is selected, and a later pass with no
     * period selected leaves the old value in place.
     */
    private int cycleId;

    /**
     * Recreated on every bindSpecDialog, so it always belongs to the newest dialog.
     */
    private GoodsDetailGspeAdapter gspeAdapter;
    private GoodsDetailPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_goods_detail_layout;
    }


    @Override
    protected void initData() {
        initStatusBar();
        if (getIntent() != null) {
            goodsId = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initView() {
        // The preview loader is set up here, before any banner or description preview can be
        // opened.
        ZoomMediaUtil.initLoader();

        // Pull-to-refresh repeats the first load with empty spec arguments but false as the last
        // flag; onRequestFinished stops the refresh animation.
        srl.setOnRefreshListener((RefreshLayout refreshLayout) -> refreshData(refreshLayout)
        );

        // State 0 clears the title and makes the toolbar and status bar transparent; state 1 shows
        // the goods title on white.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            protected void onStateChanged(AppBarLayout appBarLayout, int offset, int state) {
                if (state == 0) {
                    // appBarState makes each branch run once per change of state, rather than
                    // re-initialising ImmersionBar on every offset callback.
                    if (appBarState == 1) return;
                    appBarState = 1;
                    tvTitle.setText("");
                    toolbar.setBackgroundColor(ContextCompat.getColor(GoodsDetailActivity.this, android.R.color.transparent));

                    ImmersionBar.with(GoodsDetailActivity.this).titleBar(toolbar).statusBarDarkFont(true).statusBarColor(android.R.color.transparent).init();
                } else if (state == 1) {
                    if (appBarState == 2) return;
                    appBarState = 2;
                    tvTitle.setText(goodsTitle);
                    toolbar.setBackgroundColor(ContextCompat.getColor(GoodsDetailActivity.this, android.R.color.white));

                    ImmersionBar.with(GoodsDetailActivity.this).titleBar(toolbar).statusBarDarkFont(true).statusBarColor(android.R.color.white).init();
                }
            }
        });

        // The collapsing title, the action bar title and the navigation icon are all turned off,
        // leaving tvTitle and ib_back as the only title and back control.
        collapsingToolbarLayout.setTitleEnabled(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(null);

        //初始化用户评价列表
        commentAdapter = new GoodsDetailCommentAdapter();
        //绑定RecyclerView
        commentAdapter.bindToRecyclerView(rvComments);
        rvComments.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity.this));

        //初始化图文详情
        imgDetailAdapter = new GoodsDetailImgDetailAdapter();
        imgDetailAdapter.bindToRecyclerView(rvImgDetail);
        rvImgDetail.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity.this));

        // Shown when the response has no description images.
        imgDetailAdapter.setEmptyView(createEmptyView("无详情~"));
        imgDetailAdapter.setOnItemClickListener((adapter, view, position) -> previewDescImage(adapter, view, position));



        // The initial load; results come back through showGoodsDetail, and onRequestFinished is
        // called when the request ends.
        presenter = new GoodsDetailPresenter(GoodsDetailActivity.this, this);
        presenter.loadGoodsDetail(goodsId, "", "", "", true);


    }

    //重新加载数据
    private void refreshData(RefreshLayout refreshLayout) {
        presenter.loadGoodsDetail(goodsId, "", "", "", false);
    }


    /**
     * Measures every description image's current on-screen rect into the matching preview entry,
     * then opens the zoom preview at the tapped position. It needs one entry in descPreviewInfos
     * per adapter item.
     */
    private void previewDescImage(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Rect bounds = new Rect();
            ((ImageView) imgDetailAdapter.getViewByPosition(i, R.id.product_info_desc_pic)).getGlobalVisibleRect(bounds);
            descPreviewInfos.get(i).setBounds(bounds);
        }
        ZoomMediaUtil.showPreview(GoodsDetailActivity.this,descPreviewInfos,position);
    }


    /**
     * Called with thumbs, so bannerImages becomes that same list. The preview entries are rebuilt
     * here with the banner's rect at this moment; previewBanner measures them again when tapped.
     */
    private void showBanner(ArrayList<String> data) {
        bannerImages = data;
        bannerPreviewInfos.clear();

        for (String imgItem : bannerImages) {
            PreViewInfo pData = new PreViewInfo(imgItem);

            Rect bounds = new Rect();
            if (banner != null)
                banner.getGlobalVisibleRect(bounds);
            pData.setBounds(bounds);

            bannerPreviewInfos.add(pData);
        }

        banner.setAdapter(new BannerImageAdapter<String>(bannerImages) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                bindImage(holder, data, position, size);
            }


            public void bindImage(BannerImageHolder holder, String url, int position, int size) {
                Glide.with(GoodsDetailActivity.this)
                        .load(url)
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .into(holder.imageView);

            }
        }).setOnBannerListener((bannerData, position) -> previewBanner(bannerData, position)).addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so position 2 of 5 images shows "3/5".
                int index = position + 1;
                tvBannerNumber.setText("".concat(String.valueOf(index)).concat("/").concat(String.valueOf(bannerImages.size())));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }).addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(this), false);


        // The counter starts at "1/N" before any page change is reported.
        tvBannerNumber.setText("".concat(String.valueOf(1)).concat("/").concat(String.valueOf(bannerImages.size())));
    }

    /**
     * Bounds are measured again at tap time because the banner may have moved since showBanner
     * ran, for example after the app bar scrolled. The data argument is not used; only position
     * picks the start image.
     */
    private void previewBanner(Object data, int position) {
        for (int i = 0; i < bannerPreviewInfos.size(); i++) {
            PreViewInfo pData = bannerPreviewInfos.get(i);

            Rect bounds = new Rect();
            if (banner != null)
                banner.getGlobalVisibleRect(bounds);
            pData.setBounds(bounds);
        }
        ZoomMediaUtil.showPreview(GoodsDetailActivity.this, bannerPreviewInfos, position);

    }


    /**
     * Share and more-comments first send a logged-out user to login. Buy and the spec row both
     * open the spec dialog.
     */
    @OnClick({R.id.ib_back, R.id.share, R.id.btn_now_buy, R.id.ll_service, R.id.ll_more_comments, R.id.rl_gspe_choose})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ib_back) {
            onBackPressed();
        } else if (viewId == R.id.share) {
            if (!CommUtil.getInstance().isLogin()) {
                CommUtil.getInstance().toLoginActivity(GoodsDetailActivity.this);
                return;
            }

        } else if (viewId == R.id.btn_now_buy || viewId == R.id.rl_gspe_choose) {
            showSpecDialog();
        } else if (viewId == R.id.ll_service) {
            if (!StringUtil.isEmpty(serviceTel)) {
                CommUtil.getInstance().showCallDialog(GoodsDetailActivity.this, serviceTel);
            }
        } else if (viewId == R.id.ll_more_comments) {
            if (!CommUtil.getInstance().isLogin()) {
                CommUtil.getInstance().toLoginActivity(GoodsDetailActivity.this);
                return;
            }
            // Opened without extras.
            startActivity(new Intent(GoodsDetailActivity.this, ShopInfoActivity.class));
        }
    }


    /**
     * Each opening sets up and binds a new dialog, so the dialog view fields and gspeAdapter
     * always refer to the newest one.
     */
    private void showSpecDialog() {
        if (bottomDialog != null && bottomDialog.isShowing())
            return;

        bottomDialog = BottomDialogUtil.getInstance().setup(GoodsDetailActivity.this, R.layout.dialog_lease_gspe_pop_layout, false);

        bindSpecDialog(bottomDialog.getContentView());

        bottomDialog.show();
    }


    private void bindSpecDialog(View parentView) {
        ImageView specImage = (ImageView) findView(parentView, R.id.product_attr_pic);
        attrPriceText = (TextView) findView(parentView, R.id.product_attr_price);
        selectedSpecText = (TextView) findView(parentView, R.id.product_attr_text);
        inventoryText = (TextView) findView(parentView, R.id.product_inventory_text);

        View productClose = findView(parentView, R.id.product_attr_close);
        View productConfirm = findView(parentView, R.id.product_attr_confirm);

        // Strips the unit and currency sign from the price, e.g. "￥99/月" becomes "99". gspeMoney
        // is only set by a detail response and stays empty until the first one.
        attrPriceText.setText(gspeMoney.replace("/月", "").replace("￥", ""));
        // For example, storeCount "12" gives "库存：12件".
        inventoryText.setText("库存：".concat(String.valueOf(storeCount)).concat("件"));

        if (thumbs != null && !thumbs.isEmpty()) {
            // The thumbnail is loaded at 200x200 and kept out of the disk cache.
            Glide.with(GoodsDetailActivity.this).load(thumbs.get(0))
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(specImage);
        }

        //收集当前选中的规格
        collectSpecSelection();

        // Collecting first makes the text reflect the selected flags the server sent; for example,
        // selected values A and B give "已选：A,B".
        selectedSpecText.setText("已选：".concat(selectedSpecNames.toString()));

        RecyclerView rvSpec = (RecyclerView) findView(parentView, R.id.product_attr_recyclerView);
        // Vertical scrolling is switched off, so the spec list does not scroll by itself inside
        // the dialog.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvSpec.setLayoutManager(layoutManager);

        productConfirm.setOnClickListener(view -> confirmSpec(view));
        productClose.setOnClickListener(view -> closeSpecDialog(view));

        // The adapter works on speAttrs itself, and each pick calls refreshSpecSelection.
        gspeAdapter = new GoodsDetailGspeAdapter(speAttrs);
        gspeAdapter.bindToRecyclerView(rvSpec);
        gspeAdapter.setOnGspeSelectListener(() -> refreshSpecSelection());
    }

    /**
     * A logged-out user is sent to login before anything is checked. The order screen opens only
     * when every attribute, period included, has a selected value.
     */
    private void confirmSpec(View view) {
        if (!CommUtil.getInstance().isLogin()) {
            CommUtil.getInstance().toLoginActivity(GoodsDetailActivity.this);
            return;
        }
        boolean isSelected = collectSpecSelection();
        LogUtil.log("speids", speIdStr.toString());

        if (!isSelected) {
            ToastUtils.showToast("请选择规格参数");
        } else {
            // append(",") adds a trailing comma to the builder itself, so ids 5 and 9 are sent as
            // "5,9,". The next collectSpecSelection call clears it.
            startActivity(new Intent(GoodsDetailActivity.this, CreateOrderActivity.class)
            .putExtra("id",goodsId)
            .putExtra("speid_str",selectedSpecIds.append(",").toString())
            .putExtra("cycle_id",String.valueOf(cycleId)));
        }

    }

    private void closeSpecDialog(View view) {
        bottomDialog.dismiss();
    }

    /**
     * Runs after each pick in the dialog. It rebuilds the "已选" text and requests the detail again
     * with the chosen spec ids, the cycle id and "get_specs", so price and stock can follow the
     * choice.
     */
    private void refreshSpecSelection() {
        collectSpecSelection();
        selectedSpecText.setText("已选：".concat(selectedSpecNames.toString()));
        presenter.loadGoodsDetail(goodsId, selectedSpecIds.toString(), String.valueOf(cycleId), "get_specs", true);
    }

    /**
     * For each attribute, in list order, the first value with selected == 1 counts. Its text is
     * added to the comma-joined names. Its id goes to the comma-joined ids, except for "租期", whose
     * id goes to cycleId. The result is true only if every attribute had a selection, and true
     * when speAttrs is empty. For example, attributes with selected ids 7, 12 and period 3 give
     * ids "7,12" and cycleId 3.
     */
    private boolean collectSpecSelection() {
        // Both builders are emptied so the output never carries values from an earlier pass.
        if (selectedSpecNames.length() != 0)
            selectedSpecNames.delete(0, selectedSpecNames.length());

        if (selectedSpecIds.length() != 0)
            selectedSpecIds.delete(0, selectedSpecIds.length());

        boolean isAllSelected = true;
        boolean isNamesSelected = true;
        // Kept apart from isNamesSelected because the period appears in the names but not in the
        // ids.
        boolean isFirstId = true;

        for (int i = 0; i < speAttrs.size(); i++) {
            String attrName = speAttrs.get(i).getName();
            int speId = 0;
            boolean isChildSelected = false;
            String currentText = "";
            for (LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean valsBean : speAttrs.get(i).getVals()) {
                if (valsBean.getSelected() == 1) {
                    isChildSelected = true;
                    currentText = valsBean.getVal();

                    // The period is recognised only by this exact name, which buildSpeAttrs gives
                    // it; a server attribute with the same name would be handled the same way.
                    if (TextUtils.equals(attrName, "租期")) {
                        cycleId = valsBean.getId();
                        KLog.d("cycle_id="+cycleId);
                    } else
                        speId = valsBean.getId();

                    // Later values marked selected in the same attribute are ignored.
                    break;
                }
            }

            if (isChildSelected) {
                if (isNamesSelected) {
                    selectedSpecNames.append(currentText);
                    isNamesSelected = false;
                } else
                    selectedSpecNames.append(",").append(currentText);

                if (!TextUtils.equals(attrName, "租期")) {
                    if (isFirstId) {
                        selectedSpecIds.append(speId);
                        isFirstId = false;
                    } else
                        selectedSpecIds.append(",").append(speId);
                }
            }
            // One attribute without a selection makes the result false, but the loop goes on so
            // the names of the other attributes are still collected.
            isAllSelected = isAllSelected && isChildSelected;
        }
        return isAllSelected;
    }


    /**
     * Puts the window back to full opacity with no dim.
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    /**
     * @param alpha 0.0~1.0  透明度
     */
    public void setWindowAlpha(float alpha) {

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        //如果透明度为1.0f，就是完全不透明；如果为0.0f,就是完全透明
        layoutParams.alpha = alpha;

        // Only exactly 1.0f removes the dim flag; any other alpha keeps dimming on.
        if (alpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(layoutParams);

    }

    /**
     * Does nothing when the response has no data. Otherwise it fills the banner, texts, comments
     * and description, stores price, stock and phone for the dialog, and rebuilds speAttrs.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showGoodsDetail(LeaseGoodsDetailEntity entity) {

        if (entity.getData() != null) {
            thumbs.clear();
            thumbs.addAll(entity.getData().getThumb());

            // Passes thumbs itself, so the banner reads the same list that is refilled on later
            // responses.
            showBanner(thumbs);
            tvGoodsName.setText(StringUtil.safeString(entity.getData().getGoods_name()));

            // The deposit row is hidden for a zero or negative deposit, but its text is still set.
            llDeposit.setVisibility(entity.getData().getYajin_money() > 0 ? View.VISIBLE : View.GONE);
            tvDepositMoney.setText("\u00A5" + CommUtil.getInstance().formatMoney(entity.getData().getYajin_money()));
            tvRentMoney.setText(StringUtil.safeString(entity.getData().getZujin_txt()).replace("￥", ""));
            // The count is the full list size, while at most three rows are shown: 10 comments
            // give "用户评价（10）" with three rows.
            tvCommentCount.setText("用户评价（" + (entity.getData().getComment() == null ? 0 : entity.getData().getComment().size()) + "）");

            ArrayList comments = new ArrayList<>();
            // With more than three comments only the first three are kept; otherwise the list as
            // sent, possibly null, goes to the adapter.
            if (entity.getData().getComment() != null && entity.getData().getComment().size() > 3) {
                comments.add(entity.getData().getComment().get(0));
                comments.add(entity.getData().getComment().get(1));
                comments.add(entity.getData().getComment().get(2));
            } else {
                comments = (ArrayList) entity.getData().getComment();
            }

            commentAdapter.setNewData(comments);

            // These values are read when the spec dialog is next bound.
            storeCount = StringUtil.safeString(entity.getData().getStore_count());
            gspeMoney = StringUtil.safeString(entity.getData().getGspe_money());
            speIdStr = StringUtil.safeString(entity.getData().getSpeid_str());
            serviceTel = StringUtil.safeString(entity.getData().getTel());

            // The returned list is not needed here, because speAttrs is refilled in place.
            buildSpeAttrs(entity.getData());

            imgDetailAdapter.setNewData(entity.getData().getDesc_imgs());
            // Rebuilt in the same order as the adapter data and without bounds; previewDescImage
            // fills the bounds on tap.
            descPreviewInfos.clear();
            for (String descPic : entity.getData().getDesc_imgs()) {
                PreViewInfo pData = new PreViewInfo(descPic);
                descPreviewInfos.add(pData);
            }


        }
    }


    /**
     * Handles the reply for a spec pick: it updates price, stock and spec ids, writes straight to
     * the bound dialog views, and rebuilds speAttrs.
     */
    @Override
    public void showGoodsDetailWithOption(LeaseGoodsDetailEntity entity) {
        LeaseGoodsDetailEntity.DataBean data = entity.getData();
        if (data != null) {
            gspeMoney = StringUtil.safeString(data.getGspe_money());
            storeCount = StringUtil.safeString(data.getStore_count());
            speIdStr = StringUtil.safeString(data.getSpeid_str());

            attrPriceText.setText(gspeMoney.replace("/月", "").replace("￥", ""));
            inventoryText.setText("库存：".concat(String.valueOf(storeCount)).concat("件"));

            List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean> attrs = buildSpeAttrs(data);

            // attrs is speAttrs itself; the adapter is only given it while the dialog is on
            // screen.
            if (bottomDialog != null && bottomDialog.isShowing()) {
                gspeAdapter.setNewData(attrs);
            }

        }


    }

    @Override
    public void onRequestFinished() {
        // Ends the pull-to-refresh animation.
        srl.finishRefresh();
    }

    /**
     * Clears speAttrs and refills it with copies of the server's beans, so selection changes made
     * in the dialog do not alter the response entity. The cycle dates are added last as one
     * attribute named "租期". For example, two spec attributes and three cycle dates give three
     * attributes, the last with three values. It returns speAttrs itself, not a new list.
     */
    private List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean> buildSpeAttrs(LeaseGoodsDetailEntity.DataBean data) {
        List<LeaseGoodsDetailEntity.DataBean.CycleDateBean> cycleDate = data.getCycle_date();
        List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean> specAttr = data.getSpe_attr();


        if (!speAttrs.isEmpty())
            speAttrs.clear();

        //规格属性
        if (specAttr != null && !specAttr.isEmpty()) {

            for (LeaseGoodsDetailEntity.DataBean.SpeAttrBean attrBean : specAttr) {
                List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean> valsBeans = attrBean.getVals();
                List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean> valsChilds = new ArrayList<>();

                //层级对象Vals
                if (valsBeans != null && !valsBeans.isEmpty()) {
                    for (LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean valsBean : valsBeans) {
                        LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean valsChild = new LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean();
                        // Spec values keep their store count; period values below do not set one.
                        valsChild.setId(valsBean.getId());
                        valsChild.setSelected(valsBean.getSelected());
                        valsChild.setVal(valsBean.getVal());
                        valsChild.setStore_count(valsBean.getStore_count());

                        valsChilds.add(valsChild);
                    }
                }

                LeaseGoodsDetailEntity.DataBean.SpeAttrBean attrChild = new LeaseGoodsDetailEntity.DataBean.SpeAttrBean();
                attrChild.setName(attrBean.getName());
                attrChild.setVals(valsChilds);

                speAttrs.add(attrChild);
            }
        }

        //日期属性
        //将租期日期放入的规格
        if (cycleDate != null && !cycleDate.isEmpty()) {
            List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean> valsBeans = new ArrayList<>();
            for (LeaseGoodsDetailEntity.DataBean.CycleDateBean cycleDateBean : cycleDate) {
                LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean valsBean =
                        new LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean();

                valsBean.setId(cycleDateBean.getId());
                valsBean.setSelected(cycleDateBean.getSelected());
                valsBean.setVal(cycleDateBean.getVal());
                // Period values are flagged as dates.
                valsBean.setDate(true);
                valsBeans.add(valsBean);
            }

            LeaseGoodsDetailEntity.DataBean.SpeAttrBean spe_attr = new LeaseGoodsDetailEntity.DataBean.SpeAttrBean();
            spe_attr.setName("租期");
            spe_attr.setVals(valsBeans);
            speAttrs.add(spe_attr);


        }

        return speAttrs;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's view is detached after the base class has finished its own teardown.
        presenter.detachView();
    }
}
