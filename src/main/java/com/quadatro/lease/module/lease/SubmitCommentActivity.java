/*
 * Lets the user rate an order or a store, write a remark and attach up to nine photos, then
 * submits them through SubmitCommentPresenter. initData configures the shared ImagePicker and
 * reads the goods extras from the intent. initView builds the photo grid and relies on orderId
 * already having been read. Photos arrive through a camera-and-storage permission request and
 * onActivityResult. They are held in two parallel lists whose indexes must stay aligned, because
 * preview and removal address both lists by position.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseAddCommentGoodsEntity;
import com.quadatro.lease.entity.UploadImgEntity;
import com.quadatro.lease.module.lease.adapter.PhotoAddAdapter;
import com.quadatro.lease.module.lease.presenter.SubmitCommentPresenter;
import com.quadatro.lease.module.lease.presenter.SubmitCommentView;
import com.quadatro.lease.module.user.ImagePreviewActivity;
import com.quadatro.lease.utils.ActionSheetDialogUtil;
import com.quadatro.lease.utils.CommCompressionUtils;
import com.quadatro.lease.utils.GlideImageLoader;
import com.quadatro.lease.utils.StringUtil;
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

public class SubmitCommentActivity extends BaseActivity implements SubmitCommentView {
    @BindView(R.id.et_remark)
    EditTextView etRemark;
    @BindView(R.id.rv_photo_list)
    RecyclerView rvPhotoList;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_gspe)
    TextView tvGoodsGspe;
    @BindView(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @BindView(R.id.srb)
    SimpleRatingBar srb;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private SubmitCommentPresenter presenter;
    private PhotoAddAdapter photoAdapter;
    /**
     * Cap on attached photos. The picker limit, the adapter size and the remaining-slot count in
     * onSucceed all derive from it.
     */
    private int maxPhotoCount = 9;
    /**
     * Set by onPhotoSourceSelected before the permission request, so that onSucceed, which runs
     * later, knows whether to open the gallery grid or the camera.
     */
    private boolean fromGallery;
    /**
     * Index i here and in selectedImagePaths refers to the same photo. Every add and remove must
     * touch both lists in the same order.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Absolute file paths in the same order as selectedImages. This list is what
     * ImagePreviewActivity receives.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Stays empty when there is no order_id extra. initView then picks the store hint instead of
     * the goods hint. The value goes to submitComment unchanged.
     */
    private String orderId = "";

    /**
     * AndPermission calls this when a rationale should be shown. It defers to
     * showPermissionRationale, whose dialog either resumes or cancels the pending request.
     */
    @SuppressLint("SetTextI18n")
    private RationaleListener rationaleListener = (requestCode, rationale) -> showPermissionRationale(requestCode, rationale);

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Request code 100 is the code that requestCameraPermission uses.
            if (requestCode == 100) {
                // Remaining slots. For example, 9 minus 4 already chosen leaves 5, so a gallery
                // pick cannot push the total past maxPhotoCount.
                int availableSelectCount = maxPhotoCount - selectedImages.size();
                if (fromGallery) {
                    // ImagePicker is a singleton also set up in initData. The limit is therefore
                    // reset on each launch to match the current count.
                    ImagePicker.getInstance().setMultiMode(true);
                    ImagePicker.getInstance().setSelectLimit(availableSelectCount);
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    // The gallery selection comes back to onActivityResult under code 17.
                    startActivityForResult(intent, 17);
                } else {
                    // The camera path needs mounted external storage. Otherwise a toast is shown
                    // and nothing is started.
                    String status = Environment.getExternalStorageState();
                    if (status.equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        // Unlike the gallery path, this intent carries the TAKE flag. Its result
                        // returns under code 16.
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
                // Separates a permanent denial, which only system settings can undo, from a
                // one-time refusal, and picks the toast text accordingly.
                if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                    ToastUtils.showToast("相机权限获取失败，请打开系统设置开启权限");
                } else {
                    ToastUtils.showToast("相机权限获取失败");
                }
            }
        }
    };

    @Override
    protected void initData() {
        initToolbar();
        setTitleText("发表评价");
        // These settings are applied to the process-wide ImagePicker instance, so they stay in
        // effect beyond this screen. Cropping is turned off in both free and fixed modes.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxPhotoCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // Any missing extra becomes an empty string through nullToEmpty, so the views and orderId
        // never receive null.
        if (getIntent() != null) {
            orderId = StringUtil.nullToEmpty(getIntent().getStringExtra("order_id"));
            tvGoodsName.setText(StringUtil.nullToEmpty(getIntent().getStringExtra("name")));
            Glide.with(this)
                    .load(StringUtil.nullToEmpty(getIntent().getStringExtra("img")))
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(ivGoodsImg);
            tvGoodsGspe.setText(StringUtil.nullToEmpty(getIntent().getStringExtra("msg")));
        }
    }

    @Override
    protected void initView() {
        // An empty orderId selects the store wording; any other value selects the goods wording.
        if (StringUtil.isEmpty(orderId)) {
            etRemark.setHint("您对这家门店满意吗？您的评价会帮助我们选择更好的门店哦～");
        } else {
            etRemark.setHint("您对这个商品满意吗？您的评价会帮助我们选择更好的商品哦～");
        }
        // The adapter gets this same list instance.
        photoAdapter = new PhotoAddAdapter(this, selectedImages, maxPhotoCount, R.drawable.icon_lease_add_comment_add_photo);
        rvPhotoList.setAdapter(photoAdapter);
        // Five columns with 10dp gaps. SpaceItemDecoration is given the same column count, 5.
        rvPhotoList.setLayoutManager(new GridLayoutManager(this, 5));
        rvPhotoList.addItemDecoration(new SpaceItemDecoration(5, JUtils.dip2px(10f)));
        // Position -1 is treated as the add tile, and any other position as a photo to preview.
        photoAdapter.setItemClickListener((view, position) -> onPhotoItemClick(view, position));
        photoAdapter.setOnRemoveClickListener(position -> removePhoto(position));
        // The presenter is created here and detached in onDestroy.
        presenter = new SubmitCommentPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_submit_comment_layout;
    }

    /**
     * Tapping a photo opens the preview at that index with the full path list. Its result, code
     * 25, may replace the whole selection. Tapping the add tile hides the keyboard first, then
     * offers camera or gallery.
     */
    private void onPhotoItemClick(View view, int position) {
        if (position != -1) { //预览照片
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("extras", selectedImagePaths);
            intent.putExtra("position", position);
            startActivityForResult(intent, 25);
        } else {
            hideKeyboard();
            ActionSheetDialogUtil.getInstance()
                    .show(this, new String[]{"拍照", "从手机相册选择"}, which -> onPhotoSourceSelected(which));
        }
    }

    /**
     * Both choices request the same permissions. Only fromGallery differs, and onSucceed reads it
     * once the grant arrives.
     */
    private void onPhotoSourceSelected(int which) {
        //0 拍照  1相册选择
        if (which == 0) {
            fromGallery = false;
            requestCameraPermission();
        } else {
            fromGallery = true;
            requestCameraPermission();
        }
    }

    /**
     * Removes the same index from both lists so they stay aligned, then re-sets the adapter items
     * and forces a full redraw.
     */
    private void removePhoto(int position) {
        selectedImagePaths.remove(position);
        selectedImages.remove(position);
        photoAdapter.setItems(selectedImages);
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * Camera and storage are requested together under code 100. Results go to permissionListener,
     * and any rationale goes to rationaleListener.
     */
    private void requestCameraPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * Code 100 gets the camera/storage explanation, and any other code gets the scan text. Each
     * button dismisses the dialog before calling either cancel or resume on the rationale, and
     * only that call lets the request finish.
     */
    private void showPermissionRationale(int requestCode, final Rationale rationale) {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        // Adds 50px of side padding around the dialog content.
        decorView.setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        if (requestCode == 100) {
            dialog_content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        } else {
            dialog_content.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
        }
        cancle.setText("取消");
        confirm.setText("去授权");

        cancle.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });

        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes 16 and 17 both come from ImageGridActivity. Only RESULT_CODE_ITEMS with data
            // is handled, so backing out of the picker leaves the selection untouched.
            case 16: //相册返回以及拍照返回
            case 17:
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                    handlePickerResult(data);
                }
                break;
            case 25://预览删除返回操作
                // Result 32 carries the paths that remain after deleting in the preview. Both
                // lists are rebuilt from those paths, and a null list clears them both.
                if (resultCode == 32 && data != null) {
                    ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("extras");
                    if (images != null) {
                        selectedImages.clear();
                        selectedImagePaths.clear();
                        for (String path : images) {
                            ImageItem image = new ImageItem();
                            // Rebuilt items only have uri set. That is enough here, because
                            // handlePickerResult and submit read only uri.
                            image.uri = Uri.fromFile(new File(path));
                            selectedImages.add(image);
                            selectedImagePaths.add(path);
                        }
                        photoAdapter.setItems(selectedImages);
                    } else {
                        selectedImages.clear();
                        selectedImagePaths.clear();
                        photoAdapter.setItems(selectedImages);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void handlePickerResult(Intent data) {
        // Duplicates are found by comparing URI paths with the current selection. For example,
        // picking A and C while A is already held adds only C. When the selection is empty, the
        // whole result is added without checking.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (images != null) {
            if (!selectedImages.isEmpty()) {
                for (ImageItem image : images) {
                    boolean exsits = false;
                    for (ImageItem item : selectedImages) {
                        if (item.uri.getPath().equals(image.uri.getPath())) {
                            exsits = true;
                            break;
                        }
                    }
                    if (!exsits) {
                        // The path is added before the item, so both lists grow together.
                        selectedImagePaths.add(UriUtils.uri2File(image.uri).getAbsolutePath());
                        selectedImages.add(image);
                    }
                }
            } else {
                for (ImageItem image : images) {
                    selectedImagePaths.add(UriUtils.uri2File(image.uri).getAbsolutePath());
                }
                selectedImages.addAll(images);
            }
            // The adapter is refreshed only when the picker actually returned a list.
            photoAdapter.setItems(selectedImages);
        }
    }

    @Override
    public void showAddedComment(LeaseAddCommentGoodsEntity entity) {
        // The goods row is hidden when the response has no data. Otherwise its image, name and
        // spec overwrite the values taken from the intent in initData.
        llGoodsInfo.setVisibility(entity.getData() == null ? View.GONE : View.VISIBLE);
        if (entity.getData() != null) {
            Glide.with(this)
                    .load(entity.getData().getGoods_img())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(ivGoodsImg);
            tvGoodsName.setText(StringUtil.nullToEmpty(entity.getData().getGoods_name()));
            tvGoodsGspe.setText(StringUtil.nullToEmpty(entity.getData().getSpe_str()));
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showToast("评价成功");
        finish();
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Paths for compression are resolved fresh from the item URIs. The review is only
                // submitted from the success callback, so a compression error sends nothing; it
                // shows a toast.
                if (selectedImages.size() > 0) {
                    ArrayList<String> pathList = new ArrayList<>();
                    for (ImageItem imageItem : selectedImages) {
                        // Paths are rebuilt from each URI rather than read from
                        // selectedImagePaths. When the two lists are kept aligned, they name the
                        // same files.
                        pathList.add(UriUtils.uri2File(imageItem.uri).getAbsolutePath());
                    }
                    CommCompressionUtils.compress(this, pathList, new CommCompressionUtils.OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String filePath) {
                            // Sends the bar's rating, the remark text, the compressed file path
                            // and orderId under the action comment_add_save.
                            presenter.submitComment("comment_add_save", srb.getRating(),
                                    etRemark.getText().toString(), filePath, orderId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast("图片压缩失败，请重试");
                        }
                    });
                } else {
                    // With no photos, the review is submitted at once with an empty file path.
                    presenter.submitComment("comment_add_save", srb.getRating(),
                            etRemark.getText().toString(), "", orderId);
                }
                break;
        }
    }


    /**
     * Filled by showUploadedImage from the upload response; read by getImageIdsString.
     */
    private List<String> uploadedImageIds = new ArrayList();
    /**
     * Reused on every getImageIdsString call instead of creating a new builder.
     */
    private StringBuilder imageIdsBuilder = new StringBuilder();

    @Override
    public void showUploadedImage(UploadImgEntity uploadImgEntity) {
        // Old ids are cleared first, so a null or empty data list leaves no ids at all.
        uploadedImageIds.clear();
        List<UploadImgEntity.DataBean> data = uploadImgEntity.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        for (UploadImgEntity.DataBean imgEntity : data) {
            uploadedImageIds.add(imgEntity.getId());
        }
    }

    /**
     * Joins uploadedImageIds with commas. For example, [3, 7, 9] gives "3,7,9", and an empty list
     * gives "". The shared builder is emptied first, so repeated calls do not accumulate text.
     */
    public String getImageIdsString() {
        if (imageIdsBuilder != null && imageIdsBuilder.length() > 0) {
            imageIdsBuilder.delete(0, imageIdsBuilder.length());
        }
        if (imageIdsBuilder == null) {
            return "";
        }
        boolean isFirst = true;
        if (uploadedImageIds == null || uploadedImageIds.isEmpty()) {
            return imageIdsBuilder.toString();
        }
        for (String id : uploadedImageIds) {
            if (isFirst) {
                imageIdsBuilder.append(id);
                isFirst = false;
            } else {
                imageIdsBuilder.append(",").append(id);
            }
        }
        return imageIdsBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on presenter having been created in initView; calling detachView on null here
        // would throw.
        presenter.detachView();
    }
}
