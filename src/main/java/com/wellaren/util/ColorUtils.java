/*
 * Picks black or white text for a background colour.
 */
package com.wellaren.util;

import android.graphics.Color;

public final class ColorUtils {
	private ColorUtils() {
	}

	/** The text colour to put on the given background: white on a dark colour, else black. */
	public static int getContrastColor(int color) {
		// Alpha is ignored. For #37474F: (0.299·55 + 0.587·71 + 0.114·79)/255 ≈ 0.26, so white.
		// For #FFEB3B ≈ 0.87, so black. Exactly 0.5 gives black.
		double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
				+ 0.114 * Color.blue(color)) / 255;
		return luminance < 0.5 ? Color.WHITE : Color.BLACK;
	}
}
