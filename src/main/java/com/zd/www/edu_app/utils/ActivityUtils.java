/*
 * Keeps a static list of open activities so that all of them can be closed at once.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities: BaseActivity adds each in onCreate and removes it in onDestroy, so that
 * finishAll closes them all (logout, expired login).
 */
public class ActivityUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy, so a removal from the list during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Skips activities that are already finishing, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied here because the finished activities' own removals come later, when their
        // onDestroy runs.
        activities.clear();
    }
}
