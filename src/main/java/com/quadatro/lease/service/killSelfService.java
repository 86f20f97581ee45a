/*
 * Relaunches an app's launch activity after a delay and then stops itself. The caller supplies the
 * delay in milliseconds as the "Delayed" extra (2000 if absent) and the target package as
 * "PackageName"; onStartCommand reads both and posts restartApp on a handler.
 */
package com.quadatro.lease.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {

    /**
     * Static, so the delay of the latest start is kept across service instances.
     */
    private static long delay = 2000;
    private Handler handler = new Handler();
    private String packageName;

    public killSelfService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system after the process died brings no intent and nothing to relaunch.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        delay = intent.getLongExtra("Delayed", 2000);
        packageName = intent.getStringExtra("PackageName");
        // Runs on the thread that created the handler field, after delay milliseconds.
        handler.postDelayed(() -> restartApp(), delay);
        return super.onStartCommand(intent, flags, startId);
    }

    private void restartApp() {
        // The package manager supplies the launch intent for the package read from the intent.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
        stopSelf();
    }
}
