/*
 * Stand-in for Google's ad sizes (Google Mobile Ads, an ad service that cannot be had here): the
 * banner size the activity uses, in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
