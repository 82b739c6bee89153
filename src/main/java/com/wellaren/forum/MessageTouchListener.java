/*
 * Moves focus to the fragment's WebView whenever it lacks focus, then returns false so the touch
 * goes on to the WebView.
 */
package com.wellaren.forum;

import android.view.MotionEvent;
import android.view.View;

/** Form fields in a message take input only while the WebView has focus. */
final class MessageTouchListener implements View.OnTouchListener {
	final ForumMessageFragment fragment;

	MessageTouchListener(ForumMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (!fragment.webView.hasFocus())
			fragment.webView.requestFocus();
		return false;
	}
}
