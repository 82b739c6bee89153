// Stand-in for Google Play services' PendingResult: a result to come.
package com.google.android.gms.common.api;

/**
 * Only setResultCallback here, without await or cancel.
 */
public interface PendingResult<R extends Result> {
	void setResultCallback(ResultCallback<? super R> callback);
}
