/*
 * setAdapter rebuilds one ImageView per address, capped at nine, and hands each one to the shared
 * static loader. onMeasure gives every child the same square cell derived from the width, and
 * onLayout places the children row by row, three across. The loader is static and is only used
 * while views are being added, so setImageLoader has to run before any grid is filled, or those
 * images are never loaded.
 */
package com.quadatro.lease.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片：最多 9 张，每行 3 张的正方形格子，点击某张回调 OnImageItemClickListener。
 * 图片由 setImageLoader 设置的全局加载器加载。
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    /**
     * Shared by every instance; while it is null, views are still added but nothing loads into
     * them.
     */
    private static ImageLoader imageLoader;
    private final int spacing;
    private OnImageItemClickListener imageItemClickListener;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(Context context, NineGridView nineGridView, int index, List<String> imageInfo);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, used both between columns and between rows.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setImageItemClickListener(OnImageItemClickListener listener) {
        imageItemClickListener = listener;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        // Old children are cleared first, so calling again with a new adapter replaces the images
        // rather than appending to them.
        removeAllViews();
        List<String> images = adapter.getImageInfo();
        for (int i = 0; i < Math.min(images.size(), MAX_COUNT); i++) {
            // Copied into a final local for the click lambda. The lambda passes the whole list,
            // including any items past the ninth, not only the ones shown.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (imageItemClickListener != null) {
                    imageItemClickListener.onImageItemClick(getContext(), this, index, images);
                }
            });
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, images.get(i));
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width left for three cells after padding and two gaps: 340 px wide with no padding and 8
        // px spacing gives (340 - 16) / 3 = 108 px per square cell.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        // Ceiling division: 4 images give (4 + 2) / 3 = 2 rows, and 9 images give 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // No images means zero height, so an empty grid takes no space. Otherwise, 2 rows of 108
        // px with one 8 px gap come to 224 px, plus padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The column comes from i % 3 and the row from i / 3, each step being one cell plus
            // spacing; image 4 lands in column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (child.getMeasuredWidth() + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
