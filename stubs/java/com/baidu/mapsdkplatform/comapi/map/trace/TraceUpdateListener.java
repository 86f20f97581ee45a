// Stand-in for Baidu map SDK's internal trace change listener (not served by the registry): the type a TraceOverlay reports to.
package com.baidu.mapsdkplatform.comapi.map.trace;

/** Nothing in the stand-in changes a trace after it is added, so there is no callback to declare. */
public interface TraceUpdateListener {
}
