package com.wellaren.explore.auth;

import android.view.View;

/** Starts Google sign-in; the fragment's connection callbacks take it on. */
final class AuthGoogleButtonListener implements View.OnClickListener {
	private final AuthLoginFragment fragment;

	AuthGoogleButtonListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loginDone = true;
		fragment.startLoading();
		fragment.googleApiClient.connect();
	}
}
