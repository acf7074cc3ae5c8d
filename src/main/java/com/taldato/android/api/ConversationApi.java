/*
 * One page of conversations with its cursor and limit values.
 */
package com.taldato.android.api;

import com.taldato.android.models.Conversation;

public class ConversationApi {

	public Conversation[] list;
	public String cursor;
	public int limit;
}
