/*
 * Body of the posts search call; it starts with a fresh filter policy, a non-null marker and a
 * Meta set to "Backward" with 50 per page, which callers may change before sending.
 */
package com.taldato.android.api;

import com.taldato.android.models.FilterPolicy;

public class PostSearchInput {

	public FilterPolicy filter;
	public Meta meta;
	public String marker;

	public PostSearchInput() {
		this.filter = new FilterPolicy();
		this.meta = new Meta();
		this.marker = "";
	}

	public class Meta {
		// Paging direction and page size.
		public String direction;
		public int size;

		public Meta() {
			direction = "Backward";
			size = 50;
		}
	}
}
