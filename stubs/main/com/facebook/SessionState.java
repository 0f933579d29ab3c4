/*
 * Stand-in for the Facebook SDK's session states (Facebook sign-in, a service that cannot be had
 * here): those the stand-in Session goes through.
 */
package com.facebook;

public enum SessionState {
	CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED
}
