/*
 * Writes debug and error lines under one tag, but only while a static flag is on. The flag starts
 * off and is set by setLoggingEnabled.
 */
package io.intercom.android.sdk.nexus;

import android.util.Log;

final class NexusLogger {

    private static final String TAG = "intercom-nexus";
    private static boolean loggingEnabled = false;

    protected static void log(String log) {
        if (loggingEnabled) {
            Log.d(TAG, log);
        }
    }

    static void errorLog(String log) {
        if (loggingEnabled) {
            Log.e(TAG, log);
        }
    }

    static void errorLog(String log, Exception e) {
        if (loggingEnabled) {
            Log.e(TAG, log);
            // The stack trace goes to standard error rather than through Log with the tag.
            e.printStackTrace();
        }
    }

    static void setLoggingEnabled(boolean loggingEnabled) {
        NexusLogger.loggingEnabled = loggingEnabled;
    }
}
