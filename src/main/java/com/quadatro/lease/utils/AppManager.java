/*
 * Keeps one list of weakly referenced activities so they can be finished by class, all together,
 * or before the process is ended.
 */
package com.quadatro.lease.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppManager { //activity堆栈管理
    private static AppManager instance;

    /**
     * Weak references do not keep activities alive; an entry whose activity was collected stays in
     * the list and is skipped.
     */
    private List<WeakReference<Activity>> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(WeakReference<Activity> activity) {
        activities.add(activity);
    }

    public void finishActivity(Class<?> clazz) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activity = iterator.next();
            // Compares exact class names, so subclasses of clazz do not match.
            if (activity.get() != null && activity.get().getClass().getName().equals(clazz.getName())) {
                activity.get().finish();
                // Removal goes through the iterator so the running loop stays valid.
                iterator.remove();
            }
        }
    }

    /**
     * Drops every entry of this class from the stack without finishing it.
     */
    public void removeActivity(Class<?> clazz) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            // Entries whose activity is gone are left in the list here.
            Activity activity = iterator.next().get();
            if (activity != null && activity.getClass().getName().equals(clazz.getName())) {
                iterator.remove();
            }
        }
    }

    public void finishAll() {
        for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext(); ) {
            WeakReference<Activity> activityReference = iterator.next();
            Activity activity = activityReference.get();
            if (activity != null) {
                activity.finish();
                // Only live entries are removed; cleared references remain.
                iterator.remove();
            }
        }
    }

    public void exitApp() {
        try {
            // Activities are finished before the process is killed; any exception is ignored.
            finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception ignored) {
        }
    }
}
