/*
 * Mutable settings object whose public fields start from preset values, most of them mirrored by
 * constants in the nested defaultValues class. The map bounds and the user limit have no preset
 * and start null.
 */
package com.taldato.android.models;

import java.util.ArrayList;

public class OutputFilterPolicy {

    protected static final String TAG = FilterPolicy.class.getName();

    public boolean photosOnly = true;
    public String subCategory = "Kicks";
    public String country = "US";
    /**
     * An inner-class instance whose min and max start null; minShoeSize and maxShoeSize in
     * defaultValues are not copied into it.
     */
    public dimLength dimLength = new dimLength();
    public ArrayList<String> wildPhrases = new ArrayList<String>();
    public String sortBy = "Score";
    /**
     * A copy of defaultValues' array, so changing one element here leaves the default and every
     * other policy alone.
     */
    public String[] conditions = defaultValues.conditions.clone();
    /**
     * Holds the same Double objects as the defaults; assigning a new value replaces only this
     * reference.
     */
    public Double priceMin = defaultValues.minShoePrice;
    public Double priceMax = defaultValues.maxShoePrice;
    public String purpose = "Offer";

    /**
     * This field and the four bounds below have no defaults and stay null until assigned.
     */
    public String limitToFbUser;
    public Double boundNorth;
    public Double boundSouth;
    public Double boundEast;
    public Double boundWest;

    /**
     * The constant names match the strings in defaultValues.conditions, but the conditions field
     * stores strings rather than these constants.
     */
    public enum Condition {
        New,
        LikeNew,
        Preowned;
    }

    /**
     * Some constants here, such as batchSize, direction and currency, have no matching instance
     * field in the policy.
     */
    public static class defaultValues {
        public static final String Category = "Footwear";
        public static final boolean photosOnly = true;
        public static final String subCategory = "Kicks";
        public static final String country = "US";
        public static final Double minShoeSize = 6d;
        public static final Double maxShoeSize = 18d;
        public static final String[] conditions = {"New","LikeNew", "Preowned"};
        public static final Double minShoePrice = 50d;
        public static final Double maxShoePrice = 50000d;
        public static final String sortBy = "Score";
        public static final String Purpose = "Offer";
        public static final int batchSize = 50;
        public static final int autocompleteBatchSize = 5;
        public static final String direction = "Backward";
        public static final String currency = "$";
    }

    public class dimLength {
        public Double min;
        public Double max;
    }
}
