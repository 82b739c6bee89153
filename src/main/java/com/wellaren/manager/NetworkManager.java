/*
 * Reports whether the active network is a connected Wi-Fi one.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkManager {
	private final Context context;

	public NetworkManager(Context context) {
		this.context = context;
	}

	public boolean isWifiConnected() {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null info and so false. A connected mobile network is false as
		// well.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
