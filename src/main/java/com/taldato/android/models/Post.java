/*
 * Read-only view of a posted item whose private nested classes hold the category, location,
 * payment, publisher and likes data. Most accessors come in pairs, a has check and a get, where
 * the get assumes the check passed and throws if a nested object is missing. Two parallel switches
 * turn a currency id into a display symbol and a three-letter code. exportToMixpanel gathers the
 * guarded values into a JSONObject of event properties.
 */
package com.taldato.android.models;

import android.util.Log;

import com.taldato.android.monitoring.AirbrakeNotifier;
import com.taldato.android.utils.DateTimeUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class Post {

    private Provider provider;
    private Category category;
    /**
     * Raw creation value, handed unchanged to DateTimeUtils.EpochTimeDifference by getTimestamp.
     */
    private String created;
    private String updated;
    /**
     * May be null or empty; element 0 is treated as the main image.
     */
    private String[] images;
    private Location location;
    private String message;
    private Payment payment;
    private Publisher publisher;
    private Like[] Likes;
    private String short_link;
    private String _id;
    /**
     * Kept as a string rather than a boolean and returned as is; hasIsMultiple only tests for
     * null.
     */
    private String isMultiple;
    /**
     * Also a string; hasIsSold reports true for any non-null value, whatever its text.
     */
    private String isSold;
    /**
     * Public as well as exposed through getIsAddAnAddPost and setIsAddAnAddPost, so both routes
     * read and change the same value.
     */
    public String isAddAnAdd;

    protected static final String TAG = Post.class.getName();

    public String getCreated() {
        return created;
    }

    public String getIsAddAnAddPost(){
        return isAddAnAdd;
    }

    public void setIsAddAnAddPost(String isAddAnAddPost){
        this.isAddAnAdd = isAddAnAddPost;
    }

    /**
     * Leaves out isMultiple, isSold, isAddAnAdd and the likes; the nested objects print in
     * Object's default identity form because their classes do not override toString, and a null
     * images array prints as "null".
     */
    @Override
    public String toString() {
        return "Post [provider=" + provider + ", category=" + category + ", created=" + created
                + ", updated=" + updated + ", images=" + Arrays.toString(images) + ", location="
                + location + ", message=" + message + ", payment=" + payment + ", publisher="
                + publisher + ", short_link=" + short_link + ", _id=" + _id + "]";
    }

    /**
     * A null or empty array reports false, so getMainImage is only read when an image exists.
     */
    public boolean hasImages() {
        return images == null || images.length == 0 ? false : true;
    }

    /**
     * Throws on a null or empty array, so callers must check hasImages first.
     */
    public String getMainImage() {
        return images[0];
    }

    /**
     * Returns the field itself, so changes made to the returned array are seen by this post.
     */
    public String[] getImages() {
        return images;
    }

    /**
     * Needs both publisher and its provider to be non-null; hasFacebookId, hasFullName and
     * getFullName have the same requirement and throw otherwise.
     */
    public String getFacebookId() {
        return publisher.provider.eid;
    }

    public boolean hasFacebookId() {
        return publisher.provider.eid == null ? false : true;
    }

    public boolean hasFullName() {
        return publisher.provider.name == null ? false : true;
    }

    public String getFullName() {
        return publisher.provider.name;
    }

    /**
     * Keeps the text before the first space: "alpha beta gamma" gives "alpha", a name with no
     * space is returned whole, a null name gives null, and a leading space gives an empty string
     * because indexOf returns 0.
     */
    public String getFirstName() {
        String firstname = publisher.provider.name;
        if (firstname != null) {
            if (firstname.contains(" ")) {
                int index = firstname.indexOf(" ");
                firstname = firstname.substring(0, index);
            }
        }
        return firstname;
    }

    public boolean hasIsMultiple() {
        return isMultiple == null ? false : true;
    }

    public String getIsMultiple() {
        return isMultiple;
    }

    public boolean hasIsSold() {
        return isSold == null ? false : true;
    }

    public String getIsSold() {
        return isSold;
    }

    public boolean hasMessage() {
        return message == null ? false : true;
    }

    public String getMessage() {
        return message;
    }

    /**
     * No null check is made here, so the result for a missing created value depends on
     * DateTimeUtils.
     */
    public String getTimestamp() {
        return DateTimeUtils.EpochTimeDifference(created);
    }

    /**
     * A fix of 0 counts as no price, so a free item is reported as unpriced. A missing payment
     * counts as no price.
     */
    public boolean hasPrice() {
        return payment == null || payment.price == null || payment.price.fix == 0 ? false : true;
    }

    /**
     * Checks both payment and its currency, which getCurrencySymbol and getCurrencyCode do not
     * fully do, as both assume payment is non-null.
     */
    public boolean hasCurrency() {
        return payment == null || payment.currency == null ? false : true;
    }

    /**
     * Not guarded by hasPrice: a fix of 49.99 is truncated by the int cast to "49", a fix of 0
     * gives "0", a missing price gives "", and a missing payment throws.
     */
    public String getPrice() {
        return payment.price == null ? "" : String.valueOf((int) payment.price.fix);
    }

    /**
     * Maps the same ids 0 to 40 as getCurrencyCode, so a new id must be added to both switches.
     * Several entries are letter codes rather than a symbol, for example id 10 gives "CAD" in both
     * methods.
     */
    public String getCurrencySymbol() {
        String currencySymbol = null;

        if (payment.currency != null) {
            switch (payment.currency.id) {
                case 0:
                    currencySymbol = "£";
                    break;
                case 1:
                    currencySymbol = "$";
                    break;
                case 2:
                    currencySymbol = "€";
                    break;
                case 3:
                    currencySymbol = "₪";
                    break;
                case 4:
                    currencySymbol = "د.إ";
                    break;
                case 5:
                    currencySymbol = "ARS";
                    break;
                case 6:
                    currencySymbol = "AUD";
                    break;
                case 7:
                    currencySymbol = "KM";
                    break;
                case 8:
                    currencySymbol = "R$";
                    break;
                case 9:
                    currencySymbol = "BSD";
                    break;
                case 10:
                    currencySymbol = "CAD";
                    break;
                case 11:
                    currencySymbol = "Kč";
                    break;
                case 12:
                    currencySymbol = "DKK";
                    break;
                case 13:
                    currencySymbol = "EGP";
                    break;
                case 14:
                    currencySymbol = "FJD";
                    break;
                case 15:
                    currencySymbol = "HKD";
                    break;
                case 16:
                    currencySymbol = "Ft";
                    break;
                case 17:
                    currencySymbol = "Rp";
                    break;
                case 18:
                    currencySymbol = "₩";
                    break;
                case 19:
                    currencySymbol = "K.D.";
                    break;
                case 20:
                    currencySymbol = "MGA";
                    break;
                case 21:
                    currencySymbol = "RM";
                    break;
                case 22:
                    currencySymbol = "MXN";
                    break;
                case 23:
                    currencySymbol = "NZD";
                    break;
                case 24:
                    currencySymbol = "₱";
                    break;
                case 25:
                    currencySymbol = "zł";
                    break;
                case 26:
                    currencySymbol = "lei";
                    break;
                case 27:
                    currencySymbol = "SEK";
                    break;
                case 28:
                    currencySymbol = "SGD";
                    break;
                case 29:
                    currencySymbol = "฿";
                    break;
                case 30:
                    currencySymbol = "NT$";
                    break;
                case 31:
                    currencySymbol = "₫";
                    break;
                case 32:
                    currencySymbol = "R";
                    break;
                case 33:
                    currencySymbol = "CHF";
                    break;
                case 34:
                    currencySymbol = "COP";
                    break;
                case 35:
                    currencySymbol = "₮";
                    break;
                case 36:
                    currencySymbol = "﷼";
                    break;
                case 37:
                    currencySymbol = "$U";
                    break;
                case 38:
                    currencySymbol = "CLP";
                    break;
                case 39:
                    currencySymbol = "S/.";
                    break;
                case 40:
                    currencySymbol = "₴";
                    break;
                // Ids outside 0 to 40, like a missing currency, leave the result null rather than
                // throwing.
                default:
                    break;
            }
        }
        return currencySymbol;
    }

    /**
     * Numbered to match getCurrencySymbol, for example id 2 gives "EUR" here and "€" there.
     */
    public String getCurrencyCode() {
        String currencyCode = null;

        if (payment.currency != null) {
            switch (payment.currency.id) {
                case 0:
                    currencyCode = "GBP";
                    break;
                case 1:
                    currencyCode = "USD";
                    break;
                case 2:
                    currencyCode = "EUR";
                    break;
                case 3:
                    currencyCode = "ILS";
                    break;
                case 4:
                    currencyCode = "AED";
                    break;
                case 5:
                    currencyCode = "ARS";
                    break;
                case 6:
                    currencyCode = "AUD";
                    break;
                case 7:
                    currencyCode = "BAM";
                    break;
                case 8:
                    currencyCode = "BRL";
                    break;
                case 9:
                    currencyCode = "BSD";
                    break;
                case 10:
                    currencyCode = "CAD";
                    break;
                case 11:
                    currencyCode = "CZK";
                    break;
                case 12:
                    currencyCode = "DKK";
                    break;
                case 13:
                    currencyCode = "EGP";
                    break;
                case 14:
                    currencyCode = "FJD";
                    break;
                case 15:
                    currencyCode = "HKD";
                    break;
                case 16:
                    currencyCode = "HUF";
                    break;
                case 17:
                    currencyCode = "IDR";
                    break;
                case 18:
                    currencyCode = "KRW";
                    break;
                case 19:
                    currencyCode = "KWD";
                    break;
                case 20:
                    currencyCode = "MGA";
                    break;
                case 21:
                    currencyCode = "MYR";
                    break;
                case 22:
                    currencyCode = "MXN";
                    break;
                case 23:
                    currencyCode = "NZD";
                    break;
                case 24:
                    currencyCode = "PHP";
                    break;
                case 25:
                    currencyCode = "PLN";
                    break;
                case 26:
                    currencyCode = "RON";
                    break;
                case 27:
                    currencyCode = "SEK";
                    break;
                case 28:
                    currencyCode = "SGD";
                    break;
                case 29:
                    currencyCode = "THB";
                    break;
                case 30:
                    currencyCode = "TWD";
                    break;
                case 31:
                    currencyCode = "VND";
                    break;
                case 32:
                    currencyCode = "ZAR";
                    break;
                case 33:
                    currencyCode = "CHF";
                    break;
                case 34:
                    currencyCode = "COP";
                    break;
                case 35:
                    currencyCode = "MNT";
                    break;
                case 36:
                    currencyCode = "OMR";
                    break;
                case 37:
                    currencyCode = "UYU";
                    break;
                case 38:
                    currencyCode = "CLP";
                    break;
                case 39:
                    currencyCode = "PEN";
                    break;
                case 40:
                    currencyCode = "UAH";
                    break;
                default:
                    break;
            }
        }
        return currencyCode;
    }


    /**
     * An empty string counts as absent here and in hasModel and hasModelLine, unlike the null-only
     * checks used for message, isSold and the publisher fields.
     */
    public boolean hasBrand() {
        return category == null || category.brand == null || category.brand.isEmpty() ? false : true;
    }

    /**
     * Assumes category is non-null; guard with hasBrand, and likewise hasModel and hasModelLine
     * for the next two getters.
     */
    public String getBrand() {
        return category.brand;
    }

    public boolean hasModel() {
        return category == null || category.model == null || category.model.isEmpty() ? false : true;
    }

    public String getModel() {
        return category.model;
    }

    public boolean hasModelLine() {
        return category == null || category.model_line == null || category.model_line.isEmpty() ? false : true;
    }

    public String getModelLine() {
        return category.model_line;
    }

    public String getId() {
        return _id;
    }

    /**
     * Only the address is tested, so location itself must be non-null or this throws, as does
     * getLocation.
     */
    public boolean hasLocation() {
        return location.address == null ? false : true;
    }

    public String getLocation() {
        return location.address;
    }

    public boolean hasShortLink() {
        return short_link == null ? false : true;
    }

    public String getShortLink() {
        return short_link;
    }

    /**
     * Tests only that dimensions exists, so a zero length still counts as having a size.
     */
    public boolean hasSize() {
        return category == null || category.dimensions == null ? false : true;
    }

    /**
     * Float formatting always includes a decimal part, so a length of 10 becomes "10.0" and 10.5
     * stays "10.5".
     */
    public String getSize() {
        return String.valueOf(category.dimensions.length);
    }

    public boolean hasCondition() {
        return category == null || category.condition == null ? false : true;
    }

    /**
     * The condition id indexes AutoCompleteItems.CONDITIONS; a negative or too-large id gives an
     * empty string instead of an index error, but a missing condition still throws, so check
     * hasCondition first.
     */
    public String getCondition() {
        return category.condition.id >= 0 && category.condition.id < AutoCompleteItems.CONDITIONS.length ? AutoCompleteItems.CONDITIONS[category.condition.id] : "";
    }


    // Collect post properties to send with a MixPanel event
    public JSONObject exportToMixpanel(){
        // Starts empty, and each guarded put below adds a key only when its check passes, so
        // absent values are left out rather than sent as null.
        JSONObject props = new JSONObject();
        try {
            // There is no hasId, so the id is tested directly.
            if (_id!= null) {
                props.put("Post Id", _id);
            }
            // The price goes out as getPrice's truncated integer string, and a zero price is
            // skipped because hasPrice rejects it.
            if (hasPrice()){
                props.put("Post Price", getPrice());
            }
            if (hasBrand()){
                props.put("Post Product Brand", getBrand());
            }
            if (hasModel()){
                props.put("Post Product Model", getModel());
            }
            if (hasModelLine()){
                props.put("Post Product Model Line", getModelLine());
            }
            // Sent as the float string from getSize, such as "10.0".
            if (hasSize()){
                props.put("Post Size", getSize());
            }
            // Runs before the short link and image keys, so an exception from this check means
            // those later keys are never added.
            if (hasFacebookId()){
                props.put("Post Publisher Id", getFacebookId());
            }
            if (hasShortLink()){
                props.put("Post Short Link", getShortLink());
            }
            // Add image property (true / false) depending on if a post contains an image or not.
            if (hasImages()){
                props.put("Post Image", true);
            } else {
                props.put("Post Image", false);
            }
        }
        catch (Exception e){
            // Any failure, such as a NullPointerException from a missing publisher, is logged and
            // reported with its cause; the properties added up to that point are still returned.
            Log.e("Error", "exportToMixpanel");
            // The caught exception is kept as the cause so the report carries its stack trace.
            AirbrakeNotifier.notify(new Exception("Error exportToMixpanel", e));
        }
        return props;
    }


    /**
     * Holds only an id and is read only by toString; it is a different class from
     * Publisher.Provider, which also carries the name.
     */
    private class Provider {
        private String eid;
    }

    /**
     * Inner, non-static classes whose private fields are reachable from Post's accessors because
     * they are nested in it.
     */
    private class Category {
        private int id;
        private String type;

        /**
         * Holds only an index into AutoCompleteItems.CONDITIONS, used by getCondition; unrelated
         * to the OutputFilterPolicy.Condition enum.
         */
        private class Condition {
            private int id;
        }

        private String name;

        /**
         * Length is its only dimension and is what getSize reports.
         */
        private class Dimensions {
            private float length;
        }

        private String brand;
        private String model;
        private String model_line;
        private Condition condition;
        private Dimensions dimensions;
    }

    private class Location {
        private String address;
    }

    /**
     * Currency and price may each be null on their own; hasCurrency and hasPrice test them
     * separately.
     */
    private class Payment {
        private class Currency {
            private int id;
        }

        private class Price {
            /**
             * Defaults to 0, which hasPrice reads as no price.
             */
            private float fix = 0;
        }

        private Currency currency;
        private Price price;
    }

    private class Like {
        private String id;
        private String date;
        private String userName;
        private String facebookId;
        private String facebookUserId;
        private String internalUserId;
        private String postId;
    }

    /**
     * Its Provider supplies the id and name read by getFacebookId, getFullName and getFirstName.
     */
    private class Publisher {
        private class Provider {
            private String eid;
            private String name;
        }

        private Provider provider;
    }
}
