/*
 * Shows a swipeable full-size preview of images whose paths come from the launching intent,
 * starting at a given index, with a page counter such as "n/total" in the toolbar. initData reads
 * the paths and the start index, and initView hands them to NormalPreviewViewAdapter.
 * onPageSelected keeps the counter current. Going back, by key or by toolbar arrow, closes the
 * screen with the back_enter and back_exit animations.
 */
package com.quadatro.lease.module.user;

import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.user.adapter.NormalPreviewViewAdapter;
import com.quadatro.lease.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * function 大图预览
 */
public class ImageNormalPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.image_preview_viewPager)
    HackyViewPager imagePreviewViewPager;
    /**
     * 路径集合
     */
    private ArrayList<String> imagePaths;
    /**
     * 当前选中的位置
     */
    private int currentPosition;

    @Override
    protected void initData() {
        showBackButton();
        imagePaths = getIntent().getStringArrayListExtra("extras");
        currentPosition = getIntent().getIntExtra("position", -1);
        // Only position 0 is titled here, because setCurrentItem in initView leaves the pager on
        // page 0 and no page change fires. Any other start moves the page, and onPageSelected
        // writes the title. For 5 paths opened at 0, the title is 1/5.
        if (currentPosition == 0) {
            setToolbarTitle((currentPosition + 1) + "/" + imagePaths.size());
        }
    }


    @Override
    protected void initView() {
        imagePreviewViewPager.addOnPageChangeListener(this);
        NormalPreviewViewAdapter adapter = new NormalPreviewViewAdapter(ImageNormalPreviewActivity.this);
        adapter.setUrls(imagePaths);
        imagePreviewViewPager.setAdapter(adapter);
        imagePreviewViewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_layout;
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            //设置退出动画
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                return true;
        }
        // Keys other than back return false without reaching the superclass.
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so page index 2 of 5 paths shows 3/5.
        setToolbarTitle((position + 1) + "/" + imagePaths.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
