package com.taldato.android.api;

/**
 * Body for the client registration; the values come from the app user.
 */
public class RegistrationInput {
	public String deviceId;
	public String facebookId;
	public String phoneModel;
	public String androidVersion;
	public String taldatoVersion;
}
