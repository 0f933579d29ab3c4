/*
 * Stand-in for the Facebook SDK's request task (Facebook's Graph server cannot be had here): the
 * requests are answered later, on the main looper.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {
	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (Request request : requests) request.complete();
			}
		});
		return this;
	}
}
