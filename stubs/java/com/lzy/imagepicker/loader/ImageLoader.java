// Stand-in for the ImagePicker fork's ImageLoader (com.lzy.imagepicker, Uri-based; not served by the registry): only the members this app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import java.io.Serializable;

/** Draws a picked picture into a cell; the app supplies it (GlideImageLoader). */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, Uri uri, ImageView imageView, int width, int height);
}
