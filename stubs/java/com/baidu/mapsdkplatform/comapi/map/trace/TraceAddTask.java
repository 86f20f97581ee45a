// Stand-in for Baidu map SDK's internal task adding a trace (not served by the registry): the controller redraws with it.
package com.baidu.mapsdkplatform.comapi.map.trace;

import com.baidu.mapapi.map.track.TraceOverlay;

class TraceAddTask implements Runnable {
    private final TraceController controller;
    private final TraceOverlay trace;

    TraceAddTask(TraceController controller, TraceOverlay trace) {
        this.controller = controller;
        this.trace = trace;
    }

    @Override
    public void run() {
        controller.drawTrace(trace);
    }
}
