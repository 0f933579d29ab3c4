package com.TorteZo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): launches UnityPlayerNativeActivity under Robolectric, as Android would, through
 * create, start and resume, and prints the calls it makes and the views it shows. Surefire's default
 * pattern leaves it out; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test public void start() {
		ShadowLog.stream = System.out;
		UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class)
				.create().start().resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		boolean fullscreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
		System.out.println("Started " + activity.getComponentName().getClassName() + " \"" + activity.getTitle()
				+ "\", fullscreen " + fullscreen + ", resumed " + !activity.isFinishing() + ", showing:");
		print(activity.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
