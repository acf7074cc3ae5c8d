package com.taldato.android.models;

/**
 * The server's record of a Facebook user.
 */
public class FacebookUser {
	public String facebookId;
	public String userProfileId;
	public String username;
	public String firstName;
	public String lastName;
	public String email;
}
