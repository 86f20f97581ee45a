/*
 * Sends a shop comment to the server, either directly or after an image upload, and reports the
 * result to a SubmitCommentView. submitComment validates the input, then builds one of two Rx
 * chains. Both chains are registered through addSubscription and wrapped in onRequestStart and
 * onRequestEnd. In the image path the upload result is shown first, then flatMap chains the
 * comment request. mView must implement SubmitCommentView, because every callback casts to it.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseAddCommentGoodsEntity;
import com.quadatro.lease.entity.UploadImgEntity;
import com.quadatro.lease.module.lease.SubmitCommentActivity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import rx.Observable;
import rx.functions.Func1;

public class SubmitCommentPresenter extends BasePresenter {
    public SubmitCommentPresenter(Context mContext, BaseView mView) {
        super(mContext, mView);
    }

    /**
     * type picks the request; only "comment_add_save" requires non-empty content. An empty
     * imagePath sends the comment directly, otherwise images are uploaded first.
     */
    public void submitComment(final String type, float ratingNum, String content, String imagePath, String goodsOrderId) {
        // Other types skip this check, so a "comment_add" request can go out with empty content.
        if("comment_add_save".equals(type) && StringUtil.isEmpty(content)){
            ToastUtils.showToast("请输入评价内容");
            return ;
        }
        if (StringUtil.isEmpty(imagePath)) {
            addSubscription(ApiModel.getInstance().submitShopComment(type, "", content, ratingNum, imagePath, goodsOrderId)
                    .doOnSubscribe(this::onRequestStart)
                    .doAfterTerminate(this::onRequestEnd)
                    .subscribe(new HttpFunc<Object>() {

                        @Override
                        public void onNext(Object obj) {
                            super.onNext(obj);
                            // Only these two types reach the view here; any other type gets no
                            // callback after super.onNext.
                            switch (type) {
                                case "comment_add_save":
                                    ((SubmitCommentView) SubmitCommentPresenter.this.mView).onSubmitSuccess();
                                    break;
                                case "comment_add":
                                    // The untyped response arrives as a Gson LinkedTreeMap, so it
                                    // is serialised back to JSON and parsed into the typed entity;
                                    // a body that is not a map fails this cast.
                                    LinkedTreeMap data = (LinkedTreeMap) obj;
                                    Gson gson = new Gson();
                                    LeaseAddCommentGoodsEntity commentAdded = gson.fromJson(gson.toJson(data), LeaseAddCommentGoodsEntity.class);
                                    ((SubmitCommentView) SubmitCommentPresenter.this.mView).showAddedComment(commentAdded);
                                    break;
                            }
                        }
                    }));
        } else {
            // The upload request is keyed to the current user's id.
            String uid = CommUtil.getInstance().getUid();
            // Order: the upload emits its entity, doOnNext shows it, then flatMap replaces the
            // stream with the comment request. onSubmitSuccess therefore fires only after both
            // requests succeed, and here it fires for every type, unlike the direct path.
            addSubscription(ApiModel.getInstance().uploadImageForUser(uid, imagePath)
                    .doOnNext(entity -> SubmitCommentPresenter.this.showUploadResult(entity))
                    .flatMap((Func1) (Func1<UploadImgEntity, Observable>) entity -> SubmitCommentPresenter.this.buildCommentRequest(type, content, ratingNum, goodsOrderId, entity))
                    .doOnSubscribe(this::onRequestStart)
                    .doAfterTerminate(this::onRequestEnd)
                    .subscribe(new HttpFunc<Object>() {

                        @Override
                        public void onNext(Object obj) {
                            super.onNext(obj);
                            ((SubmitCommentView) SubmitCommentPresenter.this.mView).onSubmitSuccess();
                        }
                    }));

        }

    }

    /**
     * Runs once per upload result, before the follow-up comment request is built.
     */
    private void showUploadResult(UploadImgEntity entity) {
        ((SubmitCommentView) mView).showUploadedImage(entity);
    }

    /**
     * Returns the comment request Observable that flatMap subscribes to, using the same type,
     * content, rating and empty second argument as the direct path.
     */
    private Observable buildCommentRequest(String type, String content, float ratingNum, String goodsOrderId, UploadImgEntity entity) {
        // The image ids come from the activity, not from the upload entity or imagePath, so
        // mContextRef must hold a SubmitCommentActivity.
        return ApiModel.getInstance().submitShopComment(type, "", content, ratingNum, ((SubmitCommentActivity) mContextRef.get()).getImageIdsString(), goodsOrderId);
    }
}
