package com.taldato.android.analytics;

import android.app.Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taldato.android.TaldatoApplication;

/**
 * Sends screen views through the application's default tracker.
 */
public class AnalyticsConnector {
	private static AnalyticsConnector analyticsConnector;
	private Tracker tracker;

	public static AnalyticsConnector getInstance() {
		if (analyticsConnector == null) {
			analyticsConnector = new AnalyticsConnector();
		}
		return analyticsConnector;
	}

	public void initialize(Application application) {
		tracker = ((TaldatoApplication) application).getDefaultTracker();
	}

	public void trackScreen(String screenName) {
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
