// Stand-in for mediacodec4mp4's SaveYuvImageTask (com.jiangdg.mediacodec4mp4; not served by the registry): only the listener this app implements.
package com.jiangdg.mediacodec4mp4.model;

/** Saving a preview frame as a picture happens in RecordMp4 here. */
public class SaveYuvImageTask {
    public interface OnSaveYuvResultListener {
        void onSaveResult(boolean result, String savePath);
    }
}
