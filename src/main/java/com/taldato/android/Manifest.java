/*
 * Holds one permission name as a string constant, nested under a permission class.
 */
package com.taldato.android;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.taldato.android.permission.C2D_MESSAGE";
    }
}
