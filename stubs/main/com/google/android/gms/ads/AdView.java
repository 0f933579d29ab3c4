/*
 * Stand-in for Google's banner view (Google Mobile Ads, an ad service that cannot be had here). A
 * loaded banner is a plain coloured box with the word "Ad"; nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView {
	private static final String TAG = "AdView";
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinWidth((int) (adSize.width * density));
		setMinHeight((int) (adSize.height * density));
	}

	/** The ad arrives later on the main looper, as a served one would. */
	public void loadAd(AdRequest request) {
		Log.v(TAG, "loadAd " + adUnitId);
		post(new Runnable() {
			public void run() {
				setBackgroundColor(Color.rgb(255, 204, 0));
				setTextColor(Color.BLACK);
				setText("Ad");
				Log.v(TAG, "loaded " + adUnitId);
			}
		});
	}
}
