// Stand-in for the doubleclick library's Attrs (com.liys.doubleclicklibrary; not served by the registry): the settings its aspect reads.
package com.liys.doubleclicklibrary.aspect;

public class Attrs {
    /** Shortest gap, in ms, between two clicks on the same view; DoubleClickHelper sets it. */
    public static long delayTime = 500;
}
