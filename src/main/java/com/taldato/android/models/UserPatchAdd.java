/*
 * Path and op strings paired with a list value, all starting null.
 */
package com.taldato.android.models;

import java.util.ArrayList;

public class UserPatchAdd {

    public String path;
    public String op;
    public ArrayList<String> value;
}
