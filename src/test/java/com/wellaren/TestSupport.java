/*
 * Lets tests wait for work on background threads that finishes on the main looper.
 */
package com.wellaren;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits for background tasks: runs the main looper until the condition holds, 10 s at most. */
public final class TestSupport {
	private TestSupport() {
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Each pass runs the posted main-thread work, such as a finished task's onPostExecute,
			// before checking.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// A short pause gives background threads time between checks. When time runs out,
				// fail throws AssertionError.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not met in 10 s");
	}
}
