/*
 * Runs a two-stage face check on the camera preview. When the surface appears, the presenter
 * starts a countdown. Its onRetryAllowed callback captures a still photo, compresses it and
 * submits it. showFaceAuthResult keeps the returned id, starts video recording and starts a second
 * countdown. onTimeoutFinished stops the recording and reads the mp4 into Base64 on a background
 * task, which submits it with that id. The recorder, videoPath and faceId are shared across these
 * steps, and onDestroy deletes the video file.
 */
package com.quadatro.lease.module.comm;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.FaceAuthEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.module.comm.presenter.FaceRecPresenter;
import com.quadatro.lease.module.comm.presenter.FaceRecView;
import com.quadatro.lease.module.lease.RealNameCertificationActivity;
import com.quadatro.lease.module.lease.RealNameCertificationResultActivity;
import com.quadatro.lease.utils.CommCompressionUtils;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.face.FaceView2;
import com.jiangdg.mediacodec4mp4.RecordMp4;
import com.jiangdg.mediacodec4mp4.bean.EncoderParams;
import com.jiangdg.mediacodec4mp4.model.H264EncodeConsumer;
import com.jiangdg.mediacodec4mp4.utils.CameraManager;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class FaceRecActivity extends BaseActivity implements SurfaceHolder.Callback, FaceRecView {

    @BindView(R.id.face_rec_hint)
    TextView faceRecHint;
    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.faceView)
    FaceView2 faceView;
    @BindView(R.id.face_rec_name)
    TextView faceRecName;
    @BindView(R.id.face_rec_id)
    TextView faceRecId;
    @BindView(R.id.cl_root)
    RelativeLayout clRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private FaceRecPresenter presenter;
    /**
     * Process-wide instance from getRecordMp4Instance. It is configured once in initData and then
     * used for the camera, photo capture and video recording.
     */
    private RecordMp4 recorder;
    /**
     * Built once in initData. The recorder writes the video here, the encode task reads it, and
     * onDestroy deletes it.
     */
    private String videoPath;
    /**
     * Kept so onDestroy can cancel an encode that is still running.
     */
    private VedioToBase64Task encodeTask;
    /**
     * Stays null if no auth response has carried data, and is then passed as null to
     * submitFaceData.
     */
    private String faceId; // 面容录制ID
    /**
     * The "" default is replaced by getStringExtra, which may give null. The constant-first equals
     * in showSubmitResult copes with null.
     */
    private String fromType = ""; // 判断来自哪儿
    /**
     * Read only in showSubmitResult: when true, the lease flow skips opening the result page.
     */
    private boolean fromUserClick = false; // 控制认证结果页是否显示
    @Override
    protected void initView() {
        String name = getIntent().getStringExtra("name");
        String idcard = getIntent().getStringExtra("id");
        fromType = getIntent().getStringExtra("isFrom");
        fromUserClick = getIntent().getBooleanExtra("isFromUserClick", false);
        // Name and id extras are optional, and each label becomes visible only when its value is
        // non-empty.
        if (!StringUtil.isEmpty(name)) {
            faceRecName.setVisibility(View.VISIBLE);
            faceRecName.setText(name);
        }
        if (!StringUtil.isEmpty(idcard)) {
            faceRecId.setVisibility(View.VISIBLE);
            faceRecId.setText(idcard);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.face_rec_layout;
    }

    @Override
    protected void initData() {
        // The presenter exists before the holder callback is added, since surfaceCreated calls
        // into it.
        presenter = new FaceRecPresenter(this, this);
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
        recorder = RecordMp4.getRecordMp4Instance();
        recorder.init(this);
        File cacheDir = CommUtil.getInstance().getCacheFile(getApplicationContext(),"vedio");
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        // A Math.random() double is appended to the generated name, giving for example
        // "<name>0.4172.mp4", so two files sharing a name prefix still differ.
        videoPath = new File(cacheDir, CommUtil.getInstance().createImageFileName() + Math.random() + ".mp4").getAbsolutePath();
        EncoderParams encoderParams = new EncoderParams();
        encoderParams.setVideoPath(videoPath);
        encoderParams.setFrameWidth(CameraManager.PREVIEW_WIDTH);
        encoderParams.setFrameHeight(CameraManager.PREVIEW_HEIGHT);
        encoderParams.setBitRateQuality(H264EncodeConsumer.Quality.MIDDLE);
        encoderParams.setFrameRateDegree(H264EncodeConsumer.FrameRate._30fps);
        // Audio is mono 16-bit PCM from the microphone at 8000 Hz, encoded at 16000 bit/s. Channel
        // config and channel count are both set to match one channel.
        encoderParams.setAudioBitrate(16000);
        encoderParams.setAudioSampleRate(8000);
        encoderParams.setAudioChannelConfig(AudioFormat.CHANNEL_IN_MONO);
        encoderParams.setAudioChannelCount(1);
        encoderParams.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
        encoderParams.setAudioSouce(MediaRecorder.AudioSource.MIC);
        recorder.setEncodeParams(encoderParams);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        if (recorder != null) {
            recorder.startCamera(surfaceHolder);
            // switchCamera runs only while the front camera is not in use. The countdown below
            // restarts each time a surface is created.
            if (!recorder.isFrontCamera())
                recorder.switchCamera();
            presenter.startCountdownWithRetry(5);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        // Only the camera is stopped here. Recording is stopped in onTimeoutFinished or onDestroy.
        if (recorder != null)
            recorder.stopCamera();
    }


    //提交人脸验证
    private void submitFaceAuth(String imgPath) {
        String uid = CommUtil.getInstance().getUid();
        int shopId = CommUtil.getInstance().getDefaultShopId();
        // The uid and shop id come from the shared CommUtil instance, and the type tag "faceAuth"
        // and the 1 are fixed.
        presenter.requestFaceAuth(uid, shopId, imgPath, "faceAuth", 1);
    }

    private void submitVideoAuth(String videoBase64) {
        String uid = CommUtil.getInstance().getUid();
        int shopId = CommUtil.getInstance().getDefaultShopId();
        // faceId links this video to the earlier photo check, so this call belongs after
        // showFaceAuthResult.
        presenter.submitFaceData(uid, shopId, videoBase64, "mp4", faceId, "spAuth", 1);
    }

    @Override
    public void onRetryAllowed() {
        faceRecHint.setText("正在人脸识别中...");
        // The countdown is cancelled before capture starts. The chain then runs capture,
        // compression and submitFaceAuth, and the presenter answers through the FaceRecView
        // callbacks.
        presenter.cancelCountdown();
        File cacheDir = CommUtil.getInstance().getCacheFile(getApplicationContext(),"image");
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        recorder.capturePicture(cacheDir.getAbsolutePath() + CommUtil.getInstance().createImageFileName(), (isSuccess, savePath) -> {

            CommCompressionUtils.compress(this, savePath, new CommCompressionUtils.OnCompressListener() {
                @Override
                public void onSuccess(String filePath) {
                    // Only the compressed file is submitted, not the raw capture at savePath.
                    submitFaceAuth(filePath);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed compression can report here from its worker thread.
                    runOnUiThread(FaceRecActivity.this::onSubmitFailed);
                }
            });
        });
    }

    @Override
    public void showCountdown(Integer count) {
        // A count of 3 gives "请对准镜头3s后自动开始".
        faceRecHint.setText("请对准镜头" + String.valueOf(count).concat("s").concat("后自动开始"));
    }

    @Override
    public void onTimeoutFinished() {
        // stopRecord runs before the video file is read for encoding.
        recorder.stopRecord();
        faceView.setCheckIng(false);
        // A new task is made for each run, because an AsyncTask instance can execute only once.
        encodeTask = new VedioToBase64Task(this);
        encodeTask.execute(videoPath);
    }

    @Override
    public void showFaceAuthResult(FaceAuthEntity facedata) {
        FaceAuthEntity.DataBean dataBean = facedata.getData();
        // With no data the previous faceId is kept, but recording and the second countdown still
        // start.
        if (dataBean != null) {
            this.faceId = dataBean.getId();
        }
        // This recording is stopped in onTimeoutFinished, whose encode task then reads videoPath.
        recorder.startRecord();
        presenter.startCountdown(5);
    }

    @Override
    public void showError(String errorMsg) {
        faceRecHint.setText("认证失败");
        // Confirming closes the screen and cancelling does nothing, so the screen can only be left
        // through this dialog.
        ConfirmDialogUtil.show(this, "提示", errorMsg, "", "我知道了", new ConfirmDialogUtil.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                finish();
            }
        }, "showTipDialog");
    }

    @Override
    public void showSubmitResult(NomalEntity nomalEntity) {
        ToastUtils.showToast("认证成功");
        // The success event is posted before this screen and the others finish.
        EventBus.getDefault().post(new EventModel.FaceCheckSuccess());
        // Only the lease flow also closes the certification and ready screens. Any other or null
        // fromType just finishes this screen.
        if ("FACE_AUTH_TYPE_LEASE".equals(fromType)) {
            finishActivityByClass(RealNameCertificationActivity.class);
            finishActivityByClass(FaceReadyActivity.class);
            if (!fromUserClick) {
                startActivity(new Intent(this, RealNameCertificationResultActivity.class));
            }
        }
        finish();
    }

    @Override
    public void onSubmitFailed() {
        faceRecHint.setText("认证失败");
        ConfirmDialogUtil.show(this, "提示", "认证失败，请重试", "", "我知道了", new ConfirmDialogUtil.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                finish();
            }
        }, "showTipDialog");
    }

    /**
     * The empty body without a super call swallows the back key, so only the result dialogs and
     * success path close the screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Only a RUNNING task is cancelled. After cancel, AsyncTask calls onCancelled instead of
        // onPostExecute, so no submission follows.
        if (encodeTask != null && encodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            encodeTask.cancel(true);
        }
        if (recorder != null) {
            // Called even if recording already stopped in onTimeoutFinished.
            recorder.stopRecord();
        }
        // The recorded file is deleted whether or not it was submitted.
        if (!StringUtil.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Raw AsyncTask that reads the video on a worker thread and hands the text back on the UI
     * thread. It holds the activity only through a WeakReference, so a pending encode does not
     * keep a closed screen from being collected.
     */
    private static class VedioToBase64Task extends AsyncTask {

        private WeakReference<FaceRecActivity> activityRef;

        VedioToBase64Task(FaceRecActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs on the worker thread. objects[0] is the videoPath passed to execute.
            return encodeVideoToBase64(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread with the String or null from encodeVideoToBase64.
            onVideoEncoded((String) o);
        }

        /**
         * Returns null when the activity is gone or reading the file throws. Null means nothing is
         * submitted and the failure is shown.
         */
        protected String encodeVideoToBase64(Object... params) {
            FaceRecActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    return CommUtil.getInstance().encodeFileToBase64((String) params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onVideoEncoded(String base64) {
            // If the activity has been collected, the result is dropped without any callback.
            FaceRecActivity activity = activityRef.get();
            if (activity != null && base64 != null) {
                activity.submitVideoAuth(base64);
            } else if (activity != null) {
                activity.onSubmitFailed();
            }
        }
    }

}
