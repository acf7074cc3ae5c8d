package com.taldato.android.models;

/**
 * One comment on a post.
 */
public class Comment {
	public String id;
	public String date;
	public String userName;
	public String facebookId;
	public String postId;
	public String text;
}
