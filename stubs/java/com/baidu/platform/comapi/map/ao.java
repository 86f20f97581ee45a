// Stand-in for Baidu map SDK's internal base line style (shrunk name ao; not served by the registry): colour and width.
package com.baidu.platform.comapi.map;

public class ao {
    int color;
    int width;

    public ao a(int color) {
        this.color = color;
        return this;
    }

    public ao b(int width) {
        this.width = width;
        return this;
    }
}
