package com.taldato.android.models;

/**
 * One message of a conversation; the read flag and time are kept as strings, as in Conversation.
 */
public class Message {
	public String conversationId;
	public String text;
	public String type;
	public String isRead;
	public String createTime;
}
