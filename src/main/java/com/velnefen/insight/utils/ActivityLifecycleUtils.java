/*
 * Tracks activities app-wide through Application lifecycle callbacks. Every created activity is
 * added to the shared BaseActivityUtils list and removed again when it is destroyed, so that list
 * can later finish all live screens at once. The other callbacks only log or count starts.
 * register should be called once with the Application, because each extra call registers another
 * callback set and every activity would then be added and removed more than once.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;

import com.velnefen.base_frame.utils.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * [Activity生命周期监听类]
 */
public class ActivityLifecycleUtils {
    private ActivityLifecycleUtils() {
    }

    /**
     * Eagerly created singleton, so getInstance never returns null.
     */
    private static ActivityLifecycleUtils instance = new ActivityLifecycleUtils();

    public static ActivityLifecycleUtils getInstance() {
        return instance;
    }

    public void register(Application context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displayList = displayManager.getDisplays();
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // This counter belongs to the single callback object passed to the Application, so it
            // counts onStart events across all activities since registration.
            AtomicInteger activityCount = new AtomicInteger(0);

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //监听Activity的onCreate作用,this为Activity
                Log.e("milo", "+++-- lifecycle onActivity created:" + activity.getClass().getSimpleName());
                // Adding at onCreate keeps an activity in the list for its whole life, including
                // while it is stopped in the back stack.
                BaseActivityUtils.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                //监听Activity的onStarted作用
                Log.e("milo", "+++-- lifecycle onActivity onStarted:" + activity.getClass().getSimpleName());
                activityCount.getAndIncrement();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //监听Activity的onResumed作用
                Log.e("milo", "+++-- lifecycle onActivity Resumed:" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                //监听Activity的onPaused作用
                Log.e("milo", "+++-- lifecycle onActivity paused:" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                //监听Activity的onStoped作用
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //监听Activity的onDestroy作用,记住在onDestroy方法中不要做其他操作
                Log.e("milo", "+++-- lifecycle onActivity destroyed:" + activity.getClass().getSimpleName());
                // Mirrors the add in onActivityCreated. An activity finished through
                // finishAllActivity also arrives here after the list was already cleared, and
                // removing an element that is absent leaves the list unchanged.
                BaseActivityUtils.getInstance().removeActivity(activity);
            }
        });
    }

}
