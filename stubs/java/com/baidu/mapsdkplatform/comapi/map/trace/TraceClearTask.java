// Stand-in for Baidu map SDK's internal task run after the overlay is cleared (not served by the registry): draws the new trace.
package com.baidu.mapsdkplatform.comapi.map.trace;

import com.baidu.mapapi.map.track.TraceOverlay;

class TraceClearTask implements Runnable {
    private final TraceController controller;
    private final TraceOverlay trace;

    TraceClearTask(TraceController controller, TraceOverlay trace) {
        this.controller = controller;
        this.trace = trace;
    }

    @Override
    public void run() {
        controller.drawOverlay(trace);
    }
}
