/*
 * Guice singleton holding a list of activities. addActivity appends, so duplicates are allowed,
 * and removeActivity drops the first equal entry.
 */
package com.briderel.application;

import android.app.Activity;

import com.google.inject.Singleton;

import java.util.*;

@Singleton
public class QmcActivityManager {
    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
