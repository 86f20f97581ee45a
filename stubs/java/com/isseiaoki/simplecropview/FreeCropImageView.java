// Stand-in for SimpleCropView's FreeCropImageView as bundled with the ImagePicker fork (not served by the registry): only the CropMode the app passes.
package com.isseiaoki.simplecropview;

/** The free-crop view is not rebuilt; the stand-in crops in ImageGridActivity. */
public class FreeCropImageView {
    public enum CropMode {
        FREE, SQUARE
    }
}
