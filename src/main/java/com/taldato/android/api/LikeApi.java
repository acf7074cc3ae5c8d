/*
 * One page of likes together with the cursor string sent with it.
 */
package com.taldato.android.api;

import com.taldato.android.models.Like;

public class LikeApi {
	public String cursor;

	public Like[] list;
}
