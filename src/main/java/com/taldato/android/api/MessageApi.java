/*
 * One page of messages with its cursor and limit; PostPage embeds it.
 */
package com.taldato.android.api;

import com.taldato.android.models.Message;

public class MessageApi {
	
	public Message[] list;
	public String cursor;
	public int limit;
}
