/*
 * Uses reflection on a hidden platform class to reach the window manager service and query the
 * initial density of display 0.
 */
package com.quadatro.lease.utils;

import java.lang.reflect.Method;

/**
 * 通过反射获取显示器的初始密度，失败时返回-1
 */
public final class DispUtility {

    public static int getDisplayDensity(){
        try {
            Class globalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = globalClass.getMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            // The method is static, so the receiver passed to invoke is ignored.
            Object windowManagerService = getWindowManagerService.invoke(globalClass);

            Method getInitialDisplayDensity = windowManagerService.getClass().getMethod("getInitialDisplayDensity",int.class);
            getInitialDisplayDensity.setAccessible(true);
            // Any exception on the way is printed and falls through to the return below.
            return (Integer) getInitialDisplayDensity.invoke(windowManagerService,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
