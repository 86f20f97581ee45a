/*
 * Collects a complaint against a shop: the shop name comes from the launching intent, the user
 * types content and a remark, and can attach up to maxPhotos images from the camera or the album
 * through ImagePicker. The grid adapter shows selectedImages, while imagePaths holds the matching
 * absolute file paths in the same order; the paths are what the preview screen receives and
 * returns. Choosing a photo source sets useAlbum and requests camera and storage permission under
 * code 100, and the permission callback then opens the picker, whose results come back through
 * onActivityResult. Submitting compresses any chosen images and hands the text plus the
 * compressor's result to ComplaintsPresenter, which reports success through onComplaintSubmitted.
 */
package com.quadatro.lease.module.lease;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.UriUtils;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.UploadImgEntity;
import com.quadatro.lease.module.lease.adapter.PhotoAddAdapter;
import com.quadatro.lease.module.lease.presenter.ComplaintsPresenter;
import com.quadatro.lease.module.lease.presenter.ComplaintsView;
import com.quadatro.lease.module.user.ImagePreviewActivity;
import com.quadatro.lease.utils.ActionSheetDialogUtil;
import com.quadatro.lease.utils.CommCompressionUtils;
import com.quadatro.lease.utils.GlideImageLoader;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;
import com.quadatro.lease.widget.SpaceItemDecoration;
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
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComplaintsActivity extends BaseActivity implements ComplaintsView {

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.et_content)
    EditTextView etContent;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.et_remark)
    EditTextView etRemark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Upper bound on attached photos, shared by the adapter and the picker; the album branch
     * subtracts the current count from it.
     */
    private int maxPhotos = 9;
    private PhotoAddAdapter photoAdapter;
    /**
     * Photos shown in the grid, kept index-aligned with imagePaths: every add, remove or rebuild
     * changes both lists at the same position, and removePhoto depends on this.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Absolute file paths for selectedImages in the same order; this list is what the preview
     * screen gets.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    @SuppressLint("SetTextI18n")
    private boolean useAlbum;

    /**
     * Called by AndPermission when the request needs explaining; it shows the custom dialog that
     * lets the user resume or cancel the request.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> showPermissionRationale(requestCode, rationale);
    private PermissionListener permissionListener;
    /**
     * Filled from an upload response by showUploadResult and read by joinPhotoIds.
     */
    private List<String> photoIds = new ArrayList<>();
    private ComplaintsPresenter presenter;
    /**
     * Buffer reused by joinPhotoIds, which empties it on each call.
     */
    private StringBuilder idBuilder = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_complaints_layout;
    }

    @Override
    protected void initData() {
        // Reacts only to request code 100, the code requestCameraPermission uses; other codes are
        // ignored.
        permissionListener = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (requestCode == 100) {
                    // Slots still free; for example, 9 minus 3 already selected lets the album
                    // pick 6 more.
                    int newMaxPhotos = maxPhotos - selectedImages.size();
                    // useAlbum is true after the second action-sheet entry. Only that branch
                    // applies the remaining-slot limit.
                    if (useAlbum) {
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setSelectLimit(newMaxPhotos);
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        startActivityForResult(intent, 17);
                    } else {
                        // Capture needs mounted external storage; otherwise a toast is shown and
                        // no picker opens.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(context, ImageGridActivity.class);
                            // Passes the TAKE flag to ImageGridActivity; its result is handled
                            // under request 16 together with album picks under 17.
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, 16);
                        } else {
                            ToastUtils.showToast("SD卡不存在");
                        }
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == 100) {
                    // Permissions denied for good can only be granted again in system settings, so
                    // that case gets its own message.
                    if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                        ToastUtils.showToast("相机权限获取失败，请打开系统设置开启权限");
                    } else {
                        ToastUtils.showToast("相机权限获取失败");
                    }
                }
            }
        };

        setTitleText("投诉");
        showBackButton();
        // These global picker settings include a limit of maxPhotos. The album branch above
        // overrides that limit with the remaining slots.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxPhotos);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        if(getIntent() != null) {
            tvShopName.setText(getIntent().getStringExtra("shop_name"));
        }
    }

    @Override
    protected void initView() {
        // The adapter gets selectedImages and maxPhotos; later changes reach it through setItems
        // or notifyDataSetChanged.
        photoAdapter = new PhotoAddAdapter(this, selectedImages, maxPhotos);
        rvPhoto.setAdapter(photoAdapter);
        // Five columns, with SpaceItemDecoration given the same count and 10dp spacing.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        rvPhoto.setLayoutManager(manager);
        rvPhoto.addItemDecoration(new SpaceItemDecoration(5, JUtils.dip2px(10)));
        photoAdapter.setItemClickListener((view, position) -> onPhotoClicked(view, position));
        photoAdapter.setOnRemoveClickListener(position -> removePhoto(position));

        // Created here and detached in onDestroy; every submit path calls into it.
        presenter = new ComplaintsPresenter(this, this);
    }

    /**
     * Position -1 is treated as a request to add photos and opens the source chooser; any other
     * position opens the preview at that index with all paths, and its result returns under
     * request code 25.
     */
    private void onPhotoClicked(View view, int position) {
        if (position != -1) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("extras", imagePaths);
            intent.putExtra("position", position);
            startActivityForResult(intent, 25);
        } else {
            hideKeyboard();
            // Index 0 is the camera and 1 the album, as mapped in onPhotoSourceChosen.
            ActionSheetDialogUtil.getInstance().show(this, new String[]{"拍照", "从手机相册选择"}, which -> onPhotoSourceChosen(which));
        }
    }

    private void onPhotoSourceChosen(int choice) {
        // Both choices request the same permissions. They differ only in the useAlbum flag read
        // later by the permission callback.
        if (choice == 0) {
            useAlbum = false;
            requestCameraPermission();
        } else {
            useAlbum = true;
            requestCameraPermission();
        }
    }

    /**
     * Removes the same index from both lists so they stay aligned, then refreshes the adapter; the
     * position must be valid in both lists.
     */
    private void removePhoto(int position) {
        imagePaths.remove(position);
        selectedImages.remove(position);
        photoAdapter.setItems(selectedImages);
        photoAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // With no photos the complaint is sent at once with an empty image argument;
                // otherwise images are compressed first and the submit happens in the compression
                // callback.
                if(selectedImages.size() > 0) {
                    ArrayList<String> images = new ArrayList<>();
                    for(ImageItem item : selectedImages) {
                        // Each picked uri is turned into a file path, because the compressor takes
                        // paths.
                        images.add(UriUtils.uri2File(item.uri).getAbsolutePath());
                    }

                    CommCompressionUtils.compress(this, images, new CommCompressionUtils.OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            // Both fields are read when compression finishes rather than when the
                            // button was pressed, so text edited in the meantime is included.
                            presenter.submitComplaint("tousu", etContent.getText().toString(),
                                    etRemark.getText().toString(), result);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // After a compression failure nothing is submitted; the user has to
                            // press submit again.
                            ToastUtils.showToast("图片压缩失败");
                        }
                    });
                } else {
                    presenter.submitComplaint("tousu", etContent.getText().toString(),
                            etRemark.getText().toString(), "");
                }

                break;
            default:
                break;
        }
    }

    private void requestCameraPermission() {
        // Both photo sources use this single request; code 100 ties the rationale text and the
        // callbacks to it.
        AndPermission.with(this).requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    @SuppressLint("SetTextI18n")
    private void showPermissionRationale(int requestCode, Rationale rationale) {
        // The dialog is shown first and its texts are filled in afterwards from the inflated
        // content view.
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();

        TextView titleTv = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView contentTv = (TextView) contentView.findViewById(R.id.dialog_content);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancle);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.confirm);

        titleTv.setText("友情提示");
        // This screen requests only code 100; the other text covers any other code.
        if (requestCode == 100) {
            contentTv.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        } else {
            contentTv.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
        }
        cancelTv.setText("取消");
        confirmTv.setText("去授权");

        // Cancel closes the dialog and abandons the pending permission request.
        cancelTv.setOnClickListener((v) -> {
            dialog.dismiss();
            rationale.cancel();
        });
        // Confirm closes the dialog and resumes the request so the system prompt can appear.
        confirmTv.setOnClickListener((v) -> {
            dialog.dismiss();
            rationale.resume();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 25) { //照片预览
            // Result code 32 from the preview carries the updated path list; both lists are
            // rebuilt from it, replacing the earlier ImageItems with items that hold only a file
            // uri. A null list clears every photo.
            if (resultCode == 32 && data != null) {
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("extras");
                if(list != null) {
                    selectedImages.clear();
                    imagePaths.clear();
                    for (String path : list) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.uri = Uri.fromFile(new File(path));
                        selectedImages.add(imageItem);
                        imagePaths.add(path);
                    }
                    photoAdapter.setItems(selectedImages);
                } else {
                    selectedImages.clear();
                    imagePaths.clear();
                    photoAdapter.setItems(selectedImages);
                }
            }
            // Preview results stop here so they never reach the picker switch below.
            return;
        }

        switch (requestCode) {
            case 16: //拍照
            case 17: //相册
                // Only RESULT_CODE_ITEMS adds photos; cancelled or other results change nothing.
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null) {
                        addPickedImages(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void addPickedImages(Intent data) {
        // The picker returns its chosen items in the extra_result_items extra.
        ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (imageItems != null) {
            // An incoming item is skipped when its uri path matches one already selected; for
            // example, with /a.jpg selected, picking /a.jpg and /b.jpg adds only /b.jpg.
            if (!selectedImages.isEmpty()) {
                for (ImageItem item : imageItems) {
                    boolean duplicate = false;
                    for (ImageItem selectedItem : selectedImages) {
                        if (selectedItem.uri.getPath().equals(item.uri.getPath())) {
                            duplicate = true;
                            break;
                        }
                    }
                    if(!duplicate) {
                        imagePaths.add(UriUtils.uri2File(item.uri).getAbsolutePath());
                        selectedImages.add(item);
                    }
                }
            } else {
                // With nothing selected yet, the whole batch is added without comparison.
                for(ImageItem item : imageItems) {
                    imagePaths.add(UriUtils.uri2File(item.uri).getAbsolutePath());
                }
                selectedImages.addAll(imageItems);
            }

            // The adapter is refreshed once, after all additions.
            photoAdapter.setItems(selectedImages);
        }
    }

    @Override
    public void onComplaintSubmitted() {
        ToastUtils.showToast("投诉成功");
        finish();
    }

    @Override
    public void showUploadResult(UploadImgEntity uploadImgEntity) {
        // Ids from an earlier upload are dropped first, so photoIds reflects only the latest
        // response; null or empty data leaves it empty.
        photoIds.clear();
        List<UploadImgEntity.DataBean> data = uploadImgEntity.getData();
        if(data != null && !data.isEmpty()) {
            for(UploadImgEntity.DataBean dataBean : data) {
                photoIds.add(dataBean.getId());
            }
        }
    }

    /**
     * Joins photoIds with commas, e.g. ids 7 and 9 give "7,9"; with no ids the result is an empty
     * string.
     */
    public String joinPhotoIds() {
        if(idBuilder != null && idBuilder.length() > 0) {
            idBuilder.delete(0, idBuilder.length());
        }

        if(idBuilder == null) {
            return "";
        }

        if (photoIds != null && !photoIds.isEmpty()) {
            boolean isFirst = true;
            for (String imgId : photoIds) {
                if (isFirst) {
                    idBuilder.append(imgId);
                    isFirst = false;
                } else {
                    idBuilder.append(",").append(imgId);
                }
            }
        }

        return idBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view when the screen is destroyed.
        presenter.detachView();
    }
}
