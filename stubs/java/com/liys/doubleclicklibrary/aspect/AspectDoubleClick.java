// Stand-in for the doubleclick library's AspectDoubleClick (com.liys.doubleclicklibrary; not served by the registry): only the members this app calls.
package com.liys.doubleclicklibrary.aspect;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around advice for pre-woven onClick methods: a second click on the same view within
 * {@link Attrs#delayTime} ms is dropped, every other click runs.
 */
public class AspectDoubleClick {
    private static final AspectDoubleClick INSTANCE = new AspectDoubleClick();

    private View lastView;
    private long lastTime;

    public static AspectDoubleClick aspectOf() {
        return INSTANCE;
    }

    public void onClickListener(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        View view = args != null && args.length > 0 && args[0] instanceof View ? (View) args[0] : null;
        long now = SystemClock.elapsedRealtime();
        if (view != null && view == lastView && now - lastTime < Attrs.delayTime) {
            return;
        }
        lastView = view;
        lastTime = now;
        joinPoint.proceed();
    }
}
