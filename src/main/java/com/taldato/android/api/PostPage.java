/*
 * Reply for one post's page: the post, its conversation and messages, and two flags held as
 * strings.
 */
package com.taldato.android.api;

import com.taldato.android.models.Conversation;
import com.taldato.android.models.Post;

public class PostPage {

	public Post post;
	public Conversation conversation;
	public MessageApi messages;
	public String isPublisherTaldatoUser;
	public String isAddAnAddPost;
}
