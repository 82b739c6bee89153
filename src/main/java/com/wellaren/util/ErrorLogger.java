/*
 * Logs any throwable at error level under the Wellaren tag, with its stack trace.
 */
package com.wellaren.util;

import android.util.Log;

public final class ErrorLogger {
	private ErrorLogger() {
	}

	public static void log(Throwable e) {
		Log.e("Wellaren", e.toString(), e);
	}
}
