/*
 * Logs each screen name to Logcat under the Analytics tag and does nothing else.
 */
package com.wellaren.manager;

import android.util.Log;

public final class AnalyticsManager {
	public void trackScreen(String screenName) {
		Log.i("Analytics", "screen " + screenName);
	}
}
