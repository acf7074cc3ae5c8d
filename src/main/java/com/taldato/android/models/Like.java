package com.taldato.android.models;

/**
 * One like of a post, with the fields of the like records that Post carries.
 */
public class Like {
	public String id;
	public String date;
	public String userName;
	public String facebookId;
	public String facebookUserId;
	public String internalUserId;
	public String postId;
}
