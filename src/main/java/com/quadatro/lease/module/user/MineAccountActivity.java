/*
 * Shows the signed-in user's profile (avatar, nickname, phone, real-name status and
 * emergency-contact status) and lets the user change the avatar and nickname. initView sets up the
 * shared ImagePicker singleton for single-image circular cropping, and initData fills in the
 * cached phone number, wires nickname submission and creates the presenter. Changing the avatar
 * runs through a camera-permission check, the picker started with request code 17, compression in
 * onActivityResult and presenter.uploadAvatar, and ends in showAvatar. showAccountInfo stores the
 * is_urgent value in urgentFlag, which onClick later reads to choose where the contact row leads.
 */
package com.quadatro.lease.module.user;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.MyInfoEntity;
import com.quadatro.lease.module.lease.RealNameCertificationResultActivity;
import com.quadatro.lease.module.user.presenter.MineAccountPresenter;
import com.quadatro.lease.module.user.presenter.MineAccountView;
import com.quadatro.lease.utils.CommCompressionUtils;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.GlideImageLoader;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.jude.utils.JUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineAccountActivity extends BaseActivity implements MineAccountView {

    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.et_name) EditTextView etName;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_auth) TextView tvAuth;
    @BindView(R.id.tv_line_user) TextView tvLineUser;
    private MineAccountPresenter presenter;
    /**
     * 图片存放目录
     */
    private File imageFile;
    /**
     * Stays 0 until showAccountInfo copies is_urgent from the server data. Only a value of 1 opens
     * EmergencyContactActivity; any other value opens RealNameCertificationResultActivity with
     * isShowAddContact set.
     */
    private int urgentFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_account_layout;
    }

    @Override
    protected void initView() {
        initToolbar();
        setTitleText("个人资料");
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.SQUARE);
        imagePicker.setCrop(true);
        // Width and height both come from the screen width, so the crop box is square. For
        // example, a 1080 px wide screen gives 648 × 648.
        imagePicker.setFocusWidth((int) (0.6 * JUtils.getScreenWidth()));
        imagePicker.setFocusHeight((int) (0.6 * JUtils.getScreenWidth()));
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//设置圆行剪切
    }

    @Override
    protected void initData() {
        String phone = MyApplication.userPrefs.getString("mobile", "");
        tvPhone.setText(phone);

        //提交用户名
        etName.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Because && binds tighter than ||, this reads as "Done action, or a non-null Enter
            // key event". The null check matters because IME actions can arrive without a
            // KeyEvent.
            if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (StringUtil.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.showToast("请输入昵称");
                    // Returning true consumes the action even when the name is empty, so nothing
                    // is sent and the field keeps its text.
                    return true;
                }
                // The trimmed text, with any embedded newlines removed, is sent under the field
                // key "username". showUsername then clears focus and stores the name.
                presenter.updateAccount("username", etName.getText().toString().trim().replaceAll("\n",""));
                return true;
            }
            return false;
        });

        // The editor listener above only uses presenter when the user submits, which cannot happen
        // before this synchronous setup finishes.
        presenter = new MineAccountPresenter(this, this);
        presenter.updateAccount("","");
    }

    @OnClick({R.id.ll_avatar, R.id.ll_auth, R.id.ll_unRegister, R.id.iv_avatar, R.id.ll_link_user})
    public void onClick(View view) {
        switch (view.getId()) {
            //选择头像
            case R.id.ll_avatar:
            case R.id.iv_avatar:
                // If the permission was denied before, the rationale dialog lets the user retry.
                // Once it is granted, the picker opens with request code 17, which
                // onActivityResult matches to start the upload.
                AndPermission.with(this)
                        .permission(Permission.CAMERA)
                        .rationale((requestCode, rationale) -> {
                            showPermissionRationale(requestCode, rationale);
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                Intent intentPhoto = new Intent(context, ImageGridActivity.class);
                                startActivityForResult(intentPhoto, 17);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                ToastUtils.showToast("相机/图库、存储权限获取失败，请打开系统设置开启权限");
                            }
                        })
                        .start();
                break;
            //实名认证
            case R.id.ll_auth:
                startActivity(new Intent(MineAccountActivity.this, RealInfoActivity.class));
                break;
            //紧急联系人
            case R.id.ll_link_user:
                if (urgentFlag == 1) {
                    startActivity(new Intent(this, EmergencyContactActivity.class));
                } else {
                    startActivity(new Intent(this, RealNameCertificationResultActivity.class)
                            .putExtra("isShowAddContact", true));
                }
                break;
            case R.id.ll_unRegister:
                startActivity(new Intent(MineAccountActivity.this, UnRegisterActivity.class));
                break;
        }
    }

    /**
     * Confirming resumes the pending permission request and cancelling stops it. The dialog is
     * shown under the tag "showPermissionDialog".
     */
    private void showPermissionRationale(int requestCode, final Rationale rationale) {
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
    public void showAccountInfo(MyInfoEntity myInfoEntity) {
        // When data is null, no view is updated and urgentFlag keeps its previous value.
        if (myInfoEntity.getData() != null) {
            Glide.with(this)
                    .load(myInfoEntity.getData().getAvatar())
                    .placeholder(R.drawable.icon_avatr_def)
                    .error(R.drawable.icon_avatr_def)
                    .into(ivAvatar);

            urgentFlag = myInfoEntity.getData().getIs_urgent();

            etName.setText(StringUtil.nullToEmpty(myInfoEntity.getData().getUsername()));
            tvPhone.setText(StringUtil.nullToEmpty(myInfoEntity.getData().getMobile()));
            // Only a value of exactly 1 counts as authenticated here and as added on the next
            // line. Every other value, including 0, shows the negative label.
            tvAuth.setText(myInfoEntity.getData().getIs_auth() == 1 ? "已认证" : "未认证");
            tvLineUser.setText(myInfoEntity.getData().getIs_urgent() == 1 ? "已添加" : "未添加");
        }
    }

    @Override
    public void showAvatar(String avatarUrl) {
        Glide.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.icon_avatr_def)
                .error(R.drawable.icon_avatr_def)
                .into(ivAvatar);
        // Posting LeaseIndexRefresh lets EventBus subscribers elsewhere reload after the avatar
        // changes. showUsername posts the same event.
        EventBus.getDefault().post(new EventModel.LeaseIndexRefresh());
    }

    @Override
    public void showUsername(String username) {
        etName.clearFocus();
        // Saves the confirmed name, with null turned into an empty string, in the app's own
        // storage.
        CommUtil.getInstance().saveAppString("username", StringUtil.nullToEmpty(username));
        EventBus.getDefault().post(new EventModel.LeaseIndexRefresh());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17: 选择头像的请求码，1004: 图片选择器返回的结果码
        if (requestCode == 17 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //获取裁剪照片的路径并上传到服务器
            if (data != null) {
                // The picker returns its selection under "extra_result_items". Multi mode is off,
                // so only the first item is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                Uri picUri = images.get(0).uri;
                // Converts the content Uri into a real file path, because the compressor takes a
                // path rather than a Uri.
                String picPath = UriUtils.uri2File(picUri).getAbsolutePath();
                // Picks the target directory by crop mode and creates it, together with any
                // missing parents, if it does not exist yet.
                if (ImagePicker.getInstance().isFreeCrop) {
                    imageFile = new File(CommUtil.getInstance().getCropPicDir());
                } else {
                    imageFile = CommUtil.getInstance().getCacheFile(getApplicationContext(), "image");
                }
                if (!imageFile.exists()) {
                    imageFile.mkdirs();
                }
                //压缩图片
                CommCompressionUtils.compress(this, picPath, new CommCompressionUtils.OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String filePath) {
                        presenter.uploadAvatar(filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("图片压缩失败");
                    }
                });

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has created the presenter. Detaching
        // stops later presenter callbacks from updating views that no longer exist.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
