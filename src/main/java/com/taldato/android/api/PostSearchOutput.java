/*
 * Holds a posts search reply; Data wraps each post in a PostArray, and toArrayList unwraps them
 * into a plain list.
 */
package com.taldato.android.api;

import com.taldato.android.models.OutputFilterPolicy;
import com.taldato.android.models.Post;

import java.util.ArrayList;

public class PostSearchOutput {

	public boolean success;

	public Data data;

	public class Data {

		public OutputFilterPolicy filter;
		public int total;

		public boolean hasMore;
		public PostArray[] posts;
		public String marker;

		public class PostArray {
			public Post post;
		}

		/**
		 * Keeps the array order and adds null posts as they are; it throws NullPointerException if
		 * posts is null. Three PostArray entries give a list of three Posts.
		 */
		public ArrayList<Post> toArrayList() {

			ArrayList<Post> arrayList = new ArrayList<Post>();

			for (int i = 0; i < posts.length; i++) {
				arrayList.add(posts[i].post);
			}

			return arrayList;
		}
	}

}
