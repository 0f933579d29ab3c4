/*
 * Drives UnityPlayerNativeActivity under Robolectric through its lifecycle and each method the
 * game calls, and checks the effects through shadows: log lines per tag, dialogs, toasts, alarms,
 * notifications, content inserts and started activities. Each test gets a fresh activity from
 * start(), with the main looper run to the end of its tasks so delayed loads have finished. The
 * Facebook tests answer each authorization request with answerAuthorization, in the order the
 * activity starts them, and read posts back from the Request log. The sharing tests run one share
 * twice, before and after installing the target package.
 */
package com.TorteZo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.Session;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	/**
	 * A path relative to the project directory; the sharing tests expect Uri.fromFile of this same
	 * path, and the Facebook post loads it as a Bitmap.
	 */
	private static final String IMAGE = "src/main/res/drawable/app_icon.png";
	private ActivityController<UnityPlayerNativeActivity> controller;
	private UnityPlayerNativeActivity activity;

	@Before public void start() {
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
		// Unlike idle, this also runs delayed tasks, such as the interstitial load posted a second
		// later, so ShowAd and ShowAdExit find a loaded ad.
		shadowOf(getMainLooper()).runToEndOfTasks();
	}

	@Test public void startHostsThePlayerAndHandsItTheLifecycle() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(UnityPlayer.currentActivity, activity);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// A copy of the current configuration is still delivered; its orientation, 1 here, is what
		// the player logs.
		controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
		controller.windowFocusChanged(false);
		// The expected log below shows this event reaching the player's onKeyMultiple, with
		// KEYCODE_A logged as 29 and the repeat count 3 as x3.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));
		controller.pause().stop().destroy();
		// The order is the contract: init uses gles_mode 1 and no 8888 colour because the player's
		// settings bundle is empty, and destroy ends in quit after pause.
		assertEquals(Arrays.asList("created", "init gles_mode=1 trueColor8888=false", "resume",
				"configurationChanged 1", "windowFocusChanged false", "onKeyMultiple 29 x3", "pause", "quit"),
				logs("UnityPlayer"));
		assertEquals(Arrays.asList("onStartSession YOUR_FLURRY_API_KEY", "onEndSession"), logs("FlurryAgent"));
		// Pins how many interstitial log lines the lifecycle writes; loading or showing one more
		// ad changes this count.
		assertEquals(2, logs("InterstitialAd").size());
	}

	@Test public void bannerLoadsOverTheGameAndShowsAndHides() {
		activity.AdMob();
		// The banner's content is posted to the view, so "Ad" appears only after the looper runs.
		shadowOf(getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 of content is the player and child 1 the container laid over it, holding the
		// banner.
		AdView banner = (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
		assertEquals("Ad", banner.getText().toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.HideAdMob();
		assertEquals(View.GONE, banner.getVisibility());
		activity.ShowAdMob();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test public void interstitialShowsAndLoadsAgainAfterItIsClosed() {
		activity.ShowAd();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		// Idle runs the dismiss listener, whose onAdClosed starts a new load; runToEndOfTasks then
		// runs that load's one-second delay. show clears the loaded flag, so without the reload
		// the second ShowAd would open no dialog.
		shadowOf(getMainLooper()).idle();
		shadowOf(getMainLooper()).runToEndOfTasks();
		activity.ShowAd();
		assertNotSame(ad, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// An ordinary interstitial must not finish the activity, unlike the exit ad below.
		assertFalse(activity.isFinishing());
	}

	@Test public void closingTheExitAdFinishesTheActivity() {
		activity.ShowAdExit();
		assertFalse(activity.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Without runToEndOfTasks this activity's ad is still a second away from loaded, so
		// ShowAdExit finishes at once instead of showing a dialog.
		UnityPlayerNativeActivity beforeTheAdLoads = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		beforeTheAdLoads.ShowAdExit();
		assertTrue(beforeTheAdLoads.isFinishing());
	}

	@Test public void notificationAlarmPostsTheMessageUnderItsId() {
		long before = System.currentTimeMillis();
		activity.SendNotification("Come back", 60, 7);
		activity.SendNotification("Your cake is ready", 30, 8);
		// Reusing id 7 replaces the first alarm, so two remain and the one for id 7 fires after
		// 120 s rather than 60 s.
		activity.SendNotification("Come back soon", 120, 7);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm cake = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			long delay = alarm.getTriggerAtMs() - before;
			// Each alarm's PendingIntent carries the notification id as its request code, which
			// tells the two apart.
			if (shadowOf(alarm.operation).getRequestCode() == 8) {
				cake = alarm;
				// Seconds become milliseconds: 30 gives a trigger 30000 ms after before, with up
				// to a second allowed for the calls in between.
				assertTrue(delay >= 30000 && delay < 31000);
			} else {
				assertTrue(delay >= 120000 && delay < 121000);
			}
		}
		// Firing delivers the broadcast to AlarmReceiver; idle lets it run before the notification
		// is read.
		alarms.fireAlarm(cake);
		shadowOf(getMainLooper()).idle();
		Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(8);
		assertEquals("Your cake is ready", posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("TorteZo", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(UnityPlayerNativeActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/**
	 * Only the MediaStore insert is checked, so the path need not exist.
	 */
	@Test public void saveToSDRegistersTheImageAndToastsTheText() {
		activity.SaveToSD("/sdcard/cake.png", "Saved to gallery");
		List<InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
		assertEquals("/sdcard/cake.png", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
		assertEquals("image/png", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sharing first asks for sign-in with no permissions, then for publish_actions; only after
	 * both are granted is one photo posted.
	 */
	@Test public void facebookPostsThePhotoOnceSignInAndPermissionAreGranted() {
		activity.ShareToFacebook(IMAGE, "My cake");
		answerAuthorization(Activity.RESULT_OK, new ArrayList<String>());
		answerAuthorization(Activity.RESULT_OK, new ArrayList<String>(Arrays.asList("publish_actions")));
		List<String> posts = photoRequests();
		assertEquals(1, posts.size());
		assertTrue(posts.get(0), posts.get(0).contains("caption=My cake"));
		// The Request log prints the parameters Bundle, so the photo shows up as its Bitmap class
		// name.
		assertTrue(posts.get(0), posts.get(0).contains("source=android.graphics.Bitmap"));
		assertEquals("Photo was posted successfully!", ShadowToast.getTextOfLatestToast());
	}

	@Test public void facebookRefusalsPostNothingAndTheNextShareAsksAgain() {
		activity.ShareToFacebook(IMAGE, "My cake");
		answerAuthorization(Activity.RESULT_CANCELED, new ArrayList<String>());
		activity.ShareToFacebook(IMAGE, "My cake");
		answerAuthorization(Activity.RESULT_OK, new ArrayList<String>());
		answerAuthorization(Activity.RESULT_CANCELED, new ArrayList<String>(Arrays.asList("publish_actions")));
		// After a refused permission no further authorization is started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		activity.ShareToFacebook(IMAGE, "My cake");
		// The earlier sign-in saved its empty permission set, so this share opens the session
		// without sign-in and asks straight for publish_actions.
		answerAuthorization(Activity.RESULT_CANCELED, new ArrayList<String>(Arrays.asList("publish_actions")));
		assertTrue(photoRequests().isEmpty());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test public void twitterGetsTheImageAndTextWhenInstalled() {
		assertSharedWhenInstalled(UnityPlayerNativeActivity.TWITTER_PACKAGE_NAME, "Twitter not installed.", new Runnable() {
			public void run() {
				activity.ShareToTwitter(IMAGE, "My cake");
			}
		});
	}

	@Test public void instagramGetsTheImageAndTextWhenInstalled() {
		assertSharedWhenInstalled(UnityPlayerNativeActivity.INSTAGRAM_PACKAGE_NAME, "Instagram not installed.", new Runnable() {
			public void run() {
				activity.ShareToInstagram(IMAGE, "My cake");
			}
		});
	}

	/**
	 * The share runs twice: first with the package absent, expecting only the toast, then after
	 * installing it, expecting one ACTION_SEND aimed at that package.
	 */
	private void assertSharedWhenInstalled(String packageName, String notInstalled, Runnable share) {
		share.run();
		assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
		// Started activities are read from the application shadow.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(app);
		share.run();
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(packageName, sent.getPackage());
		assertEquals(Uri.fromFile(new File(IMAGE)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("My cake", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Answers the sign-in or permission request that the activity started, as its result. */
	private void answerAuthorization(int resultCode, ArrayList<String> asked) {
		// Runs posted work first so that the request the activity started is on record.
		shadowOf(getMainLooper()).idle();
		// Each call takes the next recorded request, so successive answers go to successive
		// requests.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE, request.requestCode);
		assertEquals(asked, request.intent.getStringArrayListExtra("permissions"));
		// Delivers the result as if the authorization screen had returned it; the second idle runs
		// any Graph request this triggers.
		shadowOf(activity).receiveResult(request.intent, resultCode, new Intent());
		shadowOf(getMainLooper()).idle();
	}

	private static List<String> photoRequests() {
		List<String> posts = new ArrayList<String>();
		// The Request tag also logs an answered line for each request; the prefix keeps only the
		// photo posts themselves.
		for (String request : logs("Request")) if (request.startsWith("POST me/photos")) posts.add(request);
		return posts;
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Messages come back in logging order, which the lifecycle test compares exactly.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}
}
