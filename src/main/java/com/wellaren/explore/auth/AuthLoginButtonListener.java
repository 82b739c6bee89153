/*
 * Checks the login form of AuthLoginFragment when its login button is tapped. It reads the
 * fragment's package-private inputs and settings, and shows a toast for the first empty field.
 */
package com.wellaren.explore.auth;

import android.view.View;

import com.wars.in.regards.world.R;

final class AuthLoginButtonListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthLoginButtonListener(AuthLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String username = this.fragment.usernameInput.getText().toString();
        String password = this.fragment.passwordInput.getText().toString();

        // The username is checked before the password, so only one toast shows per tap. The
        // username message changes when email is used as the username.
        if (username.length() == 0) {
            if (this.fragment.authSettings.isEmailAsUsername()) {
                this.fragment.showToast(R.string.auth_no_email_toast);
            } else {
                this.fragment.showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            this.fragment.showToast(R.string.auth_no_password_toast);
        }
    }
}
