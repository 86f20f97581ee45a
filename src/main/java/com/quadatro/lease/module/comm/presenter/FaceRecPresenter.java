/*
 * Drives face-recognition steps: an auth request, an upload of recorded face data, and two
 * one-second countdowns. All of them report to mView, which must implement FaceRecView because
 * every callback casts to it. Network errors go to showError or onSubmitFailed. The subscription
 * field keeps only the latest countdown, so cancelCountdown can remove it. Starting a second
 * countdown overwrites the reference to the first one, and cancelCountdown can then reach only the
 * newer one.
 */
package com.quadatro.lease.module.comm.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.config.exception.ServiceException;
import com.quadatro.lease.entity.FaceAuthEntity;
import com.quadatro.lease.entity.NomalEntity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FaceRecPresenter extends BasePresenter {
    private Subscription subscription;

    public FaceRecPresenter(Context mContext, BaseView mView) {
        super(mContext, mView);
    }

    /**
     * 人脸识别认证_0
     */
    public void requestFaceAuth(final String uid, final int shopId,
                                final String imagePath,
                                final String dopost, final int sourceFlag) {
        // No loading indicator is shown for this request, unlike submitFaceData.
        Subscription userSubscription = ApiModel.getInstance().
                faceAuth(uid, shopId, imagePath, dopost, sourceFlag)
                .subscribe(new HttpFunc<FaceAuthEntity>() {
                    @Override
                    public void onNext(FaceAuthEntity entity) {
                        super.onNext(entity);
                        ((FaceRecView) mView).showFaceAuthResult(entity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A ServiceException passes its own message to the view. Any other error
                        // shows a fixed retry message.
                        if (t instanceof ServiceException) {
                            ServiceException serviceException = (ServiceException) t;
                            ((FaceRecView) mView).showError(serviceException.getErrorMsg());
                        } else {
                            ((FaceRecView) mView).showError("认证失败，请重试");
                        }
                    }
                });
        this.addSubscription(userSubscription);
    }
    /**
     * 人脸识别认证_1
     */
    public void submitFaceData(final String uid, final int shopId, final String videoBase64,
                               final String ext, final String faceId,
                               final String dopost, final int sourceFlag) {
        // The submitting hint appears on subscribe and is hidden on termination, so it is cleared
        // on both success and error.
        Subscription uploadSubscription = ApiModel.getInstance().
                submitFaceVerify(uid, shopId, videoBase64, ext, faceId, dopost,
                        sourceFlag)
                .doOnSubscribe(this::showSubmittingHint)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        ((FaceRecView) mView).showSubmitResult(entity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ((FaceRecView) mView).onSubmitFailed();
                    }
                });
        this.addSubscription(uploadSubscription);
    }

    /**
     * Wraps showLoading with a fixed message so that it fits doOnSubscribe as a method reference.
     */
    private void showSubmittingHint() {
        showLoading("正在提交数据");
    }

    //请求计时
    public void startCountdown(int time) {
        // interval emits 0, 1, 2… starting at once and then every second. The map turns each value
        // into the time remaining, and take(time + 1) stops at zero. For example, time 3 emits 3,
        // 2, 1, 0 over about three seconds and then completes, which calls onTimeoutFinished. The
        // ticks themselves are not passed to the view. With time 0, the single value 0 is emitted
        // and the countdown completes at once.
        subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> time - aLong.intValue())
                .take(time + 1)
                .subscribe(new HttpFunc<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ((FaceRecView) mView).onTimeoutFinished();
                    }
                });
        addSubscription(subscription);
    }

    //倒计时，每秒回调剩余时间
    public void startCountdownWithRetry(int time) {
        // Same timing as startCountdown: time 3 passes 3, 2, 1, 0 to showCountdown one second
        // apart. Completion after the 0 calls onRetryAllowed.
        subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> time - aLong.intValue())
                .take(time + 1)
                .subscribe(new HttpFunc<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        ((FaceRecView) mView).showCountdown(integer);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ((FaceRecView) mView).onRetryAllowed();
                    }
                });
        addSubscription(subscription);
    }

    //取消计时
    public void cancelCountdown() {
        // Runs only when a countdown is recorded. The field is cleared afterwards, so a second
        // call does nothing.
        if (getSubscriptions() != null && subscription != null) {
            getSubscriptions().remove(subscription);
            subscription = null;
        }
    }
}
