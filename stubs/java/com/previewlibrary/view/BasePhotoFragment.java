// Stand-in for previewlibrary's BasePhotoFragment (not served by the registry): only the members this app calls.
package com.previewlibrary.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.previewlibrary.wight.SmoothImageView;

import java.util.Locale;

/**
 * One preview page. The subclass's layout must hold a SmoothImageView (and may hold a
 * ProgressBar); the page's bean, under the "key_item" argument, is loaded into it through the
 * app's ZoomMediaLoader, showing the progress bar until it is done.
 */
public class BasePhotoFragment extends Fragment {
    public static final String KEY_ITEM = "key_item";

    protected SmoothImageView imageView;
    protected View loading;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = find(view, SmoothImageView.class);
        loading = find(view, ProgressBar.class);
        IThumbViewInfo info = getBeanViewInfo();
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (imageView == null || info == null || loader == null) {
            return;
        }
        showLoading(true);
        MySimpleTarget target = new MySimpleTarget() {
            @Override
            public void onResourceReady() {
                showLoading(false);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                showLoading(false);
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        };
        String url = info.getUrl();
        if (url != null && url.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            loader.displayGifImage(this, url, imageView, target);
        } else {
            loader.displayImage(this, url, imageView, target);
        }
    }

    public IThumbViewInfo getBeanViewInfo() {
        return getArguments() == null ? null : (IThumbViewInfo) getArguments().getParcelable(KEY_ITEM);
    }

    /** Called by the host when the page is dropped: stops its loading; subclasses add their own clean-up. */
    public void release() {
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null) {
            loader.onStop(this);
        }
    }

    private void showLoading(boolean show) {
        if (loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
