/*
 * Stand-in for the Facebook SDK's session (Facebook sign-in, a service that cannot be had here). The
 * sign-in and each request for new permissions start an activity for a result with
 * DEFAULT_AUTHORIZE_ACTIVITY_CODE; the host hands the result to onActivityResult, where RESULT_OK
 * opens the session or grants the permissions, and any other result fails with
 * FacebookOperationCanceledException. The granted permissions stand for the token and are kept in
 * the host's shared preferences, so the next openActiveSession opens without the sign-in. Every
 * state change reaches the session's callback.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Session {
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;
	private static final String AUTHORIZE_ACTION = "com.facebook.AUTHORIZE";
	private static final String TAG = "Session";
	private static Session activeSession;

	private StatusCallback callback;
	private final List<String> permissions = new ArrayList<String>();
	private List<String> requestedPermissions;
	private SessionState state = SessionState.CREATED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final Activity activity;
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.activity = activity;
			this.permissions = permissions;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Log.v(TAG, "openActiveSession allowLoginUI=" + allowLoginUI);
		Session session = activeSession = new Session();
		session.callback = callback;
		Set<String> cached = tokenCache(activity).getStringSet("permissions", null);
		if (cached != null) {
			session.permissions.addAll(cached);
			session.setState(SessionState.OPENED, null);
		} else if (allowLoginUI) {
			session.authorize(activity, new ArrayList<String>());
		}
		return session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(permissions);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		authorize(request.activity, request.permissions);
	}

	private void authorize(Activity activity, List<String> permissions) {
		Log.v(TAG, "authorize " + permissions);
		requestedPermissions = permissions;
		Intent intent = new Intent(AUTHORIZE_ACTION)
				.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, DEFAULT_AUTHORIZE_ACTIVITY_CODE);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.v(TAG, "onActivityResult " + requestCode + " " + resultCode);
		if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE || requestedPermissions == null) return false;
		List<String> requested = requestedPermissions;
		requestedPermissions = null;
		if (resultCode != Activity.RESULT_OK) {
			setState(isOpened() ? state : SessionState.CLOSED_LOGIN_FAILED,
					new FacebookOperationCanceledException("The sign-in or permission was refused"));
		} else {
			permissions.addAll(requested);
			tokenCache(activity).edit().putStringSet("permissions", new HashSet<String>(permissions)).apply();
			setState(isOpened() ? SessionState.OPENED_TOKEN_UPDATED : SessionState.OPENED, null);
		}
		return true;
	}

	private static SharedPreferences tokenCache(Context context) {
		return context.getSharedPreferences("com.facebook.TokenCache", Context.MODE_PRIVATE);
	}

	private void setState(SessionState newState, Exception exception) {
		Log.v(TAG, "state " + newState + (exception == null ? "" : " " + exception));
		state = newState;
		callback.call(this, newState, exception);
	}
}
