// Stand-in for previewlibrary's IThumbViewInfo (package "enitity" as the library spells it; not served by the registry): what a preview bean offers.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
