// Stand-in for Baidu map SDK's MessageProxy (not served by the registry): passes engine messages to the handlers registered for them.
package com.baidu.platform.comjni.engine;

import com.baidu.platform.comapi.util.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageProxy {
    private static final Map<Integer, List<h>> handlers = new HashMap<>();

    public static synchronized void registerMessageHandler(int what, h handler) {
        handlers.computeIfAbsent(what, k -> new ArrayList<>()).add(handler);
    }

    public static synchronized void unRegisterMessageHandler(int what, h handler) {
        List<h> list = handlers.get(what);
        if (list != null) {
            list.remove(handler);
        }
    }

    /** Sent by the engine (here: the overlays that stand in for it). */
    public static synchronized void dispatchMessage(int what, int arg1, int arg2) {
        List<h> list = handlers.get(what);
        if (list != null) {
            for (h handler : list) {
                handler.obtainMessage(what, arg1, arg2).sendToTarget();
            }
        }
    }
}
