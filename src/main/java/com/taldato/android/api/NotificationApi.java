/*
 * One page of notifications with its cursor, a count of new notifications, and a user id.
 */
package com.taldato.android.api;

import com.taldato.android.models.Notification;

public class NotificationApi {

	public Notification[] list;
	public String cursor;
	public int totalNumOfNewNotifications;

	
	public String userId;
}
