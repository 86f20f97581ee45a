/*
 * Callbacks FaceRecPresenter makes: auth and submit results, countdown ticks, the end of each
 * countdown, error messages and a failed submission.
 */
package com.quadatro.lease.module.comm.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.FaceAuthEntity;
import com.quadatro.lease.entity.NomalEntity;

//人脸扫描认证界面回调
public interface FaceRecView extends BaseView {
    void showFaceAuthResult(FaceAuthEntity entity);

    void showSubmitResult(NomalEntity nomalEntity);

    void showCountdown(Integer time);

    void showError(String errMsg);

    void onRetryAllowed();//重试

    void onTimeoutFinished();

    void onSubmitFailed();//提交失败
}
