/*
 * On each broadcast it obtains the default shared preferences for the given context and discards
 * the result.
 */
package com.taldato.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

class DefaultPreferencesReceiver extends BroadcastReceiver {
    final AdsList adsList;

    DefaultPreferencesReceiver(AdsList adsList) {
        this.adsList = adsList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(context);
    }
}
