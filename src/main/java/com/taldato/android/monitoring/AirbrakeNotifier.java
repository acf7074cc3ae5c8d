package com.taldato.android.monitoring;

import android.util.Log;

/**
 * Reports failures. The Airbrake service can't be reached here, so a report is the failure written
 * to the log under this class's tag.
 */
public class AirbrakeNotifier {
	protected static final String TAG = AirbrakeNotifier.class.getName();

	public static void notify(Throwable failure) {
		Log.e(TAG, "Reported failure: " + failure, failure);
	}
}
