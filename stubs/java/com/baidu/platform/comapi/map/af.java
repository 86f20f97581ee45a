// Stand-in for Baidu map SDK's internal line item (shrunk name af; not served by the registry): points, styles and the animate flag.
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class af {
    /** Animate the line. */
    public boolean c;
    private final ao baseStyle;
    private aq style;
    private List<GeoPoint> points = new ArrayList<>();

    public af(ao baseStyle) {
        this.baseStyle = baseStyle;
    }

    public void a(List<GeoPoint> points) {
        this.points = points;
    }

    public void a(aq style) {
        this.style = style;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }
}
