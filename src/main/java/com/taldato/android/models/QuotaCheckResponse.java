/*
 * Wraps one boxed flag, which stays null when unset, unlike a primitive boolean.
 */
package com.taldato.android.models;

public class QuotaCheckResponse {
    public Boolean hasQuota;
}
