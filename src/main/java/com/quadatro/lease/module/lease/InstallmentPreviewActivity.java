package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.lease.adapter.InstallmentPreviewAdapter;
import com.quadatro.lease.utils.LogUtil;
import com.jude.utils.JUtils;

public class InstallmentPreviewActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.appbarlayout)
  AppBarLayout appbarlayout;
  @BindView(R.id.collapsingToolbarLayout)
  CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.activity_title_tv)
  TextView activityTitleTv;
  @BindView(R.id.ll_top)
  LinearLayout llTop;
  @BindView(R.id.rv_list)
  RecyclerView rvList;

  private InstallmentPreviewAdapter adapter;

  /**
   * toolbar comes from BaseActivity, not from this class. Its navigation icon is removed because
   * ivBack is the back control, and the action bar title is hidden because activityTitleTv shows
   * the title.
   */
  @Override
  protected void initImmersionBar() {
    ImmersionBar.with(this)
        .titleBar(toolbar)
        .statusBarColor(R.color.transparent)
        .statusBarDarkFont(false)
        .init();
    toolbar.setNavigationIcon(null);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_lease_installment_preview_layout;
  }

  @Override
  protected void initView() {
    // The top padding is JUtils.getStatusBarHeight() plus app_bar_height, so the header content starts below the
    // toolbar.
    llTop.setPadding(0, (int) (JUtils.getStatusBarHeight() + getResources().getDimension(R.dimen.app_bar_height)), 0, 0);
    appbarlayout.addOnOffsetChangedListener(
        (AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> this.updateToolbarStyle(layout, verticalOffset));

    adapter = new InstallmentPreviewAdapter();
    adapter.bindToRecyclerView(rvList);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    // Adds 24 rows, each holding the item 1. The list length equals the number of calls.
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
    adapter.addData(1);
  }

  // Switches the toolbar to its light style once the header has scrolled away
  private void updateToolbarStyle(AppBarLayout layout, int verticalOffset) {
    // verticalOffset is the AppBarLayout offset: 0 when fully expanded and more negative as the bar collapses.
    // The threshold is llTop's height minus JUtils.getStatusBarHeight() minus app_bar_height. For example, 600 − 60
    // − 150 = 390, so an offset of −400 switches to the light style. Before llTop is measured its
    // height is 0, the threshold is negative, and the light style is chosen. This runs and logs on
    // every offset change.
    LogUtil.log(verticalOffset + "", llTop.getMeasuredHeight() - JUtils.getStatusBarHeight() - getResources().getDimension(R.dimen.app_bar_height) + "");
    if (Math.abs(verticalOffset) >= llTop.getMeasuredHeight() - JUtils.getStatusBarHeight() - getResources().getDimension(R.dimen.app_bar_height)) {
      ivBack.setImageResource(R.drawable.icon_back);
      activityTitleTv.setTextColor(ContextCompat.getColor(this, R.color.ActiveColor));
      toolbar.setBackgroundResource(R.color.whiteColor);
      ImmersionBar.with(this)
          .statusBarDarkFont(true, 0.2f)
          .init();
    } else {
      ivBack.setImageResource(R.drawable.icon_back_white);
      activityTitleTv.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
      toolbar.setBackgroundResource(R.color.transparent);
      ImmersionBar.with(this)
          .statusBarDarkFont(false)
          .init();
    }
  }

  /**
   * Only iv_back is handled, and it behaves like the system back key.
   */
  @OnClick({R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        this.onBackPressed();
    }
  }
}
