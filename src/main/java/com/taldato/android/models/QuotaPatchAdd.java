/*
 * Three plain strings, path, op and value, all starting null.
 */
package com.taldato.android.models;

public class QuotaPatchAdd {
    public String path;
    public String op;
    public String value;
}
