/*
 * Stand-in for the Facebook SDK's Graph request (Facebook's Graph server cannot be had here). Each
 * request is logged with its path and parameters and answered without a server: an error when the
 * session is not open, else "me" gives the signed-in user (no properties known) and other paths give
 * no object.
 */
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Request {
	private static final String TAG = "Request";
	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		}).executeAsync();
	}

	public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		return new Request(session, "me/feed", parameters, HttpMethod.POST, callback);
	}

	public RequestAsyncTask executeAsync() {
		return new RequestAsyncTask(this).execute();
	}

	void complete() {
		Log.v(TAG, httpMethod + " " + graphPath + " " + parameters);
		Response response;
		if (session == null || !session.isOpened()) {
			response = new Response(null, new FacebookRequestError("The session is not open"));
		} else {
			response = new Response(graphPath.equals("me") ? graphObject(GraphUser.class) : null, null);
		}
		Log.v(TAG, "answered " + graphPath + " error=" + response.getError());
		if (callback != null) callback.onCompleted(response);
	}

	/** A graph object of the given type; no properties are known here, so each getter gives null. */
	private static GraphObject graphObject(Class<?> type) {
		return (GraphObject) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return method.getName().equals("cast") ? graphObject((Class<?>) args[0]) : null;
			}
		});
	}
}
