/*
 * One page of comments together with the cursor string sent with it.
 */
package com.taldato.android.api;

import com.taldato.android.models.Comment;

public class CommentApi {
	public String cursor;

	public Comment[] list;
}
