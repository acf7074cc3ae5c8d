/*
 * Lazily created single instance that holds the current AppUser for callers anywhere in the app.
 */
package com.taldato.android.datalayer;

import com.taldato.android.models.AppUser;

public class DataLayerServices {
	protected static final String TAG = DataLayerServices.class.getName();
	private AppUser appUser;
	private static DataLayerServices dataLayerServices;

	public static DataLayerServices getInstance() {
		if (dataLayerServices == null) {
			dataLayerServices = new DataLayerServices();
		}
		return dataLayerServices;
	}

	public AppUser getAppUser() {
		return appUser;
	}

	public void setAppUser(AppUser user) {
		this.appUser = user;
	}

	/**
	 * Replaces any existing user with a new one for deviceId; getAppUser returns null until this
	 * or setAppUser runs.
	 */
	public void initiateUser(String deviceId) {
		appUser = new AppUser(deviceId);
	}
}
