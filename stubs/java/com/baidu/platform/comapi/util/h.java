// Stand-in for Baidu map SDK's internal handler base (shrunk name h; not served by the registry): messages go to a(Message).
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class h extends Handler {

    public h(Looper looper) {
        super(looper);
    }

    public abstract void a(Message message);

    @Override
    public void handleMessage(Message message) {
        a(message);
    }
}
