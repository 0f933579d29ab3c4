/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which cannot be had
 * here. It renders nothing: a plain dark view that logs each call the activity makes to the engine.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";
	public static Activity currentActivity;
	private final Bundle settings = new Bundle();

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		setBackgroundColor(Color.DKGRAY);
		Log.v(TAG, "created");
	}

	/** The player's settings; empty here, so the activity's defaults apply. */
	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean trueColor8888) {
		Log.v(TAG, "init gles_mode=" + glesMode + " trueColor8888=" + trueColor8888);
	}

	public View getView() {
		return this;
	}

	public void pause() {
		Log.v(TAG, "pause");
	}

	public void resume() {
		Log.v(TAG, "resume");
	}

	public void quit() {
		Log.v(TAG, "quit");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.v(TAG, "configurationChanged " + newConfig.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.v(TAG, "windowFocusChanged " + hasFocus);
	}

	@Override public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		Log.v(TAG, "onKeyMultiple " + keyCode + " x" + repeatCount);
		return true;
	}
}
