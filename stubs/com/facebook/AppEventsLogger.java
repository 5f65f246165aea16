// Stand-in for the Facebook SDK 3.x AppEventsLogger. In memory: each app activation is recorded
// in the static list "events" as "activateApp <appId>" (readable and clearable by the host).
package com.facebook;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	public static void activateApp(Context context, String applicationId) {
		events.add("activateApp " + applicationId);
	}
}
