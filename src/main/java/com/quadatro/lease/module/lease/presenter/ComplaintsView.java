package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.UploadImgEntity;

/**
 * Callbacks for ComplaintsPresenter: the upload result, then a successful submission.
 */
public interface ComplaintsView extends BaseView {


    void showUploadResult(UploadImgEntity uploadImgEntity);

    void onComplaintSubmitted();
}
