// Stand-in for Sophix's SophixApplication (hot-fix SDK, not served): no patching; hands over to the
// application that the nested @SophixEntry class names.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;

public class SophixApplication extends Application {
    private Application realApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        realApplication = createRealApplication();
        realApplication.onCreate();
    }

    public Application getRealApplication() {
        return realApplication;
    }

    private Application createRealApplication() {
        for (Class<?> inner : getClass().getDeclaredClasses()) {
            SophixEntry entry = inner.getAnnotation(SophixEntry.class);
            if (entry != null) {
                try {
                    Application application = entry.value().getDeclaredConstructor().newInstance();
                    Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(application, getBaseContext());
                    return application;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot start " + entry.value().getName(), e);
                }
            }
        }
        throw new IllegalStateException("no @SophixEntry class in " + getClass().getName());
    }
}
