/*
 * Callbacks for RealNameCertificationPresenter. setLeasePhone shows the server's record, and
 * showLeasePhoneAfterCancel shows a number just confirmed by code.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.OcrFaceEntity;

/**
 * 实名认证页面：接收身份证识别结果、租赁手机号，实名信息提交成功后开始人脸识别
 */
public interface RealNameCertificationView extends BaseView {

    void onOcrResult(OcrFaceEntity entity);

    void setLeasePhone(String phone);

    void startFaceCheck();

    void showLeasePhoneAfterCancel(String phone);
}
