/*
 * Decides where a link the message WebView is about to follow should open: an outside app when one
 * can view it, otherwise inside the WebView.
 */
package com.wellaren.forum;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A link opens in the app that views it; with none it loads in the WebView. */
final class MessageWebViewClient extends WebViewClient {
	final ForumMessageFragment fragment;
	private final AppCompatActivity activity;

	MessageWebViewClient(ForumMessageFragment fragment, AppCompatActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true means the app took the link, so the WebView leaves it alone. Returning
		// false lets the WebView load the url itself.
		if (!ForumMessageFragment.isViewIntentHandled(activity, url))
			return false;
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}
}
