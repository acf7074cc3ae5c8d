// Stand-in for the multidex support library, which no registry here serves: on Android 5 and later
// the runtime loads every dex file itself, so installing has nothing to do.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    /**
     * Does nothing below Android 5 too, unlike the library, which loads secondary dex files there.
     */
    public static void install(Context context) {
    }
}
