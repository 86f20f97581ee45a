/*
 * Opens camera 1 and starts its preview when the view is set up, and releases it on destroy; the
 * btn_wc button calls setCheckIng(false) on the bound FaceView2.
 */
package com.quadatro.lease.module.comm;

import android.hardware.Camera;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.widget.face.FaceView2;
import com.jiangdg.mediacodec4mp4.utils.CameraManager;

public class FaceActivity extends BaseActivity {

    @BindView(R.id.faceView)
    FaceView2 faceView;
    private Camera camera;
    private CameraManager cameraManager;

    @Override
    protected void initView() {

        cameraManager = CameraManager.getCamManagerInstance(this);
        // Camera.open throws RuntimeException when that camera cannot be opened, for example while
        // another app holds it.
        camera = Camera.open(1);
        camera.startPreview();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_face;
    }

    @OnClick({R.id.faceView, R.id.btn_wc})
    public void onClick(View view) {
        // Clicks on faceView itself also arrive here but change nothing.
        if (view.getId() == R.id.btn_wc) {
            faceView.setCheckIng(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The camera opened in initView is released, so that later opens can have it.
        camera.release();
        super.onDestroy();
    }
}
