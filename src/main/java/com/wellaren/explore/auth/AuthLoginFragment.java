/*
 * Builds the login screen from AuthSettings stored in the arguments bundle. The username and
 * password block and each social button appear only when their setting is true and their views
 * exist in the layout. The fragment also owns a Google API client for Plus sign-in. When a
 * connection failure has a resolution, the resolution intent is started with request code 0. Its
 * outcome comes back as an ActivityResultEvent on the EventBus, which clears the in-progress flag
 * and reconnects the client. onAttach requires the host activity to implement three listener
 * interfaces. The package's click listeners read the inputs, settings and client through
 * package-private fields.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.activity.auth.AuthSettings;
import com.wellaren.context.ApplicationContext;
import com.wellaren.event.ActivityResultEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.wars.in.regards.world.R;

import de.greenrobot.event.EventBus;

/**
 * Fragment for the user login screen.
 */
public final class AuthLoginFragment extends AuthBaseFragment implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		ResultCallback {

	private View loginView;
	EditText usernameInput;
	EditText passwordInput;
	private TextView helpButton;
	private Button loginButton;
	private Button signupButton;
	private Button facebookButton;
	private Button twitterButton;
	private Button googleButton;
	/**
	 * Filled in onCreateView. AuthLoginButtonListener reads it to choose its toast text.
	 */
	AuthSettings authSettings;
	AuthLoginFragmentListener loginListener;
	private AuthOnLoginSuccessListener loginSuccessListener;
	ApplicationContext applicationContext;

	// Google client to communicate with Google
	GoogleApiClient googleApiClient;
	/**
	 * Cleared when the sign-in resolution returns any result other than RESULT_OK.
	 */
	boolean loginDone;
	/**
	 * Ensures that only one resolution intent runs at a time. It is cleared when the result event
	 * arrives or when the intent cannot be sent.
	 */
	private boolean connectionInProgress;

