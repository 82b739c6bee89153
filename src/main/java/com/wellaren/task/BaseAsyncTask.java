/*
 * The final varargs override ignores execute's arguments and calls the no-argument doInBackground,
 * so execute() needs no parameters.
 */
package com.wellaren.task;

import android.os.AsyncTask;

/**
 * An AsyncTask whose subclass writes doInBackground() without arguments and onPostExecute(Object).
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
	protected abstract Object doInBackground();

	@Override
	protected final Object doInBackground(Object... params) {
		return doInBackground();
	}
}
