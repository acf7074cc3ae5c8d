package com.taldato.android.monitoring;

import android.app.Application;

/**
 * Reports every uncaught exception through AirbrakeNotifier before the usual handling goes on.
 */
public class MonitoringConnector {
	private static MonitoringConnector monitoringConnector;
	private Thread.UncaughtExceptionHandler handler;

	public static MonitoringConnector getInstance() {
		if (monitoringConnector == null) {
			monitoringConnector = new MonitoringConnector();
		}
		return monitoringConnector;
	}

	public void initialize(Application application) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous != null && previous == handler) {
			return;
		}
		handler = new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable failure) {
				AirbrakeNotifier.notify(failure);
				if (previous != null) {
					previous.uncaughtException(thread, failure);
				}
			}
		};
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}
}