	/**
	 * The configOptions become the fragment's arguments, which onCreateView turns into
	 * AuthSettings.
	 */
	public static AuthLoginFragment newInstance(Bundle configOptions) {
		AuthLoginFragment fragment = new AuthLoginFragment();
		fragment.setArguments(configOptions);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each check throws IllegalArgumentException before its cast, so a host that does not
		// match fails at attach time rather than on the first callback.
		if (!(activity instanceof AuthLoginFragmentListener)) {
			throw new IllegalArgumentException(
                    "Activity must implemement AuthLoginFragmentListener");
		}
		this.loginListener = (AuthLoginFragmentListener) activity;
		if (!(activity instanceof AuthOnLoginSuccessListener)) {
			throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginSuccessListener");
		}
		this.loginSuccessListener = (AuthOnLoginSuccessListener) activity;
		if (!(activity instanceof AuthOnLoadingListener)) {
			throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
		}

		// This field is inherited from AuthBaseFragment.
		loadingListener = (AuthOnLoadingListener) activity;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Get user's information
		Plus.PeopleApi.loadVisible(googleApiClient, null).setResultCallback(this);
		// GoogleProfileTask starts alongside the people load and receives this fragment.
		new GoogleProfileTask(this).execute();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// When no resolution is in progress and the failure has none, nothing else happens.
		if (!connectionInProgress) {
			if (result.hasResolution()) {
				try {
					connectionInProgress = true;
					// Request code 0 is the code onEventMainThread waits for in the
					// ActivityResultEvent.
					getActivity().startIntentSenderForResult(result.getResolution().getIntentSender(),
							0, null, 0, 0, 0);
				} catch (IntentSender.SendIntentException e) {
					// If the intent cannot be sent, the flag is cleared and a plain connect is
					// tried again.
					connectionInProgress = false;
					googleApiClient.connect();
				}
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is reconnected straight away.
		googleApiClient.connect();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applicationContext = (ApplicationContext) getActivity().getApplicationContext();

		// This fragment is both the connection callback and the failure listener, so the handlers
		// above receive the client's events. Both the profile scope and the login scope are
		// requested.
		googleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_PROFILE).addScope(Plus.SCOPE_PLUS_LOGIN).build();

		// The guard prevents a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		authSettings = AuthSettings.fromBundle(getArguments(), getActivity());
		
		// These setters run after fromBundle, so they override whatever the arguments held for
		// these two options.
		authSettings.setLoginEnabled(false);
        authSettings.setSignupEnabled(false);

		View v = inflater.inflate(R.layout.auth_login_fragment, container, false);

		ImageView appLogo = (ImageView) v.findViewById(R.id.app_logo);
        loginView = v.findViewById(R.id.auth_login);
        usernameInput = (EditText) v.findViewById(R.id.login_username_input);
        passwordInput = (EditText) v.findViewById(R.id.login_password_input);
        helpButton = (Button) v.findViewById(R.id.auth_login_help);
		loginButton = (Button) v.findViewById(R.id.auth_login_button);
		signupButton = (Button) v.findViewById(R.id.auth_signup_button);
		facebookButton = (Button) v.findViewById(R.id.facebook_login);
		twitterButton = (Button) v.findViewById(R.id.twitter_login);
		googleButton = (Button) v.findViewById(R.id.google_login);

		if (appLogo != null && authSettings.appLogo != null) {
			appLogo.setImageResource(authSettings.appLogo);
		}

		// A null setting is treated as disabled.
		boolean passwordLoginEnabled = false;
		if (authSettings.loginEnabled != null) {
            passwordLoginEnabled = authSettings.loginEnabled;
		}
		// Password login needs all five views: username, password, login, signup and help. Any
		// missing view turns it off.
		if (passwordLoginEnabled) {
			if (usernameInput == null) {
				passwordLoginEnabled = false;
				getString(R.string.auth_login_warning_layout_missing_username_field);
			}
			if (passwordInput == null) {
				passwordLoginEnabled = false;
				getString(R.string.auth_login_warning_layout_missing_password_field);
			}
			if (loginButton == null) {
				passwordLoginEnabled = false;
				getString(R.string.auth_login_warning_layout_missing_login_button);
			}
			if (signupButton == null) {
				passwordLoginEnabled = false;
				getString(R.string.auth_login_warning_layout_missing_signup_button);
			}
			if (helpButton == null) {
				passwordLoginEnabled = false;
				getString(R.string.auth_login_warning_layout_missing_login_help_button);
			}
			if (usernameInput == null || passwordInput == null || loginButton == null
					|| signupButton == null || helpButton == null) {
				passwordLoginEnabled = false;
			}

			if (!passwordLoginEnabled) {
				getString(R.string.auth_login_warning_disabled_username_password_login);
			}
		}
		// When enabled, the block is made visible. Otherwise it keeps the visibility set in the
		// layout.
		if (passwordLoginEnabled) {
			loginView.setVisibility(View.VISIBLE);
			// In email mode the username field gets an email hint and an email input type.
			if (authSettings.isEmailAsUsername()) {
				usernameInput.setHint(R.string.auth_email_input_hint);
				usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
			if (authSettings.loginButtonText != null) {
				loginButton.setText(authSettings.loginButtonText);
			}
			loginButton.setOnClickListener(new AuthLoginButtonListener(this));
			if (authSettings.signupButtonText != null) {
				signupButton.setText(authSettings.signupButtonText);
			}
			signupButton.setOnClickListener(new AuthSignupButtonListener(this));
			if (authSettings.loginHelpText != null) {
				helpButton.setText(authSettings.loginHelpText);
			}
			helpButton.setOnClickListener(new AuthHelpButtonListener(this));
		}

		// Each social button follows the same rule as password login: a null setting means off,
		// and a missing button view also means off.
		boolean facebookLoginEnabled = false;
		if (authSettings.facebookLoginEnabled != null) {
			facebookLoginEnabled = authSettings.facebookLoginEnabled;
		}
		if (facebookLoginEnabled) {
			if (facebookButton == null) {
				facebookLoginEnabled = false;
				getString(R.string.auth_login_warning_disabled_facebook_login);
			}
		}
		if (facebookLoginEnabled) {
			facebookButton.setVisibility(View.VISIBLE);
			if (authSettings.facebookLoginButtonText != null) {
				facebookButton.setText(authSettings.facebookLoginButtonText);
			}
			facebookButton.setOnClickListener(new AuthFacebookLoginListener(this));
		}

		boolean twitterLoginEnabled = false;
		if (authSettings.twitterLoginEnabled != null) {
			twitterLoginEnabled = authSettings.twitterLoginEnabled;
		}
		if (twitterLoginEnabled) {
			if (twitterButton == null) {
				twitterLoginEnabled = false;
				getString(R.string.auth_login_warning_disabled_twitter_login);
			}
		}
		if (twitterLoginEnabled) {
			twitterButton.setVisibility(View.VISIBLE);
			if (authSettings.twitterLoginButtonText != null) {
				twitterButton.setText(authSettings.twitterLoginButtonText);
			}
			twitterButton.setOnClickListener(new AuthTwitterLoginListener(this));
		}

		boolean googleLoginEnabled = false;
		if (authSettings.googleLoginEnabled != null) {
			googleLoginEnabled = authSettings.googleLoginEnabled;
		}
		if (googleLoginEnabled) {
			if (googleButton == null) {
				googleLoginEnabled = false;
				getString(R.string.auth_login_warning_disabled_google_login);
			}
		}
		if (googleLoginEnabled) {
			googleButton.setVisibility(View.VISIBLE);
			if (authSettings.googleLoginButtonText != null) {
				googleButton.setText(authSettings.googleLoginButtonText);
			}
			googleButton.setOnClickListener(new AuthGoogleButtonListener(this));
		}

		return v;
	}

	/**
	 * Unregistering here matches the registration in onCreate.
	 */
	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		super.onDestroy();
	}

	/**
	 * EventBus calls handlers with this name on the main thread.
	 */
	public void onEventMainThread(ActivityResultEvent event) {
		// Result of the Google sign-in resolution started with request code 0
		if (event.requestCode == 0) {
			if (event.resultCode != Activity.RESULT_OK) {
				loginDone = false;
			}

			// For every code-0 result, the flag is cleared so a later failure can start a new
			// resolution. The client reconnects only if it is not already connected.
			connectionInProgress = false;
			if (!googleApiClient.isConnected()) {
				googleApiClient.reconnect();
			}
		}
	}

	@Override
	public void onResult(Result result) {
	}
}
