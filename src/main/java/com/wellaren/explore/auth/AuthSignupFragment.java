/*
 * Runs a signup form, prefilled with the username and password passed to newInstance. A tap on
 * create-account checks the fields in a fixed order and shows one toast for the first rule that
 * fails. AuthSettings from the arguments set the minimum password length, whether email serves as
 * the username, and the submit button text. onAttach requires the host to implement
 * AuthOnLoginSuccessListener and AuthOnLoadingListener.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.activity.auth.AuthSettings;
import com.wars.in.regards.world.R;

/**
 * Fragment for the user signup screen.
 */
public final class AuthSignupFragment extends AuthBaseFragment implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private EditText nameInput;
    private Button createAccountButton;
    private AuthSettings authSettings;
    /**
     * Set in onCreateView with a default of 6, so the view must be created before onClick can
     * check length correctly.
     */
    private int minPasswordLength;
    private AuthOnLoginSuccessListener loginSuccessListener;

    /**
     * The config bundle is copied into a new Bundle, so adding the two keys does not change the
     * caller's bundle. Null credentials are stored as null and show as empty text.
     */
    public static AuthSignupFragment newInstance(Bundle configOptions, String username,
            String password) {
        AuthSignupFragment fragment = new AuthSignupFragment();
        Bundle args = new Bundle(configOptions);
        args.putString("com.parse.ui.AuthSignupFragment.USERNAME", username);
        args.putString("com.parse.ui.AuthSignupFragment.PASSWORD", password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof AuthOnLoginSuccessListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginSuccessListener");
        }
        loginSuccessListener = (AuthOnLoginSuccessListener) activity;
        if (!(activity instanceof AuthOnLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthOnLoadingListener) activity;
    }

    @Override
    public void onClick(View v) {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordAgain = confirmPasswordInput.getText().toString();
        // In email-as-username mode the email is the username text. Otherwise it comes from the
        // email field, or is null when the layout has none, and a null email skips the email
        // check.
        String email = authSettings.isEmailAsUsername() ? usernameInput.getText().toString() : (
                emailInput != null ? emailInput.getText().toString() : null
        );
        // A null name means the layout has no name field, which skips the name check.
        String name = nameInput != null ? nameInput.getText().toString() : null;

        // Checks run in this order: username, password present, password length, confirmation
        // present, match, email, name.
        if (username.length() == 0) {
            if (authSettings.isEmailAsUsername()) {
                showToast(R.string.auth_no_email_toast);
            } else {
                showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            showToast(R.string.auth_no_password_toast);
        } else if (password.length() < minPasswordLength) {
            // The quantity picks the plural form, and the same number is formatted into the
            // message.
            showToast(getResources().getQuantityString(
                    R.plurals.auth_password_too_short_toast,
                    minPasswordLength,
                    minPasswordLength));
        } else if (passwordAgain.length() == 0) {
            showToast(R.string.auth_reenter_password_toast);
        } else if (!password.equals(passwordAgain)) {
            showToast(R.string.auth_mismatch_confirm_password_toast);
            // On a mismatch, the confirmation text is selected and focused so the user can retype
            // it.
            confirmPasswordInput.selectAll();
            confirmPasswordInput.requestFocus();
        } else if (email != null && email.length() == 0) {
            showToast(R.string.auth_no_email_toast);
        } else if (name != null && name.length() == 0) {
            showToast(R.string.auth_no_name_toast);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle args = getArguments();
        authSettings = AuthSettings.fromBundle(args, getActivity());

        // Get the minimum password length requirement
        minPasswordLength = 6;
        if (authSettings.minPasswordLength != null) {
            // A configured value replaces the default of 6.
            minPasswordLength = authSettings.minPasswordLength.intValue();
        }

        // These keys match the ones written in newInstance.
        String username = args.getString("com.parse.ui.AuthSignupFragment.USERNAME");
        String password = args.getString("com.parse.ui.AuthSignupFragment.PASSWORD");

        View v = inflater.inflate(R.layout.auth_signup_fragment, container, false);
        ImageView appLogo = (ImageView) v.findViewById(R.id.app_logo);
        usernameInput = (EditText) v.findViewById(R.id.signup_username_input);
        passwordInput = (EditText) v.findViewById(R.id.signup_password_input);
        confirmPasswordInput = (EditText) v.findViewById(R.id.signup_confirm_password_input);
        emailInput = (EditText) v.findViewById(R.id.signup_email_input);
        nameInput = (EditText) v.findViewById(R.id.signup_name_input);
        createAccountButton = (Button) v.findViewById(R.id.create_account);

        usernameInput.setText(username);
        passwordInput.setText(password);

        if (appLogo != null && authSettings.appLogo != null) {
            appLogo.setImageResource(authSettings.appLogo);
        }
        // The separate email field is hidden because the username field holds the email.
        if (authSettings.isEmailAsUsername()) {
            usernameInput.setHint(R.string.auth_email_input_hint);
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            if (emailInput != null) {
                emailInput.setVisibility(View.GONE);
            }
        }
        // If no button text is set, the button keeps the text from the layout.
        if (authSettings.signupSubmitButtonText != null) {
            createAccountButton.setText(authSettings.signupSubmitButtonText);
        }
        createAccountButton.setOnClickListener(this);
        return v;
    }
}
