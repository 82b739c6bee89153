package com.wellaren.explore.auth;

import com.google.android.gms.plus.Plus;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.task.BaseAsyncTask;

/** Reads the Google account, then ends the sign-in unless its resolution was cancelled. */
final class GoogleProfileTask extends BaseAsyncTask {
	private final AuthLoginFragment fragment;

	GoogleProfileTask(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground() {
		return Plus.AccountApi.getAccountName(fragment.googleApiClient);
	}

	@Override
	protected void onPostExecute(Object accountName) {
		fragment.stopLoading();
		if (fragment.loginDone) {
			((AuthOnLoginSuccessListener) fragment.getActivity()).onLoginSuccess();
		}
	}
}
