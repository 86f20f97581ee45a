// Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing, as an androidx Fragment; not served by the registry): only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The scan screen. There is no camera here: it shows the layout set by
 * {@link CodeUtils#setFragmentArgs} (or a plain view) and never decodes a frame; pictures are
 * decoded through {@link CodeUtils#analyzeBitmap}.
 */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    /**
     * The callback is only stored; no frame is decoded here, so unlike lib_zxing's fragment it is
     * never called.
     */
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
