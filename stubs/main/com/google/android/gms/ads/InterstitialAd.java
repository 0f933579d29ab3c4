/*
 * Stand-in for Google's interstitial ad (Google Mobile Ads, an ad service that cannot be had here).
 * A load completes a second later on the main looper, as a fetch would; a loaded ad shows once, as a
 * full-screen dialog with the word "Ad", and dismissing that dialog closes the ad.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.v(TAG, "loadAd " + adUnitId);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				loaded = true;
			}
		}, 1000);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.v(TAG, "show " + adUnitId + " loaded=" + loaded);
		if (!loaded) return;
		loaded = false;
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.BLACK);
		ad.setBackgroundColor(Color.rgb(255, 204, 0));
		Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialogInterface) {
				Log.v(TAG, "closed " + adUnitId);
				if (adListener != null) adListener.onAdClosed();
			}
		});
		dialog.show();
	}
}
