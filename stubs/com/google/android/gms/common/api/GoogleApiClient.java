// Stand-in for Google Play services' GoogleApiClient (Google sign-in), no real auth: connect()
// fails with a resolution (the account picker) until an account is chosen, then reports
// onConnected. The picker chooses: a test plays it by setting account.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * connect() runs its callback before returning, whereas Play services connects in the background.
 */
public final class GoogleApiClient {
	public static String account;

	private final Context context;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private boolean connected;

	private GoogleApiClient(Context context) {
		this.context = context;
	}

	public void connect() {
		if (account == null) {
			failedListener.onConnectionFailed(new ConnectionResult(PendingIntent.getActivity(context,
					0, new Intent("com.google.android.gms.SIGN_IN"), PendingIntent.FLAG_IMMUTABLE)));
		} else {
			connected = true;
			callbacks.onConnected(null);
		}
	}

	public void reconnect() {
		connected = false;
		connect();
	}

	public boolean isConnected() {
		return connected;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		/**
		 * Ignores the API, as addScope ignores the scope; Play services uses both when connecting.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
