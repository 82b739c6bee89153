package com.wellaren.explore.auth;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthOnLoadingListener;

/** Toasts, and loading told to the host. */
abstract class AuthBaseFragment extends Fragment {
	AuthOnLoadingListener loadingListener;

	void showToast(int id) {
		showToast(getString(id));
	}

	void showToast(CharSequence text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	void startLoading() {
		loadingListener.onLoadingStart();
	}

	void stopLoading() {
		loadingListener.onLoadingFinish();
	}
}
