/*
 * Keeps a process-wide list of live activities, fed by the lifecycle callbacks in
 * ActivityLifecycleUtils, so finishAllActivity can close every screen in one call. The list is a
 * plain static ArrayList with no locking, and the lifecycle callbacks that change it run on the
 * main thread.
 */
package com.velnefen.insight.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaseActivityUtils {
    private BaseActivityUtils(){}

    private static BaseActivityUtils instance = new BaseActivityUtils();
    public static BaseActivityUtils getInstance(){
        return instance;
    }

    private static List<Activity> activityStack = new ArrayList<>();

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移除指定Activity
     */
    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity not in the list leaves it unchanged.
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity(boolean isExit) {
        if (activityStack != null && activityStack.size() > 0) {
            // size is captured once. finish() only schedules destruction, so the matching
            // removeActivity calls arrive later and do not shrink the list during this loop.
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            // After the clear, the later removeActivity calls from onActivityDestroyed find
            // nothing to remove.
            activityStack.clear();
        }
    }

}
