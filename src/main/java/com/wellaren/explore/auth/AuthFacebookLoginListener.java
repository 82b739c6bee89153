package com.wellaren.explore.auth;

import android.view.View;

import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.standin.FacebookSignIn;
import com.wars.in.regards.world.R;

class AuthFacebookLoginListener implements View.OnClickListener {
	private final AuthLoginFragment fragment;

	AuthFacebookLoginListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	/** The signed-in account, null when the user cancelled. */
	String signIn() {
		return FacebookSignIn.account;
	}

	@Override
	public void onClick(View v) {
		fragment.startLoading();
		String account = signIn();
		fragment.stopLoading();
		if (account == null) {
			fragment.showToast(R.string.auth_login_cancelled_toast);
		} else {
			((AuthOnLoginSuccessListener) fragment.getActivity()).onLoginSuccess();
		}
	}
}
