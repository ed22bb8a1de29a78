/*
 * Static list shared by every screen. add and remove must be paired with creation and destruction,
 * because the list holds each activity until remove is called.
 */
package com.galbevel.wenwen.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities in the order they were added. Activities add themselves when created and
 * remove themselves when destroyed.
 */
public class ActivityCollector {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void add(Activity activity) {
        // There is no duplicate check. Adding the same activity twice lists it twice, and one
        // remove drops only its first entry.
        sActivities.add(activity);
    }

    public static void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * The activity added last, or null when there is none.
     */
    public static Activity topActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /**
     * Finishes every activity. They stay listed until destroyed, so topActivity can still start
     * the next screen right after this.
     */
    public static void finishAll() {
        // Loops over a copy, so a remove reached while finishing cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private ActivityCollector() {
    }
}
