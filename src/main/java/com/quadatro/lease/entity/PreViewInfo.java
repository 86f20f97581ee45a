/*
 * Carries an image URL and its screen bounds through the preview library's IThumbViewInfo getters.
 * It also flattens both into a Parcel so the object can cross screens. writeToParcel and the
 * Parcel constructor must keep the same order, url then bounds, or reading returns mixed-up
 * values.
 */
package com.quadatro.lease.entity;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/** An image shown in the zoomable preview, with its on-screen bounds. */
public class PreViewInfo implements IThumbViewInfo {
    private String url;
    private Rect bounds;

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<PreViewInfo> CREATOR = new Creator<PreViewInfo>() {
        @Override
        public PreViewInfo createFromParcel(Parcel source) {
            return new PreViewInfo(source);
        }

        @Override
        public PreViewInfo[] newArray(int size) {
            return new PreViewInfo[size];
        }
    };

    public PreViewInfo(String url) {
        this.url = url;
    }

    /**
     * The ClassLoader form of readParcelable is deprecated, hence the suppression. A null written
     * for bounds reads back as null.
     */
    @SuppressWarnings("deprecation")
    protected PreViewInfo(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /** Pictures only: there is never a video. */
    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
    }
}
