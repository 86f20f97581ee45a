// Stand-in for mediacodec4mp4's RecordMp4 (com.jiangdg.mediacodec4mp4; not served by the registry): a device stand-in for the face recorder.
package com.jiangdg.mediacodec4mp4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.jiangdg.mediacodec4mp4.bean.EncoderParams;
import com.jiangdg.mediacodec4mp4.model.SaveYuvImageTask;
import com.jiangdg.mediacodec4mp4.utils.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * No camera or encoder here. While the "camera" runs (startCamera .. stopCamera) a requested
 * capture saves a plain picture at its path and reports on the main thread, as the real one does
 * with the next preview frame; a capture asked for before the camera runs waits for it. Recording
 * writes a plain file (an MP4 "ftyp" header) at the video path, from startRecord to stopRecord.
 */
public class RecordMp4 {
    private static RecordMp4 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraManager camManager;
    private EncoderParams params;
    private boolean previewing;
    private OutputStream video;
    private String picPath;
    private SaveYuvImageTask.OnSaveYuvResultListener pictureListener;

    private RecordMp4() {
    }

    public static synchronized RecordMp4 getRecordMp4Instance() {
        if (instance == null) {
            instance = new RecordMp4();
        }
        return instance;
    }

    public void init(Context context) {
        camManager = CameraManager.getCamManagerInstance(context);
    }

    public void setEncodeParams(EncoderParams params) {
        this.params = params;
    }

    /**
     * The SurfaceHolder is never drawn on, so the preview area stays as the layout leaves it,
     * whereas the library opens the camera and previews into it.
     */
    public void startCamera(SurfaceHolder surfaceHolder) {
        if (camManager == null) {
            return;
        }
        previewing = true;
        if (pictureListener != null) {
            savePicture();
        }
    }

    public void stopCamera() {
        previewing = false;
    }

    public boolean isFrontCamera() {
        return camManager != null && camManager.getCameraDirection();
    }

    public void switchCamera() {
        if (camManager != null) {
            camManager.switchCamera();
        }
    }

    public void capturePicture(String picPath, SaveYuvImageTask.OnSaveYuvResultListener listener) {
        this.picPath = picPath;
        this.pictureListener = listener;
        if (previewing) {
            savePicture();
        }
    }

    private void savePicture() {
        String path = picPath;
        SaveYuvImageTask.OnSaveYuvResultListener listener = pictureListener;
        pictureListener = null;
        boolean saved;
        Bitmap frame = Bitmap.createBitmap(CameraManager.PREVIEW_HEIGHT, CameraManager.PREVIEW_WIDTH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(frame.getWidth() * 0.2f, frame.getHeight() * 0.2f, frame.getWidth() * 0.8f, frame.getHeight() * 0.7f, paint);
        try (OutputStream out = new FileOutputStream(prepare(path))) {
            saved = frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        boolean result = saved;
        handler.post(() -> listener.onSaveResult(result, path));
    }

    public void startRecord() {
        if (params == null) {
            throw new IllegalStateException("EncoderParams can not be null,need call setEncodeParams method!");
        }
        if (video != null) {
            return;
        }
        try {
            video = new FileOutputStream(prepare(params.getVideoPath()));
            // Only this header is ever written, so the file is not a playable video, unlike the
            // library's file of encoded frames.
            video.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '2'});
        } catch (IOException e) {
            stopRecord();
        }
    }

    public void stopRecord() {
        if (video == null) {
            return;
        }
        try {
            video.close();
        } catch (IOException e) {
            // The file keeps what was written.
        }
        video = null;
    }

    private static File prepare(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return file;
    }
}
