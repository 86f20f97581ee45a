// Stand-in for the doubleclick library's DoubleClickHelper (not served): sets the interval within
// which AspectDoubleClick drops a second click on the same view.
package com.liys.doubleclicklibrary;

import com.liys.doubleclicklibrary.aspect.Attrs;

public class DoubleClickHelper {
    private static final DoubleClickHelper INSTANCE = new DoubleClickHelper();

    public static DoubleClickHelper getInstance() {
        return INSTANCE;
    }

    public DoubleClickHelper delayTime(long delayTime) {
        Attrs.delayTime = delayTime;
        return this;
    }
}
