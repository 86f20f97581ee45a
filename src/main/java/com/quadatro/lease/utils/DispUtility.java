package com.quadatro.lease.utils;

import java.lang.reflect.Method;

/**
 * 通过反射获取显示器的初始密度，失败时返回-1
 */
public final class DispUtility {

    /**
     * Reads the initial density of display 0 through hidden framework methods. Any reflection
     * failure, such as a missing or blocked method, gives -1.
     */
    public static int getDisplayDensity(){
        try {
            Class mWmClass = Class.forName("android.view.WindowManagerGlobal");
            Method getDefaultDisplay = mWmClass.getMethod("getWindowManagerService");
            getDefaultDisplay.setAccessible(true);
            Object defaultDisplay = getDefaultDisplay.invoke(mWmClass);

            Method getInitialDisplayDensity = defaultDisplay.getClass().getMethod("getInitialDisplayDensity",int.class);
            getInitialDisplayDensity.setAccessible(true);
            return (Integer) getInitialDisplayDensity.invoke(defaultDisplay,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
