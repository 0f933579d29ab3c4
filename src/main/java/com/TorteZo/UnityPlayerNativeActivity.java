/*
 * Hosts a UnityPlayer inside a NativeActivity, passing lifecycle, focus, configuration and
 * multi-key events to it, and adds public methods for AdMob banners and interstitials, alarm
 * notifications, media-store registration and photo sharing. onCreate must run first: it builds
 * the player and the shared AdRequest and starts loading both interstitials, which the ad methods
 * later use. Facebook sharing is a chain: ShareToFacebook opens a session and fetches the current
 * user, then postPhoto uploads the image or asks for publish permission and marks the post
 * pending. When onSessionStateChange sees an updated token, handlePendingAction retries postPhoto
 * with the pomPath and pomMessage fields. Twitter and Instagram sharing first check that the app
 * is installed, then hand it a file Uri through an ACTION_SEND intent.
 */
package com.TorteZo;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Most state here belongs to one activity instance; cont is static, so the application context it
 * holds outlives any single instance.
 */
public class UnityPlayerNativeActivity extends NativeActivity
{
	/**
	 * Created in onCreate; every lifecycle override below dereferences it, so none of them may run
	 * before onCreate.
	 */
	protected UnityPlayer mUnityPlayer;
	/**
	 * SaveToSD copies its arguments here so the Runnable it posts to the UI thread can read them
	 * later; a second call before that Runnable runs overwrites both values.
	 */
	String savePath = "";
	/**
	 * Set by ShareToTwitter and ShareToInstagram, and read by handlePendingAction when it retries
	 * postPhoto; ShareToFacebook uses local copies and leaves these fields unchanged.
	 */
	public String pomPath;
	public String pomMessage;
	String saveMessage;
	/**
	 * Created by AdMob as the container for the banner; each AdMob call replaces it with a new
	 * one.
	 */
	RelativeLayout layout;
	/**
	 * Set to the application context in onCreate; as a static field it is shared by every
	 * instance.
	 */
	static Context cont;
	/**
	 * Null until AdMob's Runnable runs on the UI thread, which is why setAdMobVisibility checks it
	 * before use.
	 */
	AdView mAdView;
	/**
	 * Each package name serves twice: to test with the PackageManager that the app is installed,
	 * and to target the share intent at that app.
	 */
	final static String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
	final static String TWITTER_PACKAGE_NAME = "com.twitter.android";

	/**
	 * interstitialAPP is reloaded whenever it closes, so it can be shown again;
	 * interstitialAPPExit finishes the activity when it closes.
	 */
	private InterstitialAd interstitialAPP;
	private InterstitialAd interstitialAPPExit;
	/**
	 * A single request built in onCreate is reused by both interstitials and the banner, so AdMob
	 * only has a request to load if onCreate has already run.
	 */
	AdRequest adRequest;

	private GraphUser user;
    /**
     * Counts postPhoto calls made without publish permission. From 0, the first call moves it to 1
     * and requests permission; the next call moves it to 2, gives up and resets it to 0, so
     * requests and give-ups alternate.
     */
    int cancelPublishCount = 0;

