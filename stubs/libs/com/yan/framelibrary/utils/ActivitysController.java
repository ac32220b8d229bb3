// Stand-in for yan framelibrary's com.yan.framelibrary.utils.ActivitysController: keeps the open
// activities (registered as the Application's activity lifecycle callbacks) and finishes them all.
package com.yan.framelibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class ActivitysController implements Application.ActivityLifecycleCallbacks {

    public static final ActivitysController INSTANCE = new ActivitysController();

    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    private ActivitysController() {
    }

    /** Finishes every open activity (on the main thread). */
    public void finishAll() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::finishAll);
            return;
        }
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // the activities of one process (a fresh Application, as in each test, starts a fresh list)
        if (activity.getApplication() != mApplication) {
            mActivities.clear();
            mApplication = activity.getApplication();
        }
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
