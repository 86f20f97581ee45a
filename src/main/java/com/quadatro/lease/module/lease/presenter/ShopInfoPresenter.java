/*
 * Loads a shop's profile and its paged comments, and updates single comments after a like, dislike
 * or reply. loadShopInfo chains into loadCommentList for the first comment page. Every comment
 * request ends by calling finishRefresh and finishLoadMore on the view. operateComment gets one
 * comment's fresh data back, and the view applies it at the given list position.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseShopCommentEntity;
import com.quadatro.lease.entity.LeaseShopEntity;

import java.util.ArrayList;

/**
 * 商户资料：门店信息、评价列表（分页）、点赞 / 点踩 / 回复
 */
public class ShopInfoPresenter extends BasePresenter {

    public ShopInfoPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * 先加载门店信息，再加载评价列表的第 page 页
     */
    public void loadShopInfo(int tab, int page) {
        // The info dopost is fixed. tab and page are only carried over to the comment request.
        addSubscription(ApiModel.getInstance().getShopInfo("info")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseShopEntity>() {
                    @Override
                    public void onNext(LeaseShopEntity entity) {
                        super.onNext(entity);
                        ((ShopInfoView) view).showShopInfo(entity);
                        // true here makes the chained comment request show its own loading
                        // indicator.
                        loadCommentList("comment_list", tab, page, true);
                    }
                }));
    }

    /**
     * 评价列表，tab：0 评价，1 晒图。最后一页时通知页面没有更多数据
     */
    public void loadCommentList(String dopost, int tab, int page, boolean showLoading) {
        // doOnSubscribe and doAfterTerminate test the same showLoading flag, so show and hide stay
        // paired. With false, the request runs without the indicator.
        addSubscription(ApiModel.getInstance().getShopComments(dopost, tab, page)
                .doOnSubscribe(() -> {
                    if (showLoading) showLoading();
                })
                .doAfterTerminate(() -> {
                    // A null view skips the cleanup. Otherwise both refresh states end on success
                    // and failure alike.
                    if (view == null) return;
                    view.finishRefresh();
                    view.finishLoadMore();
                    if (showLoading) hideLoading();
                })
                .subscribe(new HttpFunc<LeaseShopCommentEntity>() {
                    @Override
                    public void onNext(LeaseShopCommentEntity entity) {
                        super.onNext(entity);
                        // An answer without data is dropped, so neither the list nor the no-more
                        // flag changes.
                        if (entity.getData() == null) return;
                        ((ShopInfoView) view).showCommentList(page, entity);
                        // Compared with >=, so page 3 of last_page 3, or any later page, marks the
                        // end, while page 2 of 3 leaves loading more possible.
                        if (page >= entity.getData().getLast_page()) {
                            ((ShopInfoView) view).setNoMoreData();
                        }
                    }
                }));
    }

    /**
     * 点赞 comment_like、点踩 comment_dislike、回复 comment_reply（content 为回复内容）。
     * 服务器返回这条评价的最新数据，点赞 / 点踩刷新计数，回复刷新回复列表
     */
    public void operateComment(int position, String dopost, String commentId, String content) {
        // The rating is sent as 0f and the two trailing strings as empty. Only dopost, commentId
        // and content vary.
        addSubscription(ApiModel.getInstance().submitShopComment(dopost, commentId, content, 0f, "", "")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        super.onNext(obj);
                        Gson gson = new Gson();
                        // The answer is a generic map, so its data entry is written back to JSON
                        // and parsed as a single DataBean.
                        LeaseShopCommentEntity.DataBeanX.DataBean data = gson.fromJson(
                                gson.toJson(((LinkedTreeMap) obj).get("data")), LeaseShopCommentEntity.DataBeanX.DataBean.class);
                        // Any dopost other than comment_reply is handled as a like or dislike and
                        // replaces the whole comment at position.
                        if ("comment_reply".equals(dopost)) {
                            // A new list is always passed, empty when son_list is null, so the
                            // view never receives null replies.
                            ArrayList<LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean> sonList = new ArrayList<>();
                            if (data.getSon_list() != null) {
                                sonList.addAll(data.getSon_list());
                            }
                            ((ShopInfoView) view).showSonComments(position, sonList);
                        } else {
                            ((ShopInfoView) view).showCommentDetail(position, data);
                        }
                    }
                }));
    }
}
