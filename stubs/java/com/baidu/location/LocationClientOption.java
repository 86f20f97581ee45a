// Stand-in for Baidu location SDK's LocationClientOption (not served by the registry): only the members this app calls.
package com.baidu.location;

/** The settings a {@link LocationClient} reads; the rest have no effect in this stand-in. */
public class LocationClientOption {
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
        // Every mode reads the device's own fixes.
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "bd09ll", "gcj02" or "wgs84"/other (no conversion). */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Below 1000 ms: one answer per start/request; otherwise repeated at this period. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        // No separate location process here.
    }

    public void setLocationNotify(boolean notify) {
        // Fixes are answered the same way with or without it.
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
        // No place descriptions are available.
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        // No place lists are available.
    }

    public void setEnableSimulateGps(boolean enable) {
        // The device's fixes are used as they come.
    }

    public void setOpenAutoNotifyMode() {
        // Answers follow start/requestLocation and the scan span only.
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) {
        // Answers follow start/requestLocation and the scan span only.
    }

    public void setNeedNewVersionRgc(boolean newVersion) {
        // Addresses come from the platform geocoder.
    }
}
