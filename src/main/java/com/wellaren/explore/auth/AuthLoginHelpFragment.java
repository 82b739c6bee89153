/*
 * Runs a help screen where the user enters an email and taps submit; the fragment handles the
 * button itself. Submit has two states, chosen by helpSent. Before help is sent, an empty email
 * shows a toast and a filled one calls startLoading. After help is sent, a tap reports success to
 * the host activity. onAttach requires the host to implement AuthOnLoadingListener and
 * AuthLoginHelpSuccessListener, and throws otherwise.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthSettings;
import com.wars.in.regards.world.R;

/**
 * Fragment for the user login help screen.
 */
public final class AuthLoginHelpFragment extends AuthBaseFragment implements View.OnClickListener {

    private TextView instructionsView;
    private EditText emailInput;
    private Button submitButton;
    /**
     * Chooses which branch of onClick runs. It starts as false.
     */
    private boolean helpSent = false;
    private AuthSettings authSettings;
    private AuthLoginHelpSuccessListener helpListener;

    /**
     * The configOptions become the arguments that onCreateView reads back through
     * AuthSettings.fromBundle.
     */
    public static AuthLoginHelpFragment newInstance(Bundle configOptions) {
        AuthLoginHelpFragment fragment = new AuthLoginHelpFragment();
        fragment.setArguments(configOptions);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The loading listener is stored in the field inherited from AuthBaseFragment.
        if (!(activity instanceof AuthOnLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthOnLoadingListener) activity;
        if (!(activity instanceof AuthLoginHelpSuccessListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginHelpSuccessListener");
        }
        this.helpListener = (AuthLoginHelpSuccessListener) activity;
    }

    @Override
    public void onClick(View v) {
        if (!helpSent) {
            String email = emailInput.getText().toString();
            // A text of length zero counts as empty; the email's format is not checked here.
            if (email.length() == 0) {
                showToast(R.string.auth_no_email_toast);
            } else {
                startLoading();
            }
        } else {
            // The host activity's success callback runs only after helpSent is true.
            helpListener.onLoginHelpSuccess();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        authSettings = AuthSettings.fromBundle(getArguments(), getActivity());
        View v = inflater.inflate(R.layout.auth_login_help_fragment, container, false);
        ImageView appLogo = (ImageView) v.findViewById(R.id.app_logo);
        instructionsView = (TextView) v.findViewById(R.id.login_help_instructions);
        emailInput = (EditText) v.findViewById(R.id.login_help_email_input);
        submitButton = (Button) v.findViewById(R.id.login_help_submit);

        // The logo is optional: it is set only when both the view and the setting exist.
        if (appLogo != null && authSettings.appLogo != null) {
            appLogo.setImageResource(authSettings.appLogo);
        }

        submitButton.setOnClickListener(this);

        return v;
    }
}
