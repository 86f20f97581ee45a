// Stand-in for mediacodec4mp4's EncoderParams (com.jiangdg.mediacodec4mp4; not served by the registry): only the members this app calls.
package com.jiangdg.mediacodec4mp4.bean;

import com.jiangdg.mediacodec4mp4.model.H264EncodeConsumer;

/** Recording settings; the stand-in recorder uses the video path. */
public class EncoderParams {
    private String videoPath;
    /**
     * Apart from the video path, these settings are only stored and never read, whereas the
     * library's encoders take the frame size, bit rate, frame rate and audio settings from them.
     */
    private int frameWidth;
    private int frameHeight;
    private H264EncodeConsumer.Quality bitRateQuality;
    private H264EncodeConsumer.FrameRate frameRateDegree;
    private int audioBitrate;
    private int audioSampleRate;
    private int audioChannelConfig;
    private int audioChannelCount;
    private int audioFormat;
    private int audioSouce;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setBitRateQuality(H264EncodeConsumer.Quality bitRateQuality) {
        this.bitRateQuality = bitRateQuality;
    }

    public void setFrameRateDegree(H264EncodeConsumer.FrameRate frameRateDegree) {
        this.frameRateDegree = frameRateDegree;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioChannelConfig(int audioChannelConfig) {
        this.audioChannelConfig = audioChannelConfig;
    }

    public void setAudioChannelCount(int audioChannelCount) {
        this.audioChannelCount = audioChannelCount;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    /** Audio source (1 = microphone); spelled as the library spells it. */
    public void setAudioSouce(int audioSouce) {
        this.audioSouce = audioSouce;
    }
}
