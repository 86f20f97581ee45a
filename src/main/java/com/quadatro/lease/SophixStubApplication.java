/*
 * Starts the process as a SophixApplication that sets up hot patching in attachBaseContext. It
 * installs MultiDex, configures SophixManager with the app's version name and logs the status
 * codes from patch loading, while RealApplicationStub names MyApplication as the real application.
 */
package com.quadatro.lease;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

public class SophixStubApplication extends SophixApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before initSophix, so classes in secondary dex files are available
        // during initialization.
        MultiDex.install(this);
        initSophix();
    }

    private void initSophix() {
        // Fallback used when the package lookup throws.
        String version = "1.0.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        SophixManager.getInstance().setContext(this)
                .setAppVersion(version)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                    SophixStubApplication.this.onPatchLoadStatus(mode, code, info, handlePatchVersion);
                }).initialize();
    }

    /**
     * Logs the callback's thread name, then a label for the success or relaunch code; any other
     * code logs only the thread name.
     */
    private static void onPatchLoadStatus(int mode, int code, String info, int handlePatchVersion) {
        Log.e("init", Thread.currentThread().getName());
        switch (code) {
            case PatchStatus.CODE_LOAD_SUCCESS:
                Log.e("init", "CODE_LOAD_SUCCESS");
                break;
            case PatchStatus.CODE_LOAD_RELAUNCH:
                Log.e("init", "CODE_LOAD_RELAUNCH");
                break;
        }
    }


    @Keep
    @SophixEntry(MyApplication.class)
    static class RealApplicationStub {
    }

}
