// Stand-in for the Flurry Analytics SDK's FlurryAgent. In memory: sessions and events are
// recorded, in order, in the static list "events" (readable and clearable by the host) as
// "startSession", "endSession", "<event>", "<event> {params}", "<event> {params} timed" and
// "end <event>". Parameters are copied when logged.
package com.flurry.android;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlurryAgent {
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	public static void onStartSession(Context context, String apiKey) {
		events.add("startSession");
	}

	public static void onEndSession(Context context) {
		events.add("endSession");
	}

	public static void logEvent(String eventId) {
		events.add(eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		events.add(eventId + " " + parameters);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
		events.add(eventId + " " + parameters + (timed ? " timed" : ""));
	}

	public static void endTimedEvent(String eventId) {
		events.add("end " + eventId);
	}
}
