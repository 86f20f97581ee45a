/*
 * Validates a complaint form and sends it, either straight to the feedback endpoint or, when an
 * image path is given, by first uploading the image for the current user and then sending the
 * complaint with the photo ids the screen has collected. Each request is added as a subscription
 * and shows the loading dialog while it runs. On success the view is told through
 * ComplaintsView.onComplaintSubmitted. The view passed in must implement ComplaintsView, and on
 * the image path the context must be a ComplaintsActivity, because both are cast without checks.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.UploadImgEntity;
import com.quadatro.lease.module.lease.ComplaintsActivity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import rx.Observable;
import rx.functions.Func1;

public class ComplaintsPresenter extends BasePresenter {


    public ComplaintsPresenter(Context context, BaseView view) {
        super(context, view);
    }


    /**
     * 提交投诉
     *
     * @param content 投诉内容
     * @param remark 投诉诉求
     * @param img 为空时不上传照片
     */
    public void submitComplaint(String dopost, String content, String remark,String img) {
        // Content is checked before remark; only the first missing field is reported, and nothing
        // is sent.
        if (StringUtil.isEmpty(content)) {
            ToastUtils.showToast("请输入投诉内容");
            return;
        }
        if (StringUtil.isEmpty(remark)) {
            ToastUtils.showToast("请输入投诉诉求");
            return;
        }

        // With no image, the img argument is sent as given, so the request carries that empty
        // value rather than photo ids.
        if (StringUtil.isEmpty(img)) {
            //不上传照片
            addSubscription(ApiModel.getInstance().submitShopFeedback(dopost,content, remark, img)
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc<Object>() {
                        // HttpFunc's own onNext runs first, then the view is told the complaint
                        // went through; both branches handle success this way.
                        @Override public void onNext(Object o) {
                            super.onNext(o);
                            ((ComplaintsView) ComplaintsPresenter.this.view).onComplaintSubmitted();
                        }
                    }));
        } else {
            //先上传照片
            String uid = CommUtil.getInstance().getUid();
            // doOnNext runs before flatMap, so showUploadResult sees each upload result before
            // createComplaintRequest reads joinPhotoIds; swapping them could read the ids before
            // the view recorded this upload. The raw Func1 cast lets the typed lambda be passed to
            // flatMap whatever element type uploadImageForUser declares, so each emitted item must
            // be an UploadImgEntity at run time.
            addSubscription(ApiModel.getInstance().uploadImageForUser(uid, img)
                    .doOnNext(uploadImgEntity -> handleUploadResult(uploadImgEntity))
                    .flatMap((Func1) ((Func1<UploadImgEntity, Observable>)
                            uploadImgEntity -> createComplaintRequest(dopost,content, remark, uploadImgEntity)))
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc<Object>() {
                        @Override public void onNext(Object o) {
                            super.onNext(o);
                            ((ComplaintsView) ComplaintsPresenter.this.view).onComplaintSubmitted();
                        }
                    }));
        }
    }

    /**
     * Hands the upload result to the view so it can record the photo before the complaint request
     * is built.
     */
    private void handleUploadResult(UploadImgEntity uploadImgEntity) {
        ((ComplaintsView) view).showUploadResult(uploadImgEntity);
    }


    /**
     * Photo ids come from ComplaintsActivity.joinPhotoIds, not from uploadImgEntity. The
     * presenter's context must be that activity or the cast fails, and the view must have recorded
     * the upload in showUploadResult by this point.
     */
    private Observable createComplaintRequest(String dopost,String content, String remark, UploadImgEntity uploadImgEntity) {
        return ApiModel.getInstance()
                .submitShopFeedback(dopost,content, remark, ((ComplaintsActivity) contextReference.get()).joinPhotoIds());
    }

}
