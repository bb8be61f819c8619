package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics: events, with the user id, go to the Android log instead of a
 * server.
 */
public class FirebaseAnalytics {
	private static FirebaseAnalytics instance;
	private String userId;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	public void setUserId(String id) {
		userId = id;
	}

	public void logEvent(String name, Bundle params) {
		Log.i("FirebaseAnalytics", name + " user=" + userId + " " + params);
	}
}
