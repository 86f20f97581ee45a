/*
 * Scans a QR code and returns the decoded text to the caller. A zxing CaptureFragment with a
 * custom layout fills the container and reports to analyzeCallback. The same callback handles an
 * image picked from the gallery after the storage permission is granted. On success it sets
 * RESULT_OK with the text and finishes, and on failure it finishes without a result. A flash
 * toggle keeps flashOn in step with the light state set through CodeUtils.
 */
package com.quadatro.lease.module.comm;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.UriUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.comm.presenter.CapturePresenter;
import com.quadatro.lease.module.comm.presenter.CaptureView;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.GlideImageLoader;
import com.quadatro.lease.utils.ToastUtils;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends BaseActivity implements CaptureView {
    /**
     * Created in initData, and in this class it is only detached in onDestroy.
     */
    private CapturePresenter presenter;
    @BindView(R.id.light_btn)
    ImageView lightBtn;
    @BindView(R.id.light_title)
    TextView lightTitle;

    /**
     * Starts false and flips only when the device reports a camera flash.
     */
    private boolean flashOn = false; //闪光模式

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(titleBarView).statusBarColor(R.color.transparent).init();
        setTitleText("扫一扫");
        // The toolbar navigation icon is removed, and the ib_back button handles going back
        // instead.
        getToolbar().setNavigationIcon(null);

        // 初始化图片选择
        initImagePicker();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.capture_layout;
    }

    @Override
    protected void initData() {
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_qr_code);
        // The callback is attached before the fragment is committed, so results from the first
        // scan reach it.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        presenter = new CapturePresenter(this, this);
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            //给活动提供返回值
            Intent resultIntent = new Intent();
            // The decoded text is returned to the caller under the "result" key.
            resultIntent.putExtra("result", result);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            ToastUtils.showToast("scan failed");
            finish();
        }
    };

    @OnClick({R.id.ib_back, R.id.ib_photo, R.id.light_layout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            onBackPressed();
        } else if (id == R.id.ib_photo) {
            // 打开相册
            openAlbum();
        } else if (id == R.id.light_layout) {
            // Without a flash feature a toast is shown and flashOn is left unchanged.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Toast.makeText(this, "您的手机不支持闪光灯!", Toast.LENGTH_LONG).show();
                return;
            }
            if (!this.flashOn) {
                // The icon and label show what the next tap does: while on, the label reads
                // "关闭照明".
                lightBtn.setImageResource(R.drawable.qr_icon_light_on);
                lightTitle.setText("关闭照明");
                //打开闪光灯
                CodeUtils.isLightEnable(true);
                flashOn = true;
            } else {
                lightBtn.setImageResource(R.drawable.qr_icon_light_off);
                lightTitle.setText("开启照明");
                //关闭闪光灯
                CodeUtils.isLightEnable(false);
                flashOn = false;
            }
        }
    }

    /**
     * 图片选择器
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings also apply to any other screen
        // using it until it is reconfigured.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // 100 is only the permission request code. The picker is then started with 17, which
        // onActivityResult handles.
        AndPermission.with(this).requestCode(100).permission(Permission.STORAGE)
                .rationale((requestCode, rationale) -> showStoragePermissionRationale(requestCode, rationale))
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        // Overrides the setMultiMode(false) set in initImagePicker just before the picker
                        // opens.
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        // 17 must match a case in onActivityResult, or the chosen image is
                        // ignored.
                        startActivityForResult(intent, 17);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtils.showToast("获取相册权限失败，请打开系统设置开启权限");
                    }
                })
                .start();
    }

    /**
     * Cancel aborts the pending permission request and confirm resumes it, which shows the system
     * prompt.
     */
    private void showStoragePermissionRationale(int requestCode, Rationale rationale) {
        ConfirmDialogUtil.show(this, "提示", "我们需要您的相册限进行二维码扫描", "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
            @Override
            public void onCancel() {
                rationale.cancel();
            }

            @Override
            public void onConfirm() {
                rationale.resume();
            }
        }, "showStorageDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes 16 and 17 take the same path, and only 17 is started in this class.
            case 16:
            case 17:
                // Only the picker's RESULT_CODE_ITEMS with data counts, so backing out of the
                // picker does nothing.
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images.size() > 0) {
                        // Only the first image is decoded. Success or failure goes through
                        // analyzeCallback, so both end by finishing the activity.
                        CodeUtils.analyzeBitmap(UriUtils.uri2File(images.get(0).uri).getAbsolutePath(), analyzeCallback);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

}
