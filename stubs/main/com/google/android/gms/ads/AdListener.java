/*
 * Stand-in for Google's ad listener (Google Mobile Ads, an ad service that cannot be had here): only
 * the event the activity overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
