// Stand-in for previewlibrary's MySimpleTarget (not served by the registry): only the members this app calls.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/** Told by the image loader when a preview picture has loaded or failed. */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
