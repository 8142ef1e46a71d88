/*
 * Caches display metrics from an activity; PublicMethod's size helpers need init called first.
 */
package com.briderel.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ActivityUtil {
    static DisplayMetrics metrics;

    public static void init(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }
}
