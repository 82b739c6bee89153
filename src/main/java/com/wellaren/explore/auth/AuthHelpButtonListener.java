package com.wellaren.explore.auth;

import android.view.View;

final class AuthHelpButtonListener implements View.OnClickListener {
	private final AuthLoginFragment fragment;

	AuthHelpButtonListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loginListener.onLoginHelpClicked();
	}
}
