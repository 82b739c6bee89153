/*
 * Runs in three steps on views the fragment owns. On the main thread it hides errorView and shows
 * the spinner. In the background it fetches the message through SessionManager. Back on the main
 * thread it shows either the HTML page or the error text.
 */
package com.wellaren.forum;

import android.view.View;
import android.webkit.WebView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.BaseAsyncTask;

/** Loads the fragment's message and renders it in the WebView. */
final class WebLoadTask extends BaseAsyncTask {
	final ForumMessageFragment fragment;
	private final WebView webView;

	WebLoadTask(ForumMessageFragment fragment, WebView webView) {
		this.fragment = fragment;
		this.webView = webView;
	}

	/** A refresh starts over: spinner on, an earlier error gone. */
	@Override
	protected void onPreExecute() {
		fragment.errorView.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground() {
		return fragment.context.sessionManager.getMessage(fragment.moduleId, fragment.boxId, fragment.messageId);
	}

	@Override
	protected void onPostExecute(Object data) {
		// getMessage returns AsyncResult<ForumMessage>, so this unchecked cast always holds.
		AsyncResult<ForumMessage> result = (AsyncResult<ForumMessage>) data;
		fragment.progressBar.setVisibility(View.GONE);
		if (result.success) {
			ForumMessage m = result.data;
			// The message is stored before the page loads. A failed refresh never reaches this
			// branch, so the previous message and page stay in place.
			fragment.message = m;
			// The text takes the theme's colour, which setupWebView gave errorView.
			String color = String.format("#%06X", 0xFFFFFF & fragment.errorView.getCurrentTextColor());
			// Masking drops the alpha byte, e.g. 0xFF212121 becomes #212121. The page is the
			// subject as a heading, the sender in bold, then the body's HTML as the server sent
			// it, with relative links resolved against baseUrl.
			webView.loadDataWithBaseURL(fragment.baseUrl, "<body style=\"color:" + color + "\"><h3>"
					+ m.subject + "</h3><p><b>" + m.userName + "</b></p>" + m.body + "</body>",
					"text/html", "utf-8", null);
		} else {
			fragment.errorView.setText(result.message);
			fragment.errorView.setVisibility(View.VISIBLE);
		}
	}
}
