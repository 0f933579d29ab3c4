/*
 * Stand-in for Flurry's analytics agent (an analytics service that cannot be had here): each call
 * is logged, nothing is sent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.v(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.v(TAG, "onEndSession");
	}

	public static void logEvent(String eventId) {
		Log.v(TAG, "logEvent " + eventId);
	}
}
