package com.quadatro.lease.module.comm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quadatro.lease.R;
import com.quadatro.lease.entity.PreViewInfo;
import com.quadatro.lease.utils.LogUtil;
import com.previewlibrary.view.BasePhotoFragment;

//图片加载fragment
public class ZoomMediaPreviewFragment extends BasePhotoFragment {
    private PreViewInfo previewInfo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes getBeanViewInfo() returns a PreViewInfo; any other type throws ClassCastException
        // here, and a null result fails on the next line.
        previewInfo = (PreViewInfo) getBeanViewInfo();
        LogUtil.log("加载图片", previewInfo.getUrl());
        // Returning false leaves the long click unconsumed.
        imageView.setOnLongClickListener(v -> {
            return false;
        });
    }

    //自定义布局
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_layout, container, false);
    }

    /**
     * Logs only after super.release() has run.
     */
    @Override
    public void release() {
        super.release();
        LogUtil.log("加载图片", "release");
    }
}
