/*
 * Path, op and a single string value, all starting null until assigned.
 */
package com.taldato.android.models;

public class UserPatchReplace {

    public String path;
    public String op;
    public String value;
}
