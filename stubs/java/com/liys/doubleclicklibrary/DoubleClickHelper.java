// Stand-in for the doubleclick library's DoubleClickHelper (not served): holds the interval within
// which a second click on the same view is dropped.
package com.liys.doubleclicklibrary;

public class DoubleClickHelper {
    private static final DoubleClickHelper INSTANCE = new DoubleClickHelper();
    private long delayTime = 1000L;

    public static DoubleClickHelper getInstance() {
        return INSTANCE;
    }

    public DoubleClickHelper delayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public long getDelayTime() {
        return delayTime;
    }
}
