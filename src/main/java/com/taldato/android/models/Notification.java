package com.taldato.android.models;

/**
 * One notification of a user; isRead is the flag that NotificationPatch changes.
 */
public class Notification {
	public String id;
	public String userId;
	public String text;
	public Boolean isRead;
}
