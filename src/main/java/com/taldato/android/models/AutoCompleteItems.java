/*
 * Fixed lists of brand names and item conditions, held as public static arrays.
 */
package com.taldato.android.models;

public class AutoCompleteItems {

	public static String BRANDS[] = { "Air Jordan", "Nike", "Adidas", "Asics",
			"New Balance", "Other" };

	public static String CONDITIONS[] = { "New", "Like New", "Preowned" };

}
