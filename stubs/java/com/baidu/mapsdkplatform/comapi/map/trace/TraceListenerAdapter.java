// Stand-in for Baidu map SDK's internal trace listener of a TraceController (not served by the registry).
package com.baidu.mapsdkplatform.comapi.map.trace;

class TraceListenerAdapter implements TraceUpdateListener {
    final TraceController controller;

    TraceListenerAdapter(TraceController controller) {
        this.controller = controller;
    }
}
