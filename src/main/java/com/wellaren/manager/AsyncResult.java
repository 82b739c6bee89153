/*
 * On success message is null; on failure data is null. The fields stay public and writable.
 */
package com.wellaren.manager;

/**
 * What a network call answers: success with its data, or the error message.
 */
public final class AsyncResult<T> {
	public boolean success;
	public T data;
	public String message;

	public AsyncResult(boolean success, T data, String message) {
		this.success = success;
		this.data = data;
		this.message = message;
	}
}
