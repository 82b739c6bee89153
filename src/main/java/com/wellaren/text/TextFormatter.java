/*
 * Turns an HTML title into styled text through Html.fromHtml.
 */
package com.wellaren.text;

import android.content.Context;
import android.text.Html;

public final class TextFormatter {
	private TextFormatter() {
	}

	/** Renders the HTML entities and tags of a title; null gives an empty text. */
	public static CharSequence format(Context context, String text) {
		if (text == null) {
			return "";
		}
		// Tags become spans and entities become characters, e.g. <b>A &amp; B</b> reads as A & B
		// in bold.
		return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
	}
}
