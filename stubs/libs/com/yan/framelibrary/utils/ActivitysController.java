// Stand-in for yan framelibrary's com.yan.framelibrary.utils.ActivitysController: keeps the open
// activities (registered as the Application's activity lifecycle callbacks) and finishes them all.
package com.yan.framelibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivitysController implements Application.ActivityLifecycleCallbacks {

    public static final ActivitysController INSTANCE = new ActivitysController();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivitysController() {
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
