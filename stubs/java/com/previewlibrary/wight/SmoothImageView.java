// Stand-in for previewlibrary's SmoothImageView (package "wight" as the library spells it; not served by the registry): the preview page's picture view.
package com.previewlibrary.wight;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab2.photoview2.PhotoView;

/** The enter/exit zoom animation is not rebuilt; it is a plain PhotoView. */
public class SmoothImageView extends PhotoView {
    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
