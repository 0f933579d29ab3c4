/*
 * Stand-in for the Facebook SDK's request error (Facebook's Graph server cannot be had here).
 */
package com.facebook;

public class FacebookRequestError {
	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override public String toString() {
		return errorMessage;
	}
}
