package com.wellaren.explore.auth;

import android.view.View;

/** Opens sign-up with the name and password typed so far. */
final class AuthSignupButtonListener implements View.OnClickListener {
	private final AuthLoginFragment fragment;

	AuthSignupButtonListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loginListener.onSignUpClicked(fragment.usernameInput.getText().toString(),
				fragment.passwordInput.getText().toString());
	}
}
