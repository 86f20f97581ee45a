// Stand-in for JUtils (com.jude:utils, not served): the screen and app helpers this app calls.
package com.jude.utils;

import android.app.Application;
import android.content.pm.PackageManager;

public class JUtils {
    private static Application application;

    public static void initialize(Application app) {
        application = app;
    }

    public static int dip2px(float dp) {
        return (int) (dp * application.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        int id = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? application.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersionName() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
