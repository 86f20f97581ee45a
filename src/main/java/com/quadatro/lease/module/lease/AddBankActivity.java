/*
 * Screen for adding a bank card from a card number, a phone number and an SMS code, with an
 * optional scan of the card image to fill in the number. The scan runs iv_scan, then
 * showImageSourceDialog and onImageSourceChosen, which sets useAlbum, then requestPermissions. On
 * success permissionListener opens ImageGridActivity, and onActivityResult passes the pick to
 * compressAndUpload. That compresses the image with Luban, base64-encodes it and asks the
 * presenter to recognize it, and the answer comes back through showOcrBankInfo. Submit is only
 * enabled after the agreement row is toggled on, and a successful add posts a RentCarAddBank event
 * and closes the screen.
 */
package com.quadatro.lease.module.lease;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.UriUtils;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.YmzcOcrBankEntity;
import com.quadatro.lease.module.lease.presenter.AddBankPresenter;
import com.quadatro.lease.module.lease.presenter.AddBankView;
import com.quadatro.lease.utils.ActionSheetDialogUtil;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.GlideImageLoader;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddBankActivity extends BaseActivity implements AddBankView {


    @BindView(R.id.et_bank_no)
    EditTextView etBankNo;
    @BindView(R.id.et_bank_phone)
    EditTextView etBankPhone;
    @BindView(R.id.et_bank_code)
    EditTextView etBankCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    private AddBankPresenter presenter;
    /**
     * Mirrors the agreement checkbox and is the only thing that enables btnSubmit; it starts
     * false, so submit starts in whatever state the layout gives it until the first toggle.
     */
    private boolean agreed = false;
    /**
     * Last recognition result whose data was non-null; responses with null data never replace it.
     */
    private YmzcOcrBankEntity bankInfo;
    /**
     * Path of the most recent compressed image, written only in the Luban success callback.
     */
    private String imagePath = "";
    /**
     * Target directory for Luban output, chosen in compressAndUpload from the picker's crop
     * setting and created there if missing.
     */
    private File imageFile;
    /**
     * Set by the image-source choice before permissions are requested; it decides in onSucceed
     * whether the album (request 17) or the camera (request 16) is opened.
     */
    private boolean useAlbum;

    @Override
    protected void initData() {
        initTitleBar();
        setTitleText("添加银行卡");
        // These settings stay on the picker instance returned by getInstance and apply to later
        // launches of ImageGridActivity. Turning crop off here sends compressAndUpload to the
        // cache-file branch for as long as it stays off.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    }

    @Override
    protected void initView() {
        etBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button is enabled only when this field has at least 11 characters
                // and the phone field is not empty. For example, a 13-character card number with
                // any phone text enables it. Deleting the card number down to 10 characters
                // disables it again, even if the phone field is full.
                if (s.length() >= 11 && !StringUtil.isEmpty(etBankPhone.getText().toString())) {
                    btnGetCode.setTextColor(ContextCompat.getColor(AddBankActivity.this, R.color._3A71FF));
                    btnGetCode.setEnabled(true);
                } else {
                    btnGetCode.setTextColor(ContextCompat.getColor(AddBankActivity.this, R.color.order_gray_text_color));
                    btnGetCode.setEnabled(false);
                }
            }
        });

        etBankPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the card watcher with the roles swapped: the field just edited must
                // reach 11 characters and the other only needs to be non-empty. Whichever field
                // changed last therefore decides the button state.
                if (s.length() >= 11 && !StringUtil.isEmpty(etBankNo.getText().toString())) {
                    btnGetCode.setTextColor(ContextCompat.getColor(AddBankActivity.this, R.color._3A71FF));
                    btnGetCode.setEnabled(true);
                } else {
                    btnGetCode.setTextColor(ContextCompat.getColor(AddBankActivity.this, R.color.order_gray_text_color));
                    btnGetCode.setEnabled(false);
                }
            }
        });
        // The presenter is created here rather than in initData, and every click handler and
        // callback below uses it; onDestroy detaches it.
        presenter = new AddBankPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_add_bank_layout;
    }

    @OnClick({R.id.btn_get_code, R.id.btn_submit, R.id.iv_scan, R.id.ll_agree, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The button itself is passed to the presenter together with the user id, the
                // default shop id and the trimmed card and phone values.
                presenter.sendSmsCode(btnGetCode, CommUtil.getInstance().getUid(), CommUtil.getInstance().getDefaultShopId(), etBankNo.getText().toString().trim(), etBankPhone.getText().toString().trim());
                break;
            case R.id.btn_submit:
                // No agreement check happens here; a submit click can only arrive once the
                // ll_agree toggle has enabled btnSubmit.
                presenter.addBankCard(CommUtil.getInstance().getUid(), CommUtil.getInstance().getDefaultShopId(), etBankNo.getText().toString().trim(), etBankPhone.getText().toString().trim(), etBankCode.getText().toString().trim());
                break;
            case R.id.iv_scan:
                showImageSourceDialog();
                break;
            case R.id.ll_agree:
                // Flipping the flag and copying it to both the checkbox and the submit button
                // keeps the three in step on every tap of the row.
                agreed = !agreed;
                cbAgree.setChecked(agreed);
                btnSubmit.setEnabled(agreed);
                break;
            case R.id.tv_agree:
                startActivity(new Intent(AddBankActivity.this, LeaseArgumentActivity.class).putExtra("sign", "new-daikou-jx"));
                break;
            default:
                break;
        }
    }

    private void requestPermissions() {
        // Camera and storage are requested together for both sources. Request code 100 is the only
        // code the two permission callbacks act on.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();

    }

    /**
     * A method reference, so AndPermission calls showRationaleDialog whenever it decides a
     * rationale is needed before asking again.
     */
    RationaleListener rationaleListener = this::showRationaleDialog;

    private void showRationaleDialog(int requestCode, final Rationale rationale) {

        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();

        // setPadding takes pixels, so the 50 on each side is not scaled for screen density.
        decorView.setPadding(50, 0, 50, 0);
        dialog.show();

        TextView dialog_title = (TextView) inflate.findViewById(R.id.dialog_title);
        TextView dialog_content = (TextView) inflate.findViewById(R.id.dialog_content);
        TextView cancle = (TextView) inflate.findViewById(R.id.cancle);
        TextView confirm = (TextView) inflate.findViewById(R.id.confirm);

        dialog_title.setText("友情提示");
        dialog_content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        cancle.setText("取消");
        confirm.setText("去授权");

        cancle.setOnClickListener(v -> {
            // 用户拒绝
            dialog.dismiss();
            // Cancelling the rationale ends this request; resume in the confirm handler lets
            // AndPermission go on to the system prompt.
            rationale.cancel();
        });
        confirm.setOnClickListener(view -> {
            dialog.dismiss();
            rationale.resume();
        });
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 100) {//相机权限
                // Album picks return under request 17, camera shots under 16, and onActivityResult
                // handles both the same way.
                if (useAlbum) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 17);  //打开图片选择
                } else {
                    //判断是否挂载了SD卡
                    String storageState = Environment.getExternalStorageState();
                    // Only the camera path checks that external storage is mounted; the album path
                    // opens without that check.
                    if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        // The TAKE extra asks ImageGridActivity to go straight to the camera
                        // instead of showing the grid.
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, 16);
                    } else {
                        ToastUtils.showToast("SD卡不存在");
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 100) {//相机权限
                // 是否有不再提示并拒绝的权限。
                if (AndPermission.hasAlwaysDeniedPermission(AddBankActivity.this, deniedPermissions)) {
                    ToastUtils.showToast("相机/图库、存储权限获取失败，请打开系统设置开启权限");
                } else {
                    ToastUtils.showToast("相机/图库、存储权限获取失败");
                }
            }
        }
    };

    private void showImageSourceDialog() {
        // Option index 0 is the camera and index 1 is the album, matching the order of the two
        // labels.
        ActionSheetDialogUtil.getInstance().show(this, new String[]{"拍照", "从手机相册选择"}, which -> onImageSourceChosen(which));
    }

    private void onImageSourceChosen(int index) {
        if (index == 0) {
            useAlbum = false;
        } else if (index == 1) {
            useAlbum = true;
        }
        // Permissions are requested whatever the index; any index other than 0 or 1 leaves
        // useAlbum at its previous value.
        requestPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
            case 16:
                // Only the picker's RESULT_CODE_ITEMS with non-null data leads to compression;
                // cancelled or empty returns are ignored.
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null) {
                        compressAndUpload(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the first picked image is used, so the result list must not be empty. The output
     * directory depends on ImagePicker's isCrop().
     */
    private void compressAndUpload(Intent data) {
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        Uri uri = images.get(0).uri;
        File pickedFile = UriUtils.uri2File(uri);
        // This local shadows the imagePath field; the field is only updated in onSuccess with the
        // compressed file's path.
        String imagePath = pickedFile.getAbsolutePath();
        if (ImagePicker.getInstance().isCrop()) {
            imageFile = new File(CommUtil.getInstance().getCropPicDir());
        } else {
            imageFile = CommUtil.getInstance().getCacheFile(getApplicationContext(), "image");
        }

        // mkdirs creates the whole target directory chain before Luban writes into it.
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }

        Luban.with(this)
                .load(new File(imagePath))
                .ignoreBy(100)
                .setTargetDir(imageFile.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The loading indicator is dismissed in both onSuccess and onError, so
                        // each compression run shows and hides it once.
                        presenter.showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        presenter.dismissLoading();
                        if (file != null) {
                            AddBankActivity.this.imagePath = file.getPath();
                            try {
                                // If encoding throws, the stack trace is printed and no
                                // recognition request is sent; loading has already been dismissed
                                // above.
                                String imgBase64 = CommUtil.getInstance().encodeFileToBase64(file.getAbsolutePath());
                                String uid = CommUtil.getInstance().getUid();
                                int shopId = CommUtil.getInstance().getDefaultShopId();
                                presenter.recognizeBankCard(uid, shopId, imgBase64);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.dismissLoading();
                    }
                }).launch();
    }

    @Override
    public void showOcrBankInfo(YmzcOcrBankEntity ymzcOcrBankEntity) {
        if (ymzcOcrBankEntity.getData() != null) {
            bankInfo = ymzcOcrBankEntity;
            // Setting the text fires the card-number watcher, so the get-code button is
            // re-evaluated against the phone field.
            etBankNo.setText(StringUtil.formatBankCardNo(bankInfo.getData().getBank_card_number()));
        }
    }

    @Override
    public void onAddBankSuccess() {
        // The event is posted before finish so listeners can refresh their card lists while this
        // screen closes.
        EventBus.getDefault().post(new EventModel.RentCarAddBank());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy keeps presenter callbacks from reaching views that are
        // no longer live.
        presenter.detachView();
    }
}
