/*
 * Same path and op strings as QuotaPatchAdd, but the value is an int that defaults to 0.
 */
package com.taldato.android.models;

public class QuotaPatchSubtract {
    public String path;
    public String op;
    public int value;
}
