/*
 * Runs an ID-card real-name verification screen. The user photographs the front and back of the
 * card through the OCR camera, and each shot is compressed with Luban, Base64-encoded and sent to
 * the presenter for recognition. The recognized fields then fill the form. The shared flag
 * isFrontSide links capture, compression and onOcrResult, so it picks both the imagePaths slot and
 * the form fields each result lands in. EventBus registration and the OCR native helper are set up
 * at start and released in onDestroy, and a FaceCheckSuccess event closes the screen.
 */
package com.quadatro.lease.module.lease;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.OcrFaceEntity;
import com.quadatro.lease.module.comm.FaceReadyActivity;
import com.quadatro.lease.module.lease.presenter.RealNameCertificationPresenter;
import com.quadatro.lease.module.lease.presenter.RealNameCertificationView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.FileUtils;
import com.quadatro.lease.utils.GlideImageLoader;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;
import com.quadatro.lease.widget.RatioImageView;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description: 实名认证页面
 */
public class RealNameCertificationActivity extends BaseActivity implements RealNameCertificationView {

    @BindView(R.id.iv_sfz_face)
    RatioImageView ivSfzFace;
    @BindView(R.id.iv_sfz_back)
    RatioImageView ivSfzBack;
    @BindView(R.id.et_name)
    EditTextView etName;
    @BindView(R.id.et_id_card)
    EditTextView etIdCard;
    @BindView(R.id.et_lease_phone)
    EditTextView etLeasePhone;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ll_other_phone_info)
    LinearLayout llOtherPhoneInfo;
    @BindView(R.id.tv_other_phone)
    TextView tvOtherPhone;
    @BindView(R.id.ll_lease_phone)
    LinearLayout llLeasePhone;
    @BindView(R.id.et_new_phone)
    EditTextView etNewPhone;
    @BindView(R.id.et_code)
    EditTextView etCode;
    @BindView(R.id.et_qfjg)
    EditTextView etQfjg;

    private RealNameCertificationPresenter presenter;
    //本地质量控制是否可用
    private boolean ocrAvailable = true;
    /**
     * Read from the launching intent and only forwarded to FaceReadyActivity in startFaceCheck.
     */
    private boolean isFromUserClick = false;
    /**
     * Set by the face/back click before capture, then overwritten from the camera result's
     * contentType; onSuccess and onOcrResult both read it, so it must still name the side being
     * processed when the OCR reply arrives.
     */
    private boolean isFrontSide; //当前拍摄的图片是否是身份证正面
    //身份证正反面照片地址
    private String[] imagePaths = new String[2];
    private String leasePhone = "";
    /**
     * True while the new-phone panel is shown; it blocks submit until cancel or
     * showLeasePhoneAfterCancel resets it.
     */
    private boolean isOtherPhoneMode = false;
    /**
     * Directory Luban writes compressed images into, chosen anew on each compressAndUpload call.
     */
    private File imageFile;

    @Override
    protected void initView() {

        setupToolbar();
        setTitle("实名认证");
        // Registered here and unregistered in onDestroy; both are needed for the FaceCheckSuccess
        // subscriber to work and then stop.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // getStringExtra returns null when the intent has no "phone" extra, replacing the
            // empty default.
            leasePhone = getIntent().getStringExtra("phone");
            isFromUserClick = getIntent().getBooleanExtra("isFromUserClick", false);
            etLeasePhone.setText(leasePhone);
        }
        // Configures the shared ImagePicker singleton for single selection with cropping off; it
        // only affects the image-grid path in requestCameraPermission.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
    }

    @Override
    protected void initPresenter() {
        presenter = new RealNameCertificationPresenter(this, this);
        presenter.init();
        // Called after the presenter exists so a failed native init can clear ocrAvailable before
        // any camera intent is built.
        initOcr();
    }

    /**
     * 初始化OCR本地质量控制，失败时记录并上报错误
     */
    private void initOcr() {
        // Native init uses the license held by the OCR singleton. On failure it disables native
        // quality control, maps error codes 10, 11 and 12 to fixed messages, and writes any other
        // code as its number. The message is then logged and reported to Umeng analytics.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                (errorCode, e) -> {
                    ocrAvailable = false;
                    String msg;
                    switch (errorCode) {
                        case 10:
                            msg = "加载so失败，请确保apk中存在ui部分的so";
                            break;
                        case 11:
                            msg = "授权本地质量控制token获取失败";
                            break;
                        case 12:
                            msg = "本地质量控制";
                            break;
                        default:
                            msg = String.valueOf(errorCode);
                    }
                    LogUtil.log("OCR识别", msg);
                    MobclickAgent.reportError(this, "OCR识别错误：" + msg);
                });

    }

    @OnClick({R.id.btn_get_code, R.id.tv_other_phone, R.id.ll_face, R.id.ll_back,
            R.id.tv_other_info_cancel, R.id.tv_other_info_confirm, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Asks for an SMS code for the number typed in the new-phone field, with an empty
                // code argument; btnGetCode is handed to the presenter with the call.
                presenter.sendSmsCode(btnGetCode, "sendsms", etNewPhone.getText().toString(), "");
                break;
            case R.id.btn_submit:
                // Checks run in order, so when both images are missing and a new phone is pending,
                // only the image message is shown.
                if (imagePaths[0] == null || imagePaths[1] == null) {
                    ToastUtils.showToast("请完成身份证正反面上传");
                } else if (isOtherPhoneMode) {
                    ToastUtils.showToast("请先完成新手机号提交");
                } else {
                    submitCertification();
                }
                break;
            case R.id.ll_face:
                //正面
                isFrontSide = true;
                // isFrontSide must be set before capture because it decides which contentType the
                // camera is started with.
                takePhotoWithCamera();
                break;
            case R.id.ll_back:
                //反面
                isFrontSide = false;
                takePhotoWithCamera();
                break;
            case R.id.tv_other_phone:
                //切换填写新手机号模式
                isOtherPhoneMode = true;
                llLeasePhone.setVisibility(View.GONE);
                tvOtherPhone.setVisibility(View.GONE);
                llOtherPhoneInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_other_info_cancel:
                //取消填写新手机号，切换回原手机号
                isOtherPhoneMode = false;
                llLeasePhone.setVisibility(View.VISIBLE);
                tvOtherPhone.setVisibility(View.VISIBLE);
                llOtherPhoneInfo.setVisibility(View.GONE);
                break;
            case R.id.tv_other_info_confirm:
                //确认新手机号，验证通过后作为租赁手机号显示
                presenter.sendSmsCode(btnGetCode, "save", etNewPhone.getText().toString(), etCode.getText().toString());
                break;
            default:
                break;
        }
    }

    private boolean useCamera = true;

    private void takePhotoWithCamera() {
        useCamera = true;
        requestCameraPermission(true);
    }

    /**
     * onActivityResult reads the captured file's path from this field, not from the result intent,
     * so each new capture overwrites the previous value.
     */
    private String outputPath = "";

    /**
     * Asks for the camera permission. After an earlier denial, the rationale dialog's buttons
     * resume or cancel the request. Once granted, capture starts only if external storage is
     * mounted.
     */
    public void requestCameraPermission(boolean fromUserAction) {
        AndPermission.with(this)
                .permission(Permission.CAMERA)
                .rationale((requestCode, rationale) -> showPermissionRationale(requestCode, rationale))
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // When useCamera is false, the gallery grid is opened with request code 17
                        // instead of the camera.
                        if (!useCamera) {
                            Intent intent = new Intent(context, ImageGridActivity.class);
                            startActivityForResult(intent, 17);
                        } else {
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                outputPath = FileUtils.createImageFile(RealNameCertificationActivity.this).getAbsolutePath();
                                Intent intent = new Intent(RealNameCertificationActivity.this, CameraActivity.class);
                                intent.putExtra("outputFilePath", outputPath);
                                intent.putExtra("showPhoto", false);
                                intent.putExtra("nativeEnableManual", true);
                                // Native quality control is requested only while initOcr has not
                                // reported a failure.
                                if (ocrAvailable) {
                                    intent.putExtra("nativeEnable", true);
                                    intent.putExtra("nativeToken",
                                            OCR.getInstance(RealNameCertificationActivity.this).getLicense());
                                }
                                // contentType tells the camera which side to capture;
                                // onActivityResult reads the same key back from the result to
                                // choose the image slot.
                                if (isFrontSide)
                                    //传值判断是身份证正面
                                    intent.putExtra("contentType", "IDCardFront");
                                else
                                    intent.putExtra("contentType", "IDCardBack");
                                // Request code 16 is the one onActivityResult handles.
                                startActivityForResult(intent, 16);
                            } else {
                                ToastUtils.showToast("SD卡不存在");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtils.showToast("相机/图库、存储权限获取失败，请打开系统设置开启权限");
                    }
                }).start();
    }

    private void showPermissionRationale(int requestCode, Rationale rationale) {
        // Shown after an earlier denial; "取消" cancels the pending request and "去授权" resumes it, so
        // one of the two always ends the request.
        ConfirmDialogUtil.show(this, "提示", "您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能",
                "取消", "去授权", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onCancel() {
                        rationale.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        rationale.resume();
                    }
                }, "showPermissionDialog");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, other request codes and null data are ignored, so imagePaths keeps
        // its previous contents.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    // The raw path is stored right away so the slot is filled even before
                    // compression ends; onSuccess later replaces it with the compressed file.
                    imagePaths[0] = outputPath;
                    isFrontSide = true;
                } else if ("IDCardBack".equals(contentType)) {
                    imagePaths[1] = outputPath;
                    isFrontSide = false;
                }
                // A non-empty contentType that matches neither side still triggers compression,
                // with isFrontSide left as it was.
                compressAndUpload(outputPath);
            }
        }
    }

    /**
     * 压缩后上传身份证照片进行识别
     */
    private void compressAndUpload(String path) {
        // The output directory depends on the picker's free-crop flag: the crop picture directory
        // when set, otherwise an "image" cache directory.
        if (ImagePicker.getInstance().isFreeCrop) {
            imageFile = new File(CommUtil.getInstance().getCropPicDir());
        } else {
            imageFile = CommUtil.getInstance().getCacheFile(getApplicationContext(), "image");
        }
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        // Luban compresses asynchronously and reports through the listener; ignoreBy(100) sets the
        // size threshold below which a file is left uncompressed.
        Luban.with(this).load(new File(path))
                .ignoreBy(100)
                .setTargetDir(imageFile.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Loading is shown at start and hidden in onError; onSuccess does not hide
                        // it here.
                        presenter.showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file != null) {
                            // The compressed path goes to the slot chosen by isFrontSide, e.g. a
                            // back shot replaces imagePaths[1].
                            if (isFrontSide)
                                imagePaths[0] = file.getPath();
                            else
                                imagePaths[1] = file.getPath();
                            // An encoding failure is only printed, so no upload is made for that
                            // image.
                            try {
                                String base64 = CommUtil.getInstance().encodeFileToBase64(file.getAbsolutePath());
                                String token = CommUtil.getInstance().getUid();
                                int shopId = CommUtil.getInstance().getDefaultShopId();
                                // The side code is 1 for the front and 2 for the back.
                                presenter.uploadOcrImage(token, shopId, base64, isFrontSide ? 1 : 2, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.hideLoading();
                    }
                }).launch();
    }


    @Override
    public void onOcrResult(OcrFaceEntity entity) {
        // The reply carries no side, so isFrontSide as it stands now decides which fields are
        // filled.
        if (isFrontSide)
            fillFaceInfo(entity);
        else
            fillBackInfo(entity);
    }

    @Override
    public void setLeasePhone(String phone) {
        etLeasePhone.setText(phone);
    }

    @Override
    public void startFaceCheck() {
        startActivity(new Intent(this, FaceReadyActivity.class)
                .putExtra("isFromUserClick", isFromUserClick)
                .putExtra("id", idNumber)
                .putExtra("name", name)
                .putExtra("isFrom", "FACE_AUTH_TYPE_LEASE"));
    }

    @Override
    public void showLeasePhoneAfterCancel(String phone) {
        // Restores the same layout as the cancel click and then shows the phone passed in.
        isOtherPhoneMode = false;
        llLeasePhone.setVisibility(View.VISIBLE);
        tvOtherPhone.setVisibility(View.VISIBLE);
        llOtherPhoneInfo.setVisibility(View.GONE);
        etLeasePhone.setText(phone);
    }

    /**
     * Filled by OCR. submitCertification checks name and idNumber, and startFaceCheck forwards
     * them, while the submitted name and id come from the edit fields.
     */
    private String name = "";
    private String gender = "";
    private String nationality = "";
    private String birthday = "";
    private String address = "";
    private String idNumber = "";
    private String validDate = "";
    private String issuingAuthority = "";

    private void fillFaceInfo(OcrFaceEntity entity) {
        // Null data leaves the earlier fields and preview unchanged.
        OcrFaceEntity.DataBean dataBean = entity.getData();
        if (dataBean != null) {
            name = dataBean.getName();
            gender = dataBean.getGender();
            nationality = dataBean.getNationality();
            birthday = dataBean.getBirthday();
            address = dataBean.getAddr();
            idNumber = dataBean.getId();
            etName.setText(name);
            etIdCard.setText(idNumber);
            // Loads imagePaths[0], by now the compressed file, at 400x200 with the source data
            // cached on disk; the placeholder also covers load errors.
            Glide.with(this).load(new File(imagePaths[0])).placeholder(R.drawable.bg_face).error(R.drawable.bg_face)
                    .override(400, 200)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivSfzFace);
        }
    }

    private void fillBackInfo(OcrFaceEntity entity) {
        OcrFaceEntity.DataBean dataBean = entity.getData();
        if (dataBean != null) {
            validDate = dataBean.getValid_date();
            issuingAuthority = dataBean.getQzjg();
            // The issuing authority goes into an editable field that is read again at submit, so
            // user edits override the OCR value.
            etQfjg.setText(issuingAuthority);
            Glide.with(this).load(new File(imagePaths[1])).placeholder(R.drawable.bg_back).error(R.drawable.bg_back)
                    .override(400, 200)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivSfzBack);
        }
    }

    /**
     * 实名认证
     */
    private void submitCertification() {
        // Start and end dates are derived from the OCR valid-date text; validDate is still empty
        // if the back was never recognized.
        String startDate = CommUtil.getInstance().getStartDate(validDate);
        String endDate = CommUtil.getInstance().getEndDate(validDate);
        // Validation uses the OCR-filled name and idNumber, not the edit fields; clearing an edit
        // field does not block submit, but an unrecognized front does.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.showToast("身份证号码不能为空");
            return;
        }
        String token = CommUtil.getInstance().getUid();
        int shopId = CommUtil.getInstance().getDefaultShopId();
        issuingAuthority = etQfjg.getText().toString().trim();
        // Image ids are read from the presenter's fields at submit time, and the phone sent is
        // whatever the lease-phone field shows.
        presenter.submitAuth(token, shopId, etName.getText().toString().trim(),
                gender, nationality, etIdCard.getText().toString().trim(),
                address, issuingAuthority, startDate, endDate,
                presenter.frontImgId, presenter.backImgId,
                etLeasePhone.getText().toString(), "auth", 1);
    }

    //人脸识别成功后，关闭当前界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.FaceCheckSuccess event) {
        // Closes this screen once face recognition reports success through EventBus.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Releases the native helper set up in initOcr. Unregistering keeps EventBus from holding
        // this destroyed activity.
        CameraNativeHelper.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_real_name_certification_layout;
    }

}
