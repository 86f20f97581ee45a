// Stand-in for mediacodec4mp4's CameraManager (com.jiangdg.mediacodec4mp4; not served by the registry): only the members this app calls.
package com.jiangdg.mediacodec4mp4.utils;

import android.content.Context;

/** The recorder's camera. There is no camera here: it only keeps the preview size and which side is in use. */
public class CameraManager {
    public static int PREVIEW_WIDTH = 640;
    public static int PREVIEW_HEIGHT = 480;

    private static CameraManager instance;
    private boolean frontCamera;

    private CameraManager() {
    }

    public static synchronized CameraManager getCamManagerInstance(Context context) {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public boolean getCameraDirection() {
        return frontCamera;
    }

    public void switchCamera() {
        // Only flips the flag; the library also reopens the camera on the other side.
        frontCamera = !frontCamera;
    }
}