	/**
	 * The single permission postPhoto asks for; hasPublishPermission checks for the same string.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");

	/**
	 * Records what to do once permission arrives; handlePendingAction calls postPhoto whatever the
	 * value is.
	 */
	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}
	
	/**
	 * Typed view of a Graph API result, used through cast in showPublishResult to read the posted
	 * object's id.
	 */
	private interface GraphObjectWithId extends GraphObject {
		String getId();
	}

    private PendingAction pendingAction = PendingAction.NONE;
	
	/**
	 * Sends each Facebook session state change to onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };
	
	/**
	 * The order matters: the title feature is requested before super.onCreate, and
	 * takeSurface(null) stops NativeActivity from claiming the window surface, so the UnityPlayer
	 * view can draw into it.
	 */
	@Override protected void onCreate (Bundle savedInstanceState)
	{

		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().takeSurface(null);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		// A 16-bit window format; the false passed to init below keeps 32-bit color off as well.
		getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		
		// The player's settings decide fullscreen; if the key is absent the default true hides the
		// status bar.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Falls back to mode 1 when the settings have no gles_mode entry.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);

		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		// Focus on the player view sends key events to it through the default dispatch in
		// dispatchKeyEvent.
		playerView.requestFocus();
		cont = getApplicationContext();
		
		// ADMOB INITIALIZATION
		interstitialAPP = new InterstitialAd(this);
		// Both interstitials use the same ad unit id but are separate objects, so each loads and
		// shows its own ad.
		interstitialAPP.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	
		interstitialAPPExit = new InterstitialAd(this);
		interstitialAPPExit.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		
		adRequest = new AdRequest.Builder().build();
		
		// Both ads start loading right away, so one may be ready by the time ShowAd or ShowAdExit
		// runs; if not, those methods skip the ad.
		interstitialAPP.loadAd(adRequest);
		interstitialAPPExit.loadAd(adRequest);

		// The listener is set after loadAd, but AdMob calls onAdClosed only after an ad is shown,
		// so a close can't be missed.
		interstitialAPP.setAdListener(new AdListener() 
		{
			@Override public void onAdClosed() {
				// Reloading here gives the next ShowAd a fresh ad; without it the interstitial
				// could be shown only once.
				interstitialAPP.loadAd(adRequest);
			}
		});
		
		interstitialAPPExit.setAdListener(new AdListener() 
		{
			// The exit ad ends the activity here, so ShowAdExit finishes only after the user
			// closes the ad.
			@Override public void onAdClosed() {
				// Code to be executed when the interstitial ad is closed.
				finish();
			}
		});
	}
	
	
	
	/**
	 * Like ShowAdMob, this posts to the UI thread and does nothing while mAdView is still null.
	 */
	void HideAdMob()
	{
		setAdMobVisibility(View.GONE);
	}
	
	void ShowAdMob() {
		setAdMobVisibility(View.VISIBLE);
	}

	// Does nothing until AdMob() has made the banner; onStart calls ShowAdMob before that.
	private void setAdMobVisibility(final int visibility) {
		runOnUiThread(new Runnable(){
			public void run() {
				if (mAdView != null) mAdView.setVisibility(visibility);
			}
		});
	}
	
	
	/**
	 * Runs on the UI thread of UnityPlayer.currentActivity. Each call adds another RelativeLayout
	 * and AdView on top of the content, and earlier ones are not removed.
	 */
	public void AdMob(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {			

				layout = new RelativeLayout(UnityPlayer.currentActivity);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams ( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ); 
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams ( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ); 
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

				// The layout is added on top of the existing content view, so the banner draws
				// over the player view rather than replacing it.
				UnityPlayer.currentActivity.addContentView(layout, new ViewGroup.LayoutParams(layoutParams));  
				mAdView = new AdView(UnityPlayer.currentActivity);
				mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
				mAdView.setAdSize(AdSize.BANNER);
				mAdView.loadAd(adRequest);
				// The AdView is not attached to a parent yet, so getRootView returns the AdView
				// itself.
				layout.addView(mAdView.getRootView(), params);
		 
				// Hiding and re-showing the player view requests a new layout pass after the
				// banner layout has been added.
				mUnityPlayer.getView().setVisibility(View.GONE);
				mUnityPlayer.getView().setVisibility(View.VISIBLE);
				mAdView.setVisibility(View.VISIBLE);
			}
		});
	}
	

	/**
	 * If the interstitial has not finished loading, nothing is shown and nothing is queued; the
	 * caller gets no signal.
	 */
	public void ShowAd()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {			
				if(interstitialAPP.isLoaded()) {
				    interstitialAPP.show();
				}
			}
		});	
	}

	/**
	 * Either path ends the activity: at once when no exit ad is loaded, or from the exit ad's
	 * onAdClosed listener.
	 */
	void ShowAdExit()
	{
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
	        public void run(){
	        	// Without a loaded exit ad the activity finishes at once; else onAdClosed finishes it.
	        	if(interstitialAPPExit.isLoaded()) {
				    interstitialAPPExit.show();
				} else {
				    finish();
				}
	        }
	    });
	}
		
	@Override public void onBackPressed ()
	{
		super.onBackPressed();
	}       
	
	
	
	@Override protected void onDestroy ()
	{
		// The player is told to quit before the superclass tears the activity down; onPause may
		// already have called quit when the activity was finishing.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override public void onStart()
	{
		// Starts a Flurry session on every start; onStop ends it, so the calls stay paired for
		// each visible period.
		ShowAdMob();
		FlurryAgent.onStartSession( this, "YOUR_FLURRY_API_KEY");
		super.onStart();
	}
	
	@Override protected void onPause ()
	{
		super.onPause();
		mUnityPlayer.pause();
		// A finishing activity quits the player here, without waiting for onDestroy.
		if ( isFinishing() ) mUnityPlayer.quit();
	}

	@Override protected void onResume ()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onConfigurationChanged (Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged (boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent (KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go straight to the player; every other action takes the
		// default dispatch, which delivers it to the focused view.
		if ( event.getAction() == KeyEvent.ACTION_MULTIPLE ) return mUnityPlayer.onKeyMultiple(
				event.getKeyCode(), event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * duration is in seconds from now; idNotification picks the PendingIntent slot and is also
	 * sent to AlarmReceiver as an extra.
	 */
	public void SendNotification (String message, int duration, int idNotification)
	{
		// The action, data Uri and component make up the intent identity PendingIntent matches on;
		// extras are not part of it, so only idNotification tells alarms apart.
		Uri alarmUri = Uri.parse("www.google.com");
		Intent mIntent = new Intent("stopBugging", alarmUri, this.getApplicationContext(),
				AlarmReceiver.class);
		mIntent.putExtra("alarm_message", message);
		mIntent.putExtra("idNotification", idNotification);
		// For example, duration 3600 logs 3600000 and schedules the alarm one hour after the
		// current wall-clock time.
		Log.v("Unity saljem", "" + (duration * 1000L) + " with id: " + idNotification);
		// Distinct idNotification values give separate PendingIntents, so several alarms can wait
		// at once. A repeated id matches the earlier PendingIntent, takes the new message, and am.set
		// then replaces its alarm.
		PendingIntent pi = PendingIntent.getBroadcast(this, idNotification, mIntent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		// The AlarmManager holds the alarm outside this activity, so it still fires after the
		// activity is gone.
		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

		// RTC_WAKEUP: wall-clock time that wakes the device. The product is long arithmetic, so
		// long durations don't wrap.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (duration * 1000L), pi);

	}

	@Override public void onStop() 
	{
	   super.onStop();
	   FlurryAgent.onEndSession( this);
	}
	
	    public void SaveToSD(String path, String message){
	             savePath = path;
	             saveMessage = message;
	             runOnUiThread(new Runnable(){
	                    public void run() {       
	                           try {
	                                  // savePath and saveMessage are read when this Runnable runs,
	                                  // not when SaveToSD was called.
	                                  Log.v("Unity", savePath);
	                                  Log.v("Unity", Environment.getExternalStorageDirectory().toString());
	                                  ContentValues image = new ContentValues();
	                                  // This only registers an existing file at savePath with the
	                                  // media store. Nothing is written here, so the PNG must
	                                  // already be on disk.
	                                  image.put(MediaStore.Images.Media.DATA, savePath);
	                                  image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
	                                  Log.v("Unity", MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
	                                  getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
	                                  // The toast appears only after the insert call has returned
	                                  // without throwing.
	                                  Toast.makeText(getApplicationContext(), saveMessage, Toast.LENGTH_SHORT).show();
	                           }
	                           catch(Exception e)
	                           { Log.v("Unity", "GRESKA"); e.printStackTrace(); }

	                    }
	             });
	 
	      } 
	      
	      @Override
	      protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	      {
	          // A result for request 111 finishes the activity only on RESULT_OK; any other result
	          // code for 111 is dropped and not passed to super.
	          if (requestCode == 111) 
	          {
	              if (resultCode == RESULT_OK) {
	                  finish();
	              }
	          } 
	          else if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) 
	          {
	              super.onActivityResult(requestCode, resultCode, data);
	              // Passing the result to the active session lets a Facebook login or permission
	              // dialog complete and update the session state.
	              Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	          }
	          else 
	          {      
	              super.onActivityResult(requestCode, resultCode, data);
	          }
	      }
    
	        /*
	         * String path picture to send
	         * String message message to send
	         */
	        public void ShareToFacebook(String path, String message){
	             
	            	Log.v("Unity", "PathFacebook: " + path);
	            	Log.v("Unity", "ShareToFacebook: " + message);

		             
	            	// Only exceptions thrown while the session is opening are caught here; the
	            	// callbacks below run later, outside this try.
	            	try 
	                {
		                FlurryAgent.logEvent( "FACEBOOK");
			            Log.v("FACEBOOK", "Usao je u funkciju");
			            
			            // These finals shadow the fields of the same names so the callbacks can
			            // capture them; the pomPath and pomMessage fields are not changed.
			            final String pomPath = path;
			            final String pomMessage = message;

			            // true allows the login UI. The callback runs on session state changes,
			            // and each time it sees an open session it starts another me request and
			            // so may post again.
			            Session.openActiveSession(this, true, new Session.StatusCallback() {
			                    
			                    // callback when session changes state
			                    @Override
			                    public void call(Session session, SessionState state, Exception exception) {
			                            
			                		Log.v("FACEBOOK","Usao je u call za sesiju");

			                            if (session.isOpened()) {
			                            	Log.v("FACEBOOK","otvorila se sesija");
			                                
			                                // The photo is posted only after the current user has
			                                // been fetched; a null user, for example from a failed
			                                // request, posts nothing.
			                                Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
			                                            
			                                            @Override
			                                            public void onCompleted(GraphUser user,
			                                                            Response response) {
			                                                
			                                            	Log.v("FACEBOOK","compleated face");

			                                                    if (user != null) {
			                                                    	Log.v("FACEBOOK","Usao u zadnji if, treba u Unity da posalje poruku");
			                                                    	postPhoto(pomPath, pomMessage);
			                                                    }
			                                                    else{
			                                                    	Log.v("FACEBOOK","Uleteo gde treba");
			                                                    }
			                                            }
			                                    }
			                                            );
			                            }
			                            else{
			                            	Log.v("FACEBOOK","Prslo nesto ali kolko puta");
			                            }
			                    }
			            });
	                } catch (Exception e) {
	                        e.printStackTrace();
	                }
	        }

	        /*-----------------------------------PART FROM FACEBOOK----------------------------*/
	        private void postPhoto(String pomPath, String pomMessage) {
	        	
	        	      // Read before the permission check because only the request branch below
	        	      // uses it.
	        	      Session session = Session.getActiveSession();
	        	        
	                  // Without publish_actions this either asks for it and marks the photo
	                  // pending, or gives up; see cancelPublishCount.
	                  if (hasPublishPermission()) 
	                  {      
	                	  Log.v("FACEBOOK","statussessionchange22" + pomPath);

	                	  FileInputStream filestream;
						  try 
						  {
				                 // The whole file is decoded to a Bitmap in memory before upload;
				                 // a missing file throws here and is caught below.
				                 filestream = new FileInputStream(new File(pomPath));
		                 
				                 BufferedInputStream bufstream = new BufferedInputStream(filestream);
				                 Bitmap bitmap = BitmapFactory.decodeStream(bufstream);
				                 // Closing the buffered stream also closes the FileInputStream it
				                 // wraps.
				                 bufstream.close();
				                                       
				                 Bundle params = new Bundle();
				                 // The Graph request sends the image as source and the text as
				                 // caption.
				                 params.putParcelable("source", bitmap);
				                 params.putString("caption", pomMessage); 
				                              
				                 // upload the photo to me/photos
				                 Request request = new Request(Session.getActiveSession(),
				                                       "me/photos",
				                                       params,
				                                       HttpMethod.POST,
				                                       new Request.Callback() 
				                 {                                  
				                         public void onCompleted(Response response) 
				                         {
				                        	 Log.v("FACEBOOK","statussessionchange3333333322");  
				                                     // The toast is shown only when the request completes
				                                     // without an error.
				                                     if (response.getError() == null)
				                                     Toast.makeText(getApplicationContext(), "Photo was posted successfully!", Toast.LENGTH_SHORT).show();     
				                         }
				                 });
				                              
				                 // The upload runs in the background through RequestAsyncTask, and
				                 // its result arrives in the callback above.
				                 RequestAsyncTask task = new RequestAsyncTask(request);     
				                 task.execute();
			
						  } catch (Exception e) {
						         e.printStackTrace();
						  }
	                       
	                  }
	                  else
	                  {
	                	  cancelPublishCount++;
	                	  if(cancelPublishCount < 2)
	                	  {
	                          // The permission dialog returns through onActivityResult to the
	                          // session; the photo is retried only if handlePendingAction runs
	                          // afterwards.
	                          session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSIONS));
	                          pendingAction = PendingAction.POST_PHOTO;
	                	  }
	                	  else
	                	  {
	                		  Log.v("FACEBOOK","Necu da pablisujem");
	                		  cancelPublishCount = 0;
	                	  }
	                  }
	        }     
	        
	        /**
	         * Returns false when there is no active session, so callers don't need their own null
	         * check.
	         */
	        private boolean hasPublishPermission() {

	        	Log.v("FACEBOOK","statussessionchange");  
	        	Session session = Session.getActiveSession();
	          return session != null && session.getPermissions().contains("publish_actions");
	        }
	        
	        /**
	         * Both branches use the same title; the alert text is a fixed success string on
	         * success or the server's error message on failure.
	         */
	        private void showPublishResult(String message, GraphObject result, FacebookRequestError error) {
	            String title = null;
	            String alertMessage = null;
	            if (error == null) 
	            {
	            	title = getString(R.string.successfully_posted_post);
	                String id = result.cast(GraphObjectWithId.class).getId();
	                alertMessage = getString(R.string.success);
	            } 
	                else 
	                {
	                    title = getString(R.string.successfully_posted_post);
	                    alertMessage = error.getErrorMessage();
	                }

	            new AlertDialog.Builder(this)
	                    .setTitle(title)
	                    .setMessage(alertMessage)
	                    .setPositiveButton(R.string.ok, null)
	                    .show();
	        }
	        
	        /**
	         * Only two cases act: a cancelled or refused authorization while an action is pending
	         * shows a dialog and clears it, and an updated token runs the pending action. Other
	         * states are ignored.
	         */
	        private void onSessionStateChange(Session session, SessionState state, Exception exception) 
	        {
	            if (pendingAction != PendingAction.NONE && (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) 
	            {
	                new AlertDialog.Builder(this)
	                    .setTitle(R.string.cancelled)
	                    .setMessage(R.string.permission_not_granted)
	                    .setPositiveButton(R.string.ok, null)
	                    .show();

	                    pendingAction = PendingAction.NONE;
	            } 
			            else if (state == SessionState.OPENED_TOKEN_UPDATED) 
			            {
			            	Log.v("FACEBOOK","statussessionchange");  
			            	// An updated token follows a permission grant from
			            	// requestNewPublishPermissions, so this is where the postponed post
			            	// resumes.
			            	handlePendingAction();
		            	}
	        }
	        
	        private void handlePendingAction() 
	        {
	            // These actions may re-set pendingAction if they are still pending, but we assume they
	            // will succeed.
	            pendingAction = PendingAction.NONE;

	            // This runs postPhoto whatever action was pending, with the pomPath and pomMessage
	            // fields last set by ShareToTwitter or ShareToInstagram.
	            postPhoto(pomPath, pomMessage);
	        }
	        
	        /**
	         * Posts only if a user and publish permission are both present; otherwise it records a
	         * pending action and does not request permission itself.
	         */
	        private void postStatusUpdate() {
	            if (user != null && hasPublishPermission()) {
	                // The status text is filled from the status_update resource with the user's
	                // first name and the current date string.
	                final String message = getString(R.string.status_update, user.getFirstName(), (new Date().toString()));
	                Request request = Request
	                        .newStatusUpdateRequest(Session.getActiveSession(), message, new Request.Callback() {
	                            @Override
	                            public void onCompleted(Response response) {
	                                showPublishResult(message, response.getGraphObject(), response.getError());
	                            }
	                        });
	                request.executeAsync();
	            } 
	                else 
	                {
	                    pendingAction = PendingAction.POST_STATUS_UPDATE;
	                }
	        }
	        /*---------------------------------END PART FROM FACEBOOK----------------------------*/
	         
	        
	        /* Sending images using Twitter
	         * 
	         * String path picture to send
	         * String message message to send
	         */
	        
	        public void ShareToTwitter(String path, String message){
	             Log.v("Unity", "PathTwitter: " + path);
	             Log.v("Unity", "ShareToTwitter: " + message);
	             FlurryAgent.logEvent( "TWITTER");
	             
	            // The install check comes first, so the Uri and intent are built only when the
	            // target app exists; otherwise a toast is shown on the UI thread.
	            if (twitterInstalledOrNot(getApplicationContext())){
	                         
	                    pomPath = path;
	                    pomMessage = message;
	                    // Uri.fromFile yields a file Uri for the path; the file itself is neither
	                    // opened nor checked here.
	                    shareTwitter(Uri.fromFile(new File(pomPath)), this.getApplicationContext(), pomMessage);
	                         
	            } else {
	               runOnUiThread(new Runnable(){
	                    public void run() {      
	                             Toast.makeText(UnityPlayerNativeActivity.this.getApplicationContext(), "Twitter not installed.", Toast.LENGTH_LONG).show();

	                             }
	               });
	            }
	        }

	        /**
	         * FLAG_ACTIVITY_NEW_TASK is required because the caller passes the application
	         * context, not an activity. If no activity in the target package handles the intent,
	         * startActivity throws ActivityNotFoundException, which is not caught here.
	         */
	        public static void shareTwitter(Uri uri, Context c, String pomMessage) {
	                Intent shareIntentT = new Intent(android.content.Intent.ACTION_SEND);
	        
	                shareIntentT.setType("image/*");
	                shareIntentT.putExtra(Intent.EXTRA_STREAM, uri);
	                shareIntentT.putExtra(android.content.Intent.EXTRA_TEXT, pomMessage);
	                // setPackage limits the intent to the Twitter app, so no chooser is shown.
	                shareIntentT.setPackage(TWITTER_PACKAGE_NAME);

	                shareIntentT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                c.startActivity( shareIntentT);
	        }

	        /**
	         * getApplicationInfo throws NameNotFoundException when the package is absent, and that
	         * exception is the only thing that gives false.
	         */
	        public static boolean twitterInstalledOrNot(Context c) {
	                 boolean t_installed;
	                 try {
	                         c.getPackageManager().getApplicationInfo(TWITTER_PACKAGE_NAME, 0);
	                         t_installed = true;
	                 } catch (PackageManager.NameNotFoundException e) {
	                         t_installed = false;
	                 }
	                 return t_installed;
	        }
	        /*
	         * 
	         * Finish twitter
	         */
	        
	        /*
	         * Starting instagram
	         * 
	         */
	        public void ShareToInstagram(String path, String message){
	             Log.v("Unity", "PathInstagram: " + path);
	             Log.v("Unity", "ShareToInstagram: " + message);
	             FlurryAgent.logEvent( "INSTAGRAM");
	             
	            // Works like ShareToTwitter: on success it sets the shared pomPath and pomMessage
	            // fields, so a later handlePendingAction would post this Instagram image to
	            // Facebook.
	            if (instagramInstalledOrNot(getApplicationContext())){
	                         
	                    pomPath = path;
	                    pomMessage = message;
	                    
	                    shareInstagram(Uri.fromFile(new File(pomPath)), this.getApplicationContext(), pomMessage);
	                         
	            } else {
	            	   runOnUiThread(new Runnable(){
	                    public void run() {      
	                             Toast.makeText(UnityPlayerNativeActivity.this.getApplicationContext(), "Instagram not installed.", Toast.LENGTH_LONG).show();

	                             }
	               });
	            }
	        }

	        /**
	         * Same intent as shareTwitter, targeted at Instagram; the new-task flag is needed for
	         * the application context passed in.
	         */
	        public static void shareInstagram(Uri uri, Context c, String pomMessage) {
	                Intent shareIntentI = new Intent(Intent.ACTION_SEND);
	                shareIntentI.setType("image/*");
	                shareIntentI.putExtra(Intent.EXTRA_STREAM, uri);
	                shareIntentI.putExtra(android.content.Intent.EXTRA_TEXT, pomMessage);
	                 shareIntentI.setPackage(INSTAGRAM_PACKAGE_NAME);
	 
	                shareIntentI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                c.startActivity(shareIntentI);
	        }

	        /**
	         * Returns true once getApplicationInfo finds the Instagram package, and false on
	         * NameNotFoundException.
	         */
	        public static boolean instagramInstalledOrNot(Context c) {
	                 boolean i_installed;
	                 try {
	                         c.getPackageManager().getApplicationInfo(INSTAGRAM_PACKAGE_NAME, 0);
	                         i_installed = true;
	                 } catch (PackageManager.NameNotFoundException e) {
	                         i_installed = false;
	                 }
	                 return i_installed;
	        }
	        /*
	         *  Finish instagram
	         */
}
