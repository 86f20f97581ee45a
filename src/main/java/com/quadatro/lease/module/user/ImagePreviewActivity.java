/*
 * Shows a swipeable preview of image paths passed in the intent and lets the user delete the image
 * on screen. A toolbar delete button opens a confirm dialog. Confirming removes the path and
 * refreshes the pager and counter; when the list becomes empty, it returns the list with result
 * code 32 and finishes. Leaving by back key or toolbar arrow also returns the remaining paths with
 * code 32, unless the list is empty. selectedIndex, updated by onPageSelected, names the page that
 * a delete acts on.
 */
package com.quadatro.lease.module.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.user.adapter.PreviewViewAdapter;
import com.quadatro.lease.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * function 大图预览
 */
public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.image_preview_viewPager)
    HackyViewPager imagePreviewViewPager;
    private PreviewViewAdapter adapter;
    /**
     * 选中的index
     */
    private int selectedIndex;
    /**
     * 路径集合
     */
    private ArrayList<String> imagePaths;
    /**
     * 当前选中的位置
     */
    private int currentPosition;

    private final int placeholderCode = 17;

    @Override
    protected void initData() {
        showBackButton();
        // The paths arrive as a serializable list under "extras", and the same key carries the
        // edited list back.
        imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("extras");
        currentPosition = getIntent().getIntExtra("position", -1);
        // Only page 0 is titled here; any other start page gets its title from onPageSelected when
        // setCurrentItem in initView moves the pager.
        if (currentPosition == 0) {
            setToolbarTitle((currentPosition + 1) + "/" + imagePaths.size());
        }
        //浏览界面支持删除时
        setRightButton(true, "", R.drawable.delete);
        setRightButtonListener(view -> onDeleteClick(view));

    }

    private void onDeleteClick(View view) {
        showDeleteDialog();
    }

    @Override
    protected void initView() {
        imagePreviewViewPager.addOnPageChangeListener(this);
        adapter = new PreviewViewAdapter(ImagePreviewActivity.this);
        adapter.setUrls(imagePaths);
        imagePreviewViewPager.setAdapter(adapter);
        imagePreviewViewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_layout;
    }


    private void showDeleteDialog() {
        Dialog mDialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        // The inflated view has no parent, so its layout params are supplied here: full width, and
        // height fitted to the content.
        mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        // Padding of 50 pixels on each side keeps the dialog off the screen edges.
        window.getDecorView().setPadding(50, 0, 50, 0);
        mDialog.show();
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogContent = view.findViewById(R.id.dialog_content);
        TextView tvLeft = view.findViewById(R.id.cancle);
        TextView tvRight = view.findViewById(R.id.confirm);

        dialogTitle.setText("");
        dialogContent.setText("确定要删除这张照片吗");
        dialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvLeft.setText("");
        tvRight.setText("");
        tvLeft.setOnClickListener(v -> dismissDialog(mDialog, v));
        tvRight.setOnClickListener(v -> confirmDelete(mDialog, v));
    }

    private static void dismissDialog(Dialog mDialog, View v) {
        mDialog.dismiss();
    }

    private void confirmDelete(Dialog mDialog, View v) {
        mDialog.dismiss();
        // The path is removed by value, so with duplicate paths the first equal one goes: for a,
        // b, a with selectedIndex 2, index 0 is removed.
        imagePaths.remove(imagePaths.get(selectedIndex));
        if (imagePaths.isEmpty()) {
            //浏览界面支持删除时
            //这里的返回值只需要传递 选择器相册信息集合
            Intent intent = getIntent();
            intent.putExtra("extras", imagePaths);
            setResult(32, intent);
            finish();
        } else {
            // With 3 paths and selectedIndex 1, a delete leaves 2 paths and the title becomes 2/2.
            setToolbarTitle((selectedIndex + 1) + "/" + imagePaths.size());
            adapter.setUrls(imagePaths);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //浏览界面支持删除时
            //这里的返回值只需要传递 选择器相册信息集合
            if (!imagePaths.isEmpty()) {
                Intent intent = getIntent();
                intent.putExtra("extras", imagePaths);
                setResult(32, intent);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        //浏览界面支持删除时
        //这里的返回值只需要传递 选择器相册信息集合
        if (!imagePaths.isEmpty()) {
            Intent intent = getIntent();
            intent.putExtra("extras", imagePaths);
            setResult(32, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // selectedIndex must track the page on screen, because confirmDelete removes the path at
        // this index.
        selectedIndex = position;
        setToolbarTitle((selectedIndex + 1) + "/" + imagePaths.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
