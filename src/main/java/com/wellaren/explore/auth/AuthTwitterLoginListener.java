package com.wellaren.explore.auth;

import com.wellaren.standin.TwitterSignIn;

/** Facebook's path, through Twitter. */
final class AuthTwitterLoginListener extends AuthFacebookLoginListener {
	AuthTwitterLoginListener(AuthLoginFragment fragment) {
		super(fragment);
	}

	@Override
	String signIn() {
		return TwitterSignIn.account;
	}
}
