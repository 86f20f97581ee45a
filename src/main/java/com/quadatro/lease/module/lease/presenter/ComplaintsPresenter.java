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

/**
 * Submits a complaint, uploading one photo first when an image path is given.
 */
public class ComplaintsPresenter extends BasePresenter {


    public ComplaintsPresenter(Context context, BaseView view) {
        super(context, view);
    }


    /**
     * 提交投诉
     *
     * @param title 投诉内容
     * @param desc 投诉诉求
     * @param img 为空时不上传照片
     */
    public void submitComplaint(String serial_number, String title, String desc,String img) {
        // Title is checked before desc; only the first missing field is reported, and nothing is
        // sent.
        if (StringUtil.isEmpty(title)) {
            ToastUtils.showToast("请输入投诉内容");
            return;
        }
        if (StringUtil.isEmpty(desc)) {
            ToastUtils.showToast("请输入投诉诉求");
            return;
        }

        // With no image, img is passed on as given, empty or null, and no upload is made.
        if (StringUtil.isEmpty(img)) {
            //不上传照片
            addSubscription(ApiModel.getInstance().submitShopFeedback(serial_number,title, desc, img)
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc<Object>() {
                        @Override public void onNext(Object o) {
                            super.onNext(o);
                            ((ComplaintsView) ComplaintsPresenter.this.view).onComplaintSubmitted();
                        }
                    }));
        } else {
            //先上传照片
            String uid = CommUtil.getInstance().getUid();
            // The upload is made under the current user's uid, and the complaint request is built
            // from its result.
            addSubscription(ApiModel.getInstance().uploadImageForUser(uid, img)
                    .doOnNext(uploadImgEntity -> handleUploadResult(uploadImgEntity))
                    .flatMap((Func1) ((Func1<UploadImgEntity, Observable>)
                            uploadImgEntity -> createComplaintRequest(serial_number,title, desc, uploadImgEntity)))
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

    private void handleUploadResult(UploadImgEntity uploadImgEntity) {
        ((ComplaintsView) view).showUploadResult(uploadImgEntity);
    }


    /**
     * Photo ids come from ComplaintsActivity.joinPhotoIds, not from o. The presenter's context
     * must be that activity or the cast fails, and the view must have recorded the upload in
     * showUploadResult by this point.
     */
    private Observable createComplaintRequest(String serial_number,String title, String desc, UploadImgEntity o) {
        return ApiModel.getInstance()
                .submitShopFeedback(serial_number,title, desc, ((ComplaintsActivity) contextReference.get()).joinPhotoIds());
    }

}
