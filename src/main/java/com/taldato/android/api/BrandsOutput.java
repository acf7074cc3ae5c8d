/*
 * Holds a list of brands, each known only by its name.
 */
package com.taldato.android.api;

public class BrandsOutput {
	public Brand[] brands;

	public class Brand {
		public String name;
	}
}
