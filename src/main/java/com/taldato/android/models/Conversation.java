/*
 * Plain data holder for one chat conversation between the user and a partner. It keeps ids, names,
 * the last message's text, type, read flag and time, and an unread count. It has no logic; each
 * field is read and written only through its getter and setter pair.
 */
package com.taldato.android.models;

public class Conversation {
	private String userName;
	private String userFacebookId;
	private String conversationId;
	private String userProfileId;
	private String partnerFacebookId;
	private String partnerUsername;
	private String partnerProfileId;
	private String lastMessageText;
	private String lastMessageType;
	/**
	 * Read flags are kept as strings, not booleans, and nothing here parses them.
	 */
	private String lastMessageIsRead;
	private String isRead;
	/**
	 * Times are plain strings with no format check.
	 */
	private String createTime;
	private String lastMessageTime;
	/**
	 * Stays 0 until set.
	 */
	private int numOfUnreadMessages;

	public String getLastMessageType() {
		return lastMessageType;
	}

	/**
	 * The parameter name differs, but it writes lastMessageType.
	 */
	public void setLastMessageType(String lastMessageStatus) {
		this.lastMessageType = lastMessageStatus;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getLastMessageText() {
		return lastMessageText;
	}

	public void setLastMessageText(String lastMessageText) {
		this.lastMessageText = lastMessageText;
	}

	public String getLastMessageIsRead() {
		return lastMessageIsRead;
	}

	public void setLastMessageIsRead(String lastMessageIsRead) {
		this.lastMessageIsRead = lastMessageIsRead;
	}

	public int getNumOfUnreadMessages() {
		return numOfUnreadMessages;
	}

	public void setNumOfUnreadMessages(int numOfUnreadMessages) {
		this.numOfUnreadMessages = numOfUnreadMessages;
	}

	public String getPartnerFacebookId() {
		return partnerFacebookId;
	}

	public void setPartnerFacebookId(String partnerFacebookId) {
		this.partnerFacebookId = partnerFacebookId;
	}

	public String getUserProfileId() {
		return userProfileId;
	}

	public void setUserProfileId(String userProfileId) {
		this.userProfileId = userProfileId;
	}

	public String getUserFacebookId() {
		return userFacebookId;
	}

	public void setUserFacebookId(String userFacebookId) {
		this.userFacebookId = userFacebookId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPartnerProfileId() {
		return partnerProfileId;
	}

	public void setPartnerProfileId(String partnerProfileId) {
		this.partnerProfileId = partnerProfileId;
	}

	public String getPartnerUsername() {
		return partnerUsername;
	}

	public void setPartnerUsername(String partnerUsername) {
		this.partnerUsername = partnerUsername;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastMessageTime() {
		return lastMessageTime;
	}

	public void setLastMessageTime(String lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

}
