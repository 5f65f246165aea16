// Stand-in for Google Analytics v3's EasyTracker (one per process). In memory: each activity
// start and stop is recorded in the static list "events" as "activityStart <class>" and
// "activityStop <class>" (readable and clearable by the host).
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EasyTracker {
	public static final List<String> events = new CopyOnWriteArrayList<String>();
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		events.add("activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		events.add("activityStop " + activity.getClass().getSimpleName());
	}
}
