/*
 * Five public strings, a token, three ids and a username, all null until set.
 */
package com.taldato.android.models;

public class Subscriber {

    public String token;
    public String id;
    public String userProfileId;
    public String facebookUserId;
    public String username;

}
