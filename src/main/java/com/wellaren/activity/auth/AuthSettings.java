package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.lang.reflect.Field;

/** The login screens' options; null means not set. */
public final class AuthSettings {
	/** The option holding the settings file's "login" object. */
	static final String LOGIN = "login";

	public Integer appLogo;
	public Boolean loginEnabled, signupEnabled, facebookLoginEnabled, twitterLoginEnabled,
			googleLoginEnabled;
	public CharSequence loginButtonText, signupButtonText, loginHelpText, facebookLoginButtonText,
			twitterLoginButtonText, googleLoginButtonText, signupSubmitButtonText;
	public Integer minPasswordLength;
	private boolean emailAsUsername;

	/**
	 * Each public field takes the "login" key of its name, but the logo comes as a drawable's
	 * name under "logo".
	 */
	public static AuthSettings fromBundle(Bundle options, Context context) {
		AuthSettings s = new AuthSettings();
		try {
			JSONObject login = new JSONObject(options.getString(LOGIN));
			for (Field f : AuthSettings.class.getFields()) {
				f.set(s, login.opt(f.getName()));
			}
			String logo = login.optString("logo", null);
			if (logo != null) {
				s.appLogo = context.getResources().getIdentifier(logo, "drawable",
						context.getPackageName());
			}
			s.emailAsUsername = login.optBoolean("emailAsUsername");
		} catch (Exception e) {
			throw new IllegalArgumentException("bad login options", e);
		}
		return s;
	}

	public boolean isEmailAsUsername() {
		return emailAsUsername;
	}

	public void setLoginEnabled(boolean loginEnabled) {
		this.loginEnabled = loginEnabled;
	}

	public void setSignupEnabled(boolean signupEnabled) {
		this.signupEnabled = signupEnabled;
	}
}
