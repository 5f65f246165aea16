// Stand-in for Google Play services' PendingResult. The result is ready when the call returns; as
// with the real services, the callback is not called at once but posted to the main looper, so
// the host must let the main looper run (Robolectric: idle it) for it to arrive.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(final ResultCallback<R> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(result);
			}
		});
	}
}
