/*
 * Keeps the user data from the launching Intent and asks AndPermission for camera, storage and
 * microphone access, under request code 100, when the start button is pressed. If the user has
 * refused before, a confirm dialog lets them cancel or resume the request. Once access is granted,
 * FaceRecActivity opens with the same name, id, isFrom and isFromUserClick extras. A refusal only
 * shows a toast. initData registers the activity with addActivity, and onDestroy removes it by
 * class.
 */
package com.quadatro.lease.module.comm;

import android.content.Intent;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class FaceReadyActivity extends BaseActivity {

    private String userName;
    private String userId;
    private String isFrom = "";
    private boolean isFromUserClick = false;

    @Override
    protected int getLayoutId() {
        initTitleBar();
        return R.layout.face_ready_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        addActivity(this);
        setTitleText("人脸识别");
        userName = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("id");
        // getStringExtra returns null when isFrom is absent, which replaces the empty-string
        // default, and that null is forwarded as is.
        isFrom = getIntent().getStringExtra("isFrom");
        isFromUserClick = getIntent().getBooleanExtra("isFromUserClick", false);

    }

    @OnClick(R.id.face_ready_start_btu)
    public void onViewClicked() {
        requestPermissions();
    }

    //申请相机/图库、存储、麦克风权限
    private void requestPermissions() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE, Permission.MICROPHONE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * AndPermission runs this when it decides the user should see why access is needed before
     * being asked again.
     */
    RationaleListener rationaleListener = (requestCode, rationale) -> showRationaleDialog(requestCode, rationale);

    //弹出权限使用说明dialog
    private void showRationaleDialog(int requestCode, final Rationale rationale) {
        // Cancel abandons the pending request; confirm resumes it so the system prompt can appear.
        ConfirmDialogUtil.show(this, "提示", "您已拒绝过相机/图库、SD卡/麦克风权限，没有相机、SD卡、麦克风权限无法使用人脸识别功能", "取消", "去授权",
                new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onCancel() {
                        rationale.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        rationale.resume();
                    }
                }, "showTipDialog");
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // Only request code 100 is handled, matching requestPermissions; any other code does
            // nothing.
            switch (requestCode) {
                case 100:
                    Intent intent = new Intent(context, FaceRecActivity.class);
                    intent.putExtra("name", userName);
                    intent.putExtra("id", userId);
                    intent.putExtra("isFrom", isFrom);
                    intent.putExtra("isFromUserClick", isFromUserClick);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 用户否勾选了不再提醒并且拒绝权限，下次申请的时候不再允许弹出对话框申请
            switch (requestCode) {
                case 100:
                    // Chooses the toast: the settings hint appears only when some denied
                    // permission can no longer be requested by dialog.
                    if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                        ToastUtils.showToast("相机/图库、存储、麦克风权限获取失败，请打开系统设置开启权限");
                    } else {
                        ToastUtils.showToast("相机/图库、存储、麦克风权限获取失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Paired with addActivity in initData, but it removes by class rather than by instance.
        removeActivity(FaceReadyActivity.class);
        super.onDestroy();
    }
}
