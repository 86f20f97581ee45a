// Stand-in for Baidu map SDK's internal line style (shrunk name aq; not served by the registry): type flags, colour and width.
package com.baidu.platform.comapi.map;

public class aq {
    int type;
    int color;
    int width;

    public aq d(int type) {
        this.type = type;
        return this;
    }

    public aq a(int color) {
        this.color = color;
        return this;
    }

    public aq b(int width) {
        this.width = width;
        return this;
    }
}
