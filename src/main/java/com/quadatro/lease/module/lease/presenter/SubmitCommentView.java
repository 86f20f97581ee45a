/*
 * Callbacks SubmitCommentPresenter invokes: the parsed entity after "comment_add", success after a
 * save or image submission, and each image upload result.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseAddCommentGoodsEntity;
import com.quadatro.lease.entity.UploadImgEntity;

public interface SubmitCommentView extends BaseView {
    void showAddedComment(LeaseAddCommentGoodsEntity entity);
    void onSubmitSuccess();
    void showUploadedImage(UploadImgEntity entity);
}
