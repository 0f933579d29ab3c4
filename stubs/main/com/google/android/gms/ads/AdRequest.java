/*
 * Stand-in for Google's ad request (Google Mobile Ads, an ad service that cannot be had here). It
 * carries nothing: the stand-in ads are served without targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
