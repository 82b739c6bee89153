package com.wellaren.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.wellaren.context.ApplicationContext;
import com.wellaren.event.ActivityResultEvent;
import com.wellaren.explore.auth.AuthLoginFragment;
import com.wellaren.explore.auth.AuthLoginFragmentListener;
import com.wellaren.explore.auth.AuthLoginHelpFragment;
import com.wellaren.explore.auth.AuthLoginHelpSuccessListener;
import com.wellaren.explore.auth.AuthSignupFragment;
import com.wars.in.regards.world.R;

import de.greenrobot.event.EventBus;

/** The login screen's host: the login fragment, then sign-up or help on its callbacks. */
public class AuthActivity extends AppCompatActivity implements AuthLoginFragmentListener,
		AuthOnLoginSuccessListener, AuthOnLoadingListener, AuthLoginHelpSuccessListener {
	private Bundle options;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new Bundle();
		options.putString(AuthSettings.LOGIN,
				((ApplicationContext) getApplication()).configManager.config.login.toString());
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, AuthLoginFragment.newInstance(options)).commit();
		}
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
				.addToBackStack(null).commit();
	}

	@Override
	public void onSignUpClicked(String username, String password) {
		show(AuthSignupFragment.newInstance(options, username, password));
	}

	@Override
	public void onLoginHelpClicked() {
		show(AuthLoginHelpFragment.newInstance(options));
	}

	@Override
	public void onLoginHelpSuccess() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onLoadingStart() {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_title), true);
	}

	@Override
	public void onLoadingFinish() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onLoginSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	/** Hands Google sign-in's resolution result to the login fragment. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
	}
}
