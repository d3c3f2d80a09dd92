/*
 * Keeps one static list of activities: callers register each one with addActivity, and finishAll
 * finishes every registered activity and empties the list.
 */
package app.activitystack;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityStack {

    /**
     * Created only by getActivities, which addActivity and finishAll call first.
     */
    private static ArrayList<Activity> activities;

    // 获取所有的Activity
    public static ArrayList<Activity> getActivities() {
        if (activities == null) {
            synchronized (ActivityStack.class) {
                // Rechecked under the class lock so that two threads which both saw null do not
                // each create a list.
                if (activities == null) {
                    activities = new ArrayList<Activity>();
                }
            }
        }
        return activities;
    }

    // 添加Activity到Activity表中
    public static void addActivity(Activity activity) {
        // There is no duplicate check, so an activity added twice is finished twice.
        getActivities().add(activity);
    }

    // 显式清楚所有Activity，调用各自的finish方法
    public static void finishAll() {
        if (getActivities().size() > 0) {
            Log.d("---------Main Kill SIZE", String.valueOf(activities.size()));
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                activity.finish();
                Log.d("---------Main Kill", activity.getComponentName().toString());
                // Removing through the iterator empties the list during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }
}
