// Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library; not served by the registry): only the members this app calls.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/** Settings for the big-picture pager, read by {@link ImagePreviewActivity} when it opens. */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private static final long MIN_START_INTERVAL = 1500;

    private WeakReference<Context> context;
    private List<String> imageList = new ArrayList<>();
    private int index;
    private boolean showCloseButton;
    private long lastStartTime = -MIN_START_INTERVAL;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = new ArrayList<>(imageList);
        return this;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        // This stand-in has no download button (the app turns it off).
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    /** Opens the pager; a second start within 1.5 s is ignored, as the library does. */
    public void start() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastStartTime <= MIN_START_INTERVAL) {
            return;
        }
        Context target = context == null ? null : context.get();
        if (!(target instanceof Activity)) {
            throw new IllegalArgumentException("You must call 'setContext(Context context)' with an Activity first!");
        }
        if (imageList.isEmpty()) {
            throw new IllegalArgumentException("Do you forget to call 'setImageList(List<String> imageList)' ?");
        }
        if (index >= imageList.size()) {
            throw new IllegalArgumentException("index out of range!");
        }
        lastStartTime = now;
        ImagePreviewActivity.activityStart(target);
    }
}
