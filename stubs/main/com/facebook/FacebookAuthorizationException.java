/*
 * Stand-in for the Facebook SDK's sign-in error (Facebook sign-in, a service that cannot be had
 * here); the stand-in Session only refuses, so nothing throws it.
 */
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {
}
