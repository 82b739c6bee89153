// Stand-in for Google+ (play-services-plus): the API, its scopes, the people and account look-ups.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public final class Plus {
	public static final Object API = new Object();
	public static final String SCOPE_PLUS_PROFILE = "profile";
	public static final String SCOPE_PLUS_LOGIN = "plus.login";
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	public static final class People {
		public PendingResult<Result> loadVisible(GoogleApiClient client, String pageToken) {
			// Calls back at once with an empty Result, whereas Play services loads the visible
			// people.
			return callback -> callback.onResult(new Result() {
			});
		}
	}

	public static final class Account {
		public String getAccountName(GoogleApiClient client) {
			return GoogleApiClient.account;
		}
	}
}
