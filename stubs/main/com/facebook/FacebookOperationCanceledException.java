/*
 * Stand-in for the Facebook SDK's exception for a refused sign-in or permission (Facebook sign-in, a
 * service that cannot be had here).
 */
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
