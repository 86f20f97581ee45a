// Stand-in for the ImagePicker fork's CropImageView (com.lzy.imagepicker; not served by the registry): only the crop-frame Style the app sets.
package com.lzy.imagepicker.view;

/** The picker's crop view is not rebuilt; the stand-in crops in ImageGridActivity. */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
