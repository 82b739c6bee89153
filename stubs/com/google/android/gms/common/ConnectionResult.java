// Stand-in for Google Play services' ConnectionResult: a failed connection, with its resolution.
package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Unlike Play services, carries no error code.
 */
public final class ConnectionResult {
	private final PendingIntent resolution;

	public ConnectionResult(PendingIntent resolution) {
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public PendingIntent getResolution() {
		return resolution;
	}
}
