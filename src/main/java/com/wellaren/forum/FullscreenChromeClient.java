/*
 * Lets WebView content such as video go full screen inside the hosting activity. onShowCustomView
 * moves the given view into the activity's custom frame, hides the main content frame and action
 * bar, forces landscape and sets the fullscreen window flag. onHideCustomView undoes each of these
 * and tells the WebView through the saved callback. customView shows whether full screen is
 * active, so show and hide must alternate.
 */
package com.wellaren.forum;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.wars.in.regards.world.R;

final class FullscreenChromeClient extends WebChromeClient {
	private AppCompatActivity activity;
	/**
	 * Non-null exactly while a custom view is shown.
	 */
	private View customView;
	private CustomViewCallback customViewCallback;
	private FrameLayout contentView;
	private FrameLayout customFrame;
	private ProgressBar progressView;
	private ApplicationContext appContext;
	final ForumMessageFragment owner;

	private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

	public FullscreenChromeClient(ForumMessageFragment owner,
			AppCompatActivity activity) {
		this.owner = owner;
		this.activity = activity;
		appContext = ((ApplicationContext) this.activity
				.getApplicationContext());
	}

	@Override
	public final View getVideoLoadingProgressView()
	{
		// Created once, on first request, and reused after that.
		if (this.progressView == null)
			this.progressView = new ProgressBar(this.appContext);
		return this.progressView;
	}

	@Override
	public final void onHideCustomView()
	{
		// Hide without an earlier show does nothing; after a show, contentView, customFrame and
		// the callback are all set.
		if (this.customView == null)
			return;
		this.customView.setVisibility(View.GONE);
		this.customFrame.removeView(this.customView);
		this.customView = null;
		this.customFrame.setVisibility(View.GONE);
		// Tells the WebView its custom view is gone, after the view is removed and before the
		// normal content returns.
		this.customViewCallback.onCustomViewHidden();
		this.contentView.setVisibility(View.VISIBLE);
		this.activity.getSupportActionBar().show();
		// Orientation goes back to unspecified, not to whatever was requested before full screen.
		this.activity
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback)
	{
		// A second show while one is active is refused by telling the caller at once that its view
		// was hidden; the first view stays.
		if (this.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		// Both frames are looked up at show time, so the activity's layout must contain
		// main_content_frame and main_custom_frame.
		this.contentView = ((FrameLayout) this.activity
				.findViewById(R.id.main_content_frame));
		this.customFrame = ((FrameLayout) this.activity
				.findViewById(R.id.main_custom_frame));
		this.customFrame.addView(view, layoutParams);
		this.customView = view;
		this.customViewCallback = callback;
		this.contentView.setVisibility(View.GONE);
		this.activity.getSupportActionBar().hide();
		this.activity
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.customFrame.setVisibility(View.VISIBLE);
		this.customFrame.bringToFront();
	}
}
