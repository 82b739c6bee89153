package com.wellaren.activity.auth;

public interface AuthOnLoginSuccessListener {
	void onLoginSuccess();
}
