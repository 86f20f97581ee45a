/*
 * Backs the real-name screen. init fills in the lease phone, and sendSmsCode covers both sending a
 * code and confirming a new number. uploadOcrImage uploads an ID photo and chains recognition onto
 * it, and submitAuth sends the collected fields and moves on to the face check. The two image id
 * fields are the only state kept between calls: uploadOcrImage writes them, and their values are
 * later passed back in as submitAuth arguments. All results reach the screen by casting view to
 * RealNameCertificationView.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;
import android.widget.Button;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.AuthEntity;
import com.quadatro.lease.entity.IndexRentMyEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.entity.OcrFaceEntity;
import com.quadatro.lease.entity.UploadImgEntity;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 实名认证：身份证照片上传并识别、租赁手机号（换号时发验证码并确认）、提交实名信息。
 * 页面必须实现 RealNameCertificationView
 */
public class RealNameCertificationPresenter extends BasePresenter {

    /**
     * 身份证人像面 / 国徽面照片上传后的图片 id。页面提交实名时按这两个名字取，作为 zm_img / fm_img 发送
     */
    public String frontImgId = "";
    /**
     * Both ids start empty and are overwritten by each later upload of the same side, so the last
     * photo wins.
     */
    public String backImgId = "";

    public RealNameCertificationPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * 取服务端记录的租赁手机号填到页面
     */
    public void init() {
        // No loading indicator is shown here. A missing or empty mobile leaves the phone field
        // untouched.
        addSubscription(ApiModel.getInstance().getRentIndex()
                .subscribe(new HttpFunc<IndexRentMyEntity>() {
                    @Override
                    public void onNext(IndexRentMyEntity entity) {
                        if (entity.getData() != null && !StringUtil.isEmpty(entity.getData().getMobile())) {
                            ((RealNameCertificationView) view).setLeasePhone(entity.getData().getMobile());
                        }
                    }
                }));
    }

    /**
     * dopost 为 "sendsms" 时给新手机号发验证码并倒计时；其它值带上验证码确认新手机号，成功后作为租赁手机号显示
     */
    public void sendSmsCode(Button button, String dopost, String mobile, String code) {
        // isSend is computed once, so the disable step, onNext and onError all branch the same
        // way.
        boolean isSend = "sendsms".equals(dopost);
        if (isSend) {
            // Disabled before the request so repeated taps cannot send twice. It comes back
            // through the countdown's end or through onError.
            button.setEnabled(false);
        }
        addSubscription(ApiModel.getInstance().submitMobileVerify(dopost, mobile, code)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        // In confirm mode, the mobile sent with the code becomes the shown lease
                        // phone.
                        if (isSend) {
                            ToastUtils.showToast("验证码发送成功");
                            // With 60, the button counts 60s down to 0s before it is restored.
                            startCountdown(button, 60);
                        } else {
                            ((RealNameCertificationView) view).showLeasePhoneAfterCancel(mobile);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only send mode needs the button back, because confirm mode never
                        // disabled it.
                        super.onError(e);
                        if (isSend) {
                            button.setEnabled(true);
                        }
                    }
                }));
    }

    /**
     * 按钮上显示倒计时秒数，结束后恢复
     */
    private void startCountdown(Button button, int countdown) {
        // interval ticks at 0 and then every second, and it is observed on the main thread because
        // the button is changed. map turns tick n into countdown minus n, so for 60 take(61)
        // yields 60, 59 … 0, then completes.
        addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countdown - aLong.intValue())
                .take(countdown + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer second) {
                        button.setText(second + "s");
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and error both restore the enabled button and its label.
                        button.setEnabled(true);
                        button.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        button.setEnabled(true);
                        button.setText("获取验证码");
                    }
                }));
    }

    /**
     * 上传身份证照片，再按图片 id 识别。side 1 人像面，2 国徽面
     */
    public void uploadOcrImage(String uid, int shopId, String base64, int side, int sourceFlag) {
        // The base64 photo is uploaded first. flatMap then stores the new image id by side and
        // starts recognition with it, so recognition runs on the image just uploaded.
        addSubscription(ApiModel.getInstance().uploadImageForUser(uid, base64)
                .flatMap((UploadImgEntity upload) -> {
                    // Only the first entry of data is used. An empty list throws inside flatMap
                    // and ends the chain in onError.
                    String imgId = upload.getData().get(0).getId();
                    // Any side other than 1 is stored as the back image.
                    if (side == 1) {
                        frontImgId = imgId;
                    } else {
                        backImgId = imgId;
                    }
                    // The side and sourceFlag given to this method go to recognition together with
                    // the new id.
                    return ApiModel.getInstance().recognizeOcr(uid, shopId, imgId, side, sourceFlag);
                })
                // 加载框在页面开始压缩时已显示
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<OcrFaceEntity>() {
                    @Override
                    public void onNext(OcrFaceEntity entity) {
                        ((RealNameCertificationView) view).onOcrResult(entity);
                    }
                }));
    }

    /**
     * 提交实名信息，成功后进入人脸识别
     */
    public void submitAuth(String uid, int shopId, String name, String sex, String nation, String idNo,
                           String addr, String agency, String start, String end, String frontImgId,
                           String backImgId, String mobile, String dopost, int sourceFlag) {
        // The frontImgId and backImgId parameters hide the fields of the same names, so only the
        // passed values are sent.
        addSubscription(ApiModel.getInstance().submitIdentityAuth(uid, shopId, name, sex, nation, idNo, addr, agency,
                start, end, frontImgId, backImgId, mobile, dopost, sourceFlag)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<AuthEntity>() {
                    // The AuthEntity body is not read. Any successful answer moves on.
                    @Override
                    public void onNext(AuthEntity entity) {
                        ((RealNameCertificationView) view).startFaceCheck();
                    }
                }));
    }
}
