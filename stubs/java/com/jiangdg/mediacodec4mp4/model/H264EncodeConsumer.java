// Stand-in for mediacodec4mp4's H264EncodeConsumer (com.jiangdg.mediacodec4mp4; not served by the registry): only the constants this app passes.
package com.jiangdg.mediacodec4mp4.model;

/** The video encoder is not rebuilt; only its setting values remain. */
public class H264EncodeConsumer {
    public enum Quality {
        MIDDLE
    }

    public enum FrameRate {
        _30fps
    }
}
