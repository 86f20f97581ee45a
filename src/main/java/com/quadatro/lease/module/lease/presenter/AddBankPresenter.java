/*
 * Handles the add-bank-card screen: it reads a card from a photo, sends an SMS code and binds the
 * card, showing loading around each network call. Card recognition runs two requests in a row. The
 * image is uploaded first, and its id is kept in uploadImageId for the OCR request that follows.
 * sendSmsCode stores the returned sms id in smsId and runs a countdown on the send button.
 * addBankCard checks the form and then sends that smsId with the code the user typed. Results go
 * to the view, cast to AddBankView.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.quadatro.lease.R;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.entity.UploadImgEntity;
import com.quadatro.lease.entity.YmzcBankCodeEntity;
import com.quadatro.lease.entity.YmzcOcrBankEntity;
import com.quadatro.lease.utils.CheckUtil;
import com.quadatro.lease.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AddBankPresenter extends BasePresenter {

    /**
     * Written by saveUploadImageId after each upload and read by requestBankOcr. This is how the
     * upload result reaches the OCR request. It is empty until the first upload.
     */
    private String uploadImageId = "";
    /**
     * Filled from the SMS response in sendSmsCode and sent by addBankCard. It stays empty if
     * addBankCard runs before any code has been sent successfully.
     */
    private String smsId = "";
    private Context context;

    public AddBankPresenter(Context context, BaseView view) {
        super(context, view);
        // The context is read once from the base class's contextRef and kept for the colour
        // lookups on the SMS button.
        this.context = contextRef.get();
    }

    //识别银行卡
    public void recognizeBankCard(String uid, int shopId, String imgBase64) {
        // For each upload result, doOnNext runs before flatMap. So the image id is saved before
        // requestBankOcr reads it. Loading is shown once for both requests and hidden when the
        // whole chain ends, whether it succeeds or fails.
        addSubscription(ApiModel.getInstance().uploadImageForUser(uid, imgBase64)
                .doOnNext(response -> saveUploadImageId(response))
                .flatMap((Func1) (Func1<UploadImgEntity, Observable>) response ->
                        requestBankOcr(uid, shopId, response))
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<YmzcOcrBankEntity>() {
                    @Override
                    public void onNext(YmzcOcrBankEntity response) {
                        showOcrBankInfo(response);
                    }

                    public void showOcrBankInfo(YmzcOcrBankEntity response) {
                        super.onNext(response);
                        ((AddBankView) view).showOcrBankInfo(response);
                    }
                }));
    }

    //保存上传图片的id
    private void saveUploadImageId(UploadImgEntity response) {
        List<UploadImgEntity.DataBean> data = response.getData();
        // With no uploaded entry the id is left empty, so recognition runs with no image id rather
        // than an earlier upload's.
        uploadImageId = "";
        if (data == null || data.isEmpty()) return;
        UploadImgEntity.DataBean uploadImage = data.get(0);
        if (uploadImage != null)
            uploadImageId = uploadImage.getId();
    }

    private Observable requestBankOcr(String uid, int shopId, UploadImgEntity response) {
        // The upload response parameter is not read here. The image id comes from the
        // uploadImageId field set just before.
        return ApiModel.getInstance().recognizeBankCard(uid, shopId, uploadImageId, "bdocr");
    }

    //发送验证码
    public void sendSmsCode(Button sendSmsCodeBtn, String uid, int shopId, String bankCardNo, String bankMobile) {
        // The button is disabled and greyed before the request so it can't be tapped twice.
        // onError restores it, and on success the countdown takes over the button instead.
        sendSmsCodeBtn.setEnabled(false);
        sendSmsCodeBtn.setTextColor(ContextCompat.getColor(context, R.color.order_gray_text_color));
        addSubscription(ApiModel.getInstance().getBankCode(uid, shopId, "sendsms", bankCardNo, bankMobile, "1")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<YmzcBankCodeEntity>() {
                    @Override
                    public void onNext(YmzcBankCodeEntity response) {
                        handleSmsCode(response);
                    }

                    public void handleSmsCode(YmzcBankCodeEntity response) {
                        ToastUtils.showToast(response.getMsg());
                        startCountdown(sendSmsCodeBtn, 59);
                        // The stored sms id ties the code the user types later to this send
                        // request when addBankCard calls bindBankCard.
                        smsId = response.getData().getSms_id();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendSmsCodeBtn.setEnabled(true);
                        sendSmsCodeBtn.setText("发送验证码");
                        sendSmsCodeBtn.setTextColor(ContextCompat.getColor(context, R.color._3A71FF));
                    }
                }));
    }

    //倒计时
    private void startCountdown(Button sendSmsCodeBtn, int time) {
        // Ticks once a second, starting at once. Each tick t becomes time - t, and take(time + 1)
        // stops after the value 0. With time 59 the label shows 59s, 58s and so on. At the 59th
        // second onCompleted resets the text and colour and re-enables the button. observeOn
        // delivers the ticks on the main thread, where the button is updated.
        addSubscription(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countdownValue(time, aLong))
                .take(time + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        sendSmsCodeBtn.setEnabled(true);
                        sendSmsCodeBtn.setText("发送验证码");
                        sendSmsCodeBtn.setTextColor(ContextCompat.getColor(context, R.color._3A71FF));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error resets the button the same way completion does, so the button
                        // is not left disabled.
                        sendSmsCodeBtn.setEnabled(true);
                        sendSmsCodeBtn.setText("发送验证码");
                        sendSmsCodeBtn.setTextColor(ContextCompat.getColor(context, R.color._3A71FF));
                    }

                    @Override
                    public void onNext(Integer second) {
                        sendSmsCodeBtn.setText(second + "s");
                    }
                }));
    }

    private static Integer countdownValue(int time, Long aLong) {
        // Example: time 59 and tick 3 give 56. The last tick, 59, gives 0.
        return time - aLong.intValue();
    }

    // 添加银行卡
    public void addBankCard(String uid, int shopId, String bankCardNo, String bankMobile, String smsCode) {
        // Checks run in this order, and the first one to fail shows a toast and returns without
        // any request. The checks are: empty card, empty mobile, fewer than 11 characters,
        // CheckUtil.isMobileNumber rejecting the number, and empty code. A 10-digit number such as
        // 1381234567 stops at the length check.
        if (TextUtils.isEmpty(bankCardNo)) {
            ToastUtils.showToast("请填写银行卡号");
            return;
        }
        if (TextUtils.isEmpty(bankMobile)) {
            ToastUtils.showToast("请填写手机号");
            return;
        }
        if (bankMobile.length()<11){
            ToastUtils.showToast("手机号位数有误");
            return;
        }
        if (!CheckUtil.isMobileNumber(bankMobile)){
            ToastUtils.showToast("该手机号不存在");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast("请填写验证码");
            return;
        }
        // Sends the smsId saved by sendSmsCode together with the typed code. On success the view's
        // onAddBankSuccess is called after a toast.
        addSubscription(ApiModel.getInstance().bindBankCard(uid, shopId, "add", bankCardNo, bankMobile, smsId, smsCode, "1")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity response) {
                        onBindSuccess(response);
                    }

                    public void onBindSuccess(NomalEntity response) {
                        ToastUtils.showToast("添加成功");
                        ((AddBankView) view).onAddBankSuccess();
                    }
                }));
    }
}
