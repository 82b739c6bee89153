package com.wellaren.event;

import android.content.Intent;

/** An activity's result, posted to EventBus for the fragments. */
public final class ActivityResultEvent {
	public final int requestCode;
	public final int resultCode;
	public final Intent data;

	public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
}
