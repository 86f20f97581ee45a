/*
 * Shows a shop's profile and a paged list of its comments, split into a comments tab and a
 * pictures tab. initView wires the refresh layout, adapter, reply dialog and keyboard listener,
 * then creates ShopInfoPresenter and asks it to load the shop. The presenter answers through
 * showShopInfo, showCommentList, showSonComments, showCommentDetail and the refresh callbacks.
 * page and tabType are shared by pull-to-refresh, load-more and the tab buttons, so every list
 * request carries the current tab and page. Likes, dislikes and replies go through
 * presenter.operateComment with the row position, and showCommentDetail and showSonComments update
 * a single row by index.
 */
package com.quadatro.lease.module.lease;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseShopCommentEntity;
import com.quadatro.lease.entity.LeaseShopEntity;
import com.quadatro.lease.module.comm.presenter.PageView;
import com.quadatro.lease.module.lease.adapter.ShopCommentAdapter;
import com.quadatro.lease.module.lease.presenter.ShopInfoPresenter;
import com.quadatro.lease.module.lease.presenter.ShopInfoView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.OpenLocalMapUtil;
import com.quadatro.lease.utils.SoftKeyboardStateHelper;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ZoomMediaUtil;
import com.quadatro.lease.widget.comment.CommentDialog;
import com.jude.utils.JUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class ShopInfoActivity extends BaseActivity implements PageView, ShopInfoView {
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_shop_img)
    ImageView ivShopImg;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_complaint)
    TextView tvShopComplaint;
    @BindView(R.id.srb)
    SimpleRatingBar srb;
    @BindView(R.id.tv_srb)
    TextView tvSrb;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.rb_tab1)
    RadioButton rbTab1;
    @BindView(R.id.rb_tab2)
    RadioButton rbTab2;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.cv_add_comment)
    CardView cvAddComment;
    @BindView(R.id.tv_shop_user)
    TextView tvShopUser;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Next page to request; 1 means the first page, which replaces the list instead of appending
     * to it.
     */
    private int page = 1;
    private int tabType = 0;  //评论：0，晒图：1
    private ShopCommentAdapter adapter;
    private CommentDialog commentDialog;
    private ShopInfoPresenter presenter;
    /**
     * The contact and location fields stay empty until showShopInfo fills them; coordinates stays
     * null if the shop has no coordinate, which makes the address click do nothing.
     */
    private String shopTel = "";
    private String shopLogo = "";
    private String shopName = "";
    private String shopRegion = "";
    private String[] coordinates = null;

    @Override
    protected void initData() {
        setToolbarTitle("商户资料");
        initToolbar();
    }

    @Override
    protected void initView() {
        ZoomMediaUtil.initLoader();
        srl.setEnableRefresh(true);
        srl.setEnableLoadMore(true);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request, so the first load-more asks for page 2.
                page++;
                presenter.loadCommentList("comment_list", tabType, page, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 of the current tab, which showCommentList treats as a fresh
                // list.
                page = 1;
                presenter.loadCommentList("comment_list", tabType, page, false);
            }
        });
        adapter = new ShopCommentAdapter();
        adapter.bindToRecyclerView(rvComments);
        adapter.setEmptyView(inflateEmptyView("暂无评价~"));
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        commentDialog = CommentDialog.newInstance();
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Tracks keyboard visibility. While the keyboard is up, the floating add-comment card is
        // hidden; when it goes down, the reply dialog is closed, the list's bottom margin returns
        // to 80 dp and the card reappears after 600 ms.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getRootView());
        softKeyboardStateHelper.addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
                cvAddComment.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                commentDialog.dismiss();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvComments.getLayoutParams();
                // Undoes the screen-height margin that is set when a reply is opened.
                layoutParams.bottomMargin = JUtils.dip2px(80);
                rvComments.setLayoutParams(layoutParams);
                cvAddComment.postDelayed(this::showAddCommentView, 600);
            }

            private void showAddCommentView() {
                cvAddComment.setVisibility(View.VISIBLE);
            }
        });
        presenter = new ShopInfoPresenter(this, this);
        // Loads with tabType 0 and page 1, which matches the comments tab.
        presenter.loadShopInfo(tabType, page);
    }

    @OnClick({R.id.rb_tab1, R.id.rb_tab2, R.id.ll_call, R.id.ll_address, R.id.cv_add_comment,R.id.tv_shop_complaint})
    public void onViewClicked(View view) {
        // Both tab cases restyle the buttons (active: 16sp bold, inactive: 12sp normal), reset
        // page to 1 and reload the list for the chosen tab.
        switch (view.getId()) {
            case R.id.rb_tab1:
                rbTab1.setTextColor(ContextCompat.getColor(this, R.color.ActiveColor));
                rbTab1.setTextSize(16f);
                rbTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbTab2.setTextColor(ContextCompat.getColor(this, R.color.inActiveColor));
                rbTab2.setTextSize(12f);
                rbTab2.setTypeface(Typeface.DEFAULT);
                page = 1;
                tabType = 0;
                presenter.loadCommentList("comment_list", tabType, page, true);
                break;
            case R.id.rb_tab2:
                rbTab2.setTextColor(ContextCompat.getColor(this, R.color.ActiveColor));
                rbTab2.setTextSize(16f);
                rbTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbTab1.setTextColor(ContextCompat.getColor(this, R.color.inActiveColor));
                rbTab1.setTextSize(12f);
                rbTab1.setTypeface(Typeface.DEFAULT);
                page = 1;
                tabType = 1;
                presenter.loadCommentList("comment_list", tabType, page, true);
                break;
            case R.id.ll_call:
                CommUtil.getInstance().showCallDialog(this, shopTel);
                break;
            case R.id.ll_address:
                // Without coordinates from the shop data there is nothing to navigate to.
                if (coordinates == null) return;
                // The coordinate string is split on commas, and its second part is passed before
                // its first; for "a,b" the call gets b, then a.
                OpenLocalMapUtil.navigateToPlace(this, coordinates[1], coordinates[0], shopName, shopRegion);
                break;
            case R.id.cv_add_comment:
                //发表评论
                startActivity(new Intent(this, SubmitCommentActivity.class).putExtra("img", shopLogo).putExtra("name", shopName));
                break;
            case R.id.tv_shop_complaint:
                //投诉商户
                startActivity(new Intent(this, ComplaintsActivity.class).putExtra("shop_name", shopName));
                break;
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The comment id is read from the row's data before the switch, so every child click on
        // the row needs a valid position in the adapter's data.
        int id = ((LeaseShopCommentEntity.DataBeanX.DataBean) adapter.getData().get(position)).getId();
        switch (view.getId()) {
            case R.id.ll_zan:
                //点赞
                presenter.operateComment(position, "comment_like", String.valueOf(id), "");
                break;
            case R.id.ll_cai:
                //点踩
                presenter.operateComment(position, "comment_dislike", String.valueOf(id), "");
                break;
            case R.id.ll_comment:
                //评论
                commentDialog.show(getSupportFragmentManager(), "dialog");
                // The send listener is replaced each time the dialog opens, so a reply goes to the
                // comment tapped most recently.
                commentDialog.setOnSendListener(s -> sendReply(position, id, s));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvComments.getLayoutParams();
                // A bottom margin of a full screen height adds room below the list, so the scroll
                // view can move the tapped row up above the dialog's input; onKeyboardHidden puts
                // the margin back.
                layoutParams.bottomMargin = ScreenUtils.getScreenHeight();
                rvComments.setLayoutParams(layoutParams);
                LinearLayout viewByPosition = (LinearLayout) adapter.getViewByPosition(position, R.id.ll_comment);
                // The scroll is computed 600 ms later, after the dialog has had time to show.
                view.postDelayed(() -> scrollToCommentInput(viewByPosition), 600);
                break;
        }
    }

    /**
     * Takes the text straight from the dialog's edit text and clears the field before checking it,
     * so a blank message is dropped and the box is still emptied.
     */
    private void sendReply(int position, int id, String s) {
        String commentMsg = commentDialog.getEditText().getText().toString();
        commentDialog.getEditText().setText("");
        if (StringUtil.isEmpty(commentMsg))
            return;
        presenter.operateComment(position, "comment_reply", String.valueOf(id), commentMsg);
    }

    private void scrollToCommentInput(LinearLayout lTarget) {
        int targetY = getViewScreenY(lTarget);
        int fromY = getViewScreenY(commentDialog.getEditText());
        int fromH = commentDialog.getEditText().getMeasuredHeight();
        // Scrolls so the row lands one input height above the input's top. With the row at y=1500
        // and the input at y=1200 and 100 px high, it scrolls by 1500 − 1100 = 400.
        scrollView.smoothScrollBy(0, targetY - (fromY - fromH));
    }

    /**
     * Returns the view's top edge in screen coordinates, so the row and the dialog input are
     * compared on one axis even though they are in different windows.
     */
    private int getViewScreenY(View v) {
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);
        return locations[1];
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showShopInfo(LeaseShopEntity entity) {
        if (entity.getData() != null) {
            Glide.with(this).load(entity.getData().getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(ivShopImg);
            shopTel = entity.getData().getTel();
            shopLogo = entity.getData().getLogo();
            shopName = entity.getData().getName();
            shopRegion = entity.getData().getRegion();
            if (!StringUtil.isEmpty(entity.getData().getCoordinate()))
                coordinates = entity.getData().getCoordinate().split(",");
            tvShopName.setText(StringUtil.emptyIfNull(entity.getData().getName()));
            srb.setRating(entity.getData().getStar_nums());
            tvSrb.setText(entity.getData().getStar_nums() + "分");
            tvShopName.setText(StringUtil.emptyIfNull(entity.getData().getName()));
            tvShopUser.setText(StringUtil.emptyIfNull(entity.getData().getTel()));
            tvAddress.setText(StringUtil.emptyIfNull(entity.getData().getRegion()));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCommentList(int page, LeaseShopCommentEntity entity) {
        // Page 1 replaces the data and refreshes both tab labels from tab_list, whose first entry
        // gives the comment count and second the picture count; later pages are appended.
        if (page == 1) {
            srl.resetNoMoreData();   // a new list, such as another tab's, can be paged again
            rbTab1.setText("评价（" + entity.getData().getTab_list().get(0).getCount() + "）");
            rbTab2.setText("晒图（" + entity.getData().getTab_list().get(1).getCount() + "）");
            adapter.setNewData(entity.getData().getData());
        } else {
            adapter.addData(entity.getData().getData());
        }
    }

    @Override
    public void showSonComments(int index, ArrayList<LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean> son_list) {
        // Replaces the child replies of the item at index and redraws only that row.
        adapter.getItem(index).setSon_list(son_list);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void showCommentDetail(int index, LeaseShopCommentEntity.DataBeanX.DataBean data) {
        LeaseShopCommentEntity.DataBeanX.DataBean item = adapter.getItem(index);
        assert item != null;
        // Only the like and dislike flags and counts are copied; the rest of the row stays as it
        // was.
        item.setIs_like(data.getIs_like());
        item.setIs_dislike(data.getIs_dislike());
        item.setLike_num(data.getLike_num());
        item.setDislike_num(data.getDislike_num());
        adapter.notifyItemChanged(index);
    }

    @Override
    public void finishRefresh() {
        // srl is cleared on unbind, so a presenter callback that arrives after that is ignored.
        if (srl != null) {
            srl.finishRefresh();
        }
    }

    @Override
    public void finishLoadMore() {
        if (srl != null) {
            srl.finishLoadMore();
        }
    }

    @Override
    public void setNoMoreData() {
        if (srl != null) {
            // Marks the list as exhausted; showCommentList calls resetNoMoreData on the next
            // page-1 load.
            srl.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lease_shop_info_layout;
    }
}
