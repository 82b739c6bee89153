/*
 * Keeps the last activity passed in one static field; each call replaces the one before.
 */
package com.wellaren.manager;

import android.app.Activity;

/**
 * Remembers the activity in front.
 */
public final class ActivityTracker {
	private static Activity currentActivity;

	private ActivityTracker() {
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}
}
