/*
 * Holds the search filter settings as public fields, most starting from the constants in the
 * nested defaultValues class.
 */
package com.taldato.android.models;

import java.util.ArrayList;

public class FilterPolicy {
	protected static final String TAG = FilterPolicy.class.getName();
	// filter switch
	public boolean photosOnly = true;

	// filter strings
	public String subCategory = defaultValues.subCategory;
	public String country = defaultValues.country;
	/**
	 * limitToFbUser and shortLink start null; on this line only purpose and sortBy take defaults.
	 */
	public String limitToFbUser, purpose = defaultValues.purpose,
			sortBy = defaultValues.sortBy, shortLink;
	public Double boundWest, boundEast, boundNorth, boundSouth;

	// filter arrays
	public String[] manufacturers, models, modelLines, shortModelLines;

	// filter numbers
	public class dimLength {
		public Double min, max;
		public ArrayList<Double> arr;
	}

	public dimLength dimLength = new dimLength();

	// other structures
	public int[] conditions = defaultValues.conditions.clone();

	public int priceMin = defaultValues.minShoePrice;
	public int priceMax = defaultValues.maxShoePrice;

	public ArrayList<String> wildPhrases = new ArrayList<String>();

	/**
	 * The ordinals 0, 1 and 2 are the same values as in defaultValues.conditions.
	 */
	public enum Condition {
		New, LikeNew, Preowned
	}

	public static class defaultValues {
		public static final int batchSize = 50, autocompleteBatchSize = 5;
		public static final String Category = "Footwear", subCategory = "Kicks",
				country = "US", purpose = "Offer", sortBy = "Score",
				direction = "Backward", currency = "$";
		public static final Double minShoeSize = 6.0, maxShoeSize = 18.0;
		public static final boolean photosOnly = true;
		public static final int[] conditions = { 0, 1, 2 };
		public static final int minShoePrice = 50, maxShoePrice = 50000;
		public static final String[] manufacturers = { "Air Jordan", "Nike",
				"Adidas", "New Balance", "Asics" };
	}

}
