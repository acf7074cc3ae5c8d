/*
 * Body of the makeAnOffer call: the target post, details, a whole-number price, an email and a zip
 * code.
 */
package com.taldato.android.api;

public class OfferInput {

	public String postId;
	public String details;
	public int price;
	public String email;
	public String zipCode;
}
