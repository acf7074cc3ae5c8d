/*
 * Sets up process-wide state when the app starts. It records the network country code and a
 * first-launch flag, and opens the tutorial in a new task if it has not been seen. It then fills
 * in the shared app user through the data layer and starts the data layer, monitoring, analytics,
 * server and Facebook singletons in that order. Static fields let activities report whether they
 * are showing and pass a notification between them, and getDefaultTracker builds one analytics
 * tracker on first use and shares it.
 */
package com.taldato.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.taldato.android.activities.AdsList;
import com.taldato.android.activities.Tutorial;
import com.taldato.android.analytics.AnalyticsConnector;
import com.taldato.android.connectors.FacebookConnector;
import com.taldato.android.connectors.TaldatoServerConnector;
import com.taldato.android.datalayer.DataLayerServices;
import com.taldato.android.models.AppUser;
import com.taldato.android.models.Notification;
import com.taldato.android.monitoring.AirbrakeNotifier;
import com.taldato.android.monitoring.MonitoringConnector;

public class TaldatoApplication extends Application {
    /**
     * Set by activityResumed and cleared by activityPaused; because it is static, any code can
     * query it without holding the application instance.
     */
    private static boolean activityVisible;
    private static boolean msgActivityVisible;
    /**
     * Notification passed between components through the static getter and setter; it stays null
     * until setNotification is called.
     */
    private static Notification notification;
    private Tracker mTracker;
    protected static final String TAG = TaldatoApplication.class.getName();
    /**
     * Boxed, so getIsFirstTimeUser returns null if it is called before onCreate has run.
     */
    private static Boolean isFirstTimeUser;
    /**
     * ISO country code of the current network as reported by the telephony service, read once at
     * startup; FindButtonTimer compares it with us to decide whether to validate prices.
     */
    public static String countryCode;

    public static Boolean getIsFirstTimeUser() {
        return isFirstTimeUser;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate - enter");
        Log.d(TAG, "onCreate - Check Tutorial");
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        countryCode = tm.getNetworkCountryIso();
        // On a fresh install the stored flag is absent and reads as false, so the first launch
        // takes this branch and sets the static to true. Both branches store true, so every later
        // launch takes the else branch and sets it to false.
        if (!isFirstTimeUser()) {
            isFirstTimeUser = true;
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isFirstTimeUser", true);
            editor.commit();
        } else {
            isFirstTimeUser = false;
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isFirstTimeUser", true);
            editor.commit();
        }
        // Login is hidden on the ads list before the tutorial starts. FLAG_ACTIVITY_NEW_TASK is
        // required because the activity is started from the application context rather than from
        // an activity.
        if (!isTutorialSeen()) {
            AdsList.setShowLogin(false);
            Intent tutorialIntent = new Intent(getApplicationContext(), Tutorial.class);
            tutorialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(tutorialIntent);
        }
        // The app user is prepared before the connectors and analytics are started.
        initiateAppUserData();
        initiateAppInfra();
        Log.d(TAG, "onCreate - exit");
    }

    private void initiateAppInfra() {
        Log.d(TAG, "initiateAppInfra - enter");
        initiateDataLayer();
        initiateMonitoring();
        initiateAnalytics();
        initiateTaldatoServerConnector();
        initiateFacebookConnector();
        Log.d(TAG, "initiateAppInfra - exit");
    }

    private void initiateFacebookConnector() {
        FacebookConnector.getInstance();
    }

    private void initiateTaldatoServerConnector() {
        Log.d(TAG, "initiateTaldatoServerConnector - enter");
        // The connector is given the application context before it is asked to load metadata.
        TaldatoServerConnector.getInstance().setConext(getApplicationContext());
        Log.d(TAG, "initiateTaldatoServerConnector - Load Metadata");
        TaldatoServerConnector.getInstance().loadMetadata();
        Log.d(TAG, "initiateTaldatoServerConnector - exit");
    }

    private void initiateAppUserData() {
        Log.d(TAG, "initiateAppUserData - enter");
        // Identifies the user by the device's Settings.Secure ANDROID_ID.
        DataLayerServices.getInstance().initiateUser(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        AppUser taldatoAppUser = DataLayerServices.getInstance().getAppUser();
        // If reading the version name fails, the error is logged and reported and the version
        // falls back to an empty string, so the user is still stored below.
        try {
            String version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            taldatoAppUser.setTaldatoVersion(version);
        } catch (Exception e) {
            Log.e(TAG, "initiateAppInfra - Problem getting taldato version!", e);
            taldatoAppUser.setTaldatoVersion("");
            AirbrakeNotifier.notify(e);
        }
        DataLayerServices.getInstance().setAppUser(taldatoAppUser);
        Log.d(TAG, "initiateAppUserData - exit");
    }

    private void initiateDataLayer() {
        Log.d(TAG, "initiateDataLayer - enter");
        DataLayerServices.getInstance();
        Log.d(TAG, "initiateDataLayer - exit");
    }

    private void initiateAnalytics() {
        Log.d(TAG, "initiateAnalytics - enter");
        AnalyticsConnector.getInstance().initialize(this);
        Log.d(TAG, "initiateAnalytics - exit");
    }

    private void initiateMonitoring() {
        Log.d(TAG, "initiateMonitoring - enter");
        MonitoringConnector.getInstance().initialize(this);
        Log.d(TAG, "initiateMonitoring - exit");
    }

    public boolean isTutorialSeen() {
        Log.d(TAG, "isTutorialSeen");
        // Uses the same "pref" file in private mode as the first-launch flag.
        SharedPreferences mPrefs = getSharedPreferences("pref", MODE_PRIVATE);
        // Defaults to false, so the tutorial opens at every launch until true is stored under this
        // key.
        return mPrefs.getBoolean("SeenLoginTutorial", false);
    }

    public boolean isFirstTimeUser() {
        Log.d(TAG, "isFirstTimeUser");
        SharedPreferences mPrefs = getSharedPreferences("pref", MODE_PRIVATE);
        return mPrefs.getBoolean("isFirstTimeUser", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }

    /**
     * Synchronized so that two concurrent first calls cannot both build a tracker; the first call
     * builds it from the app_tracker configuration and later calls return that cached instance.
     */
    public synchronized Tracker getDefaultTracker() {
        if (this.mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            this.mTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return this.mTracker;
    }

    /**
     * Kept separate from activityVisible so that the messages screen's visibility is tracked on
     * its own flag.
     */
    public static boolean isMessagesActivityVisible() {
        return msgActivityVisible;
    }

    public static void messagesActivityResumed() {
        msgActivityVisible = true;
    }

    public static void messagesActivityPaused() {
        msgActivityVisible = false;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static Notification getNotification() {
        return notification;
    }

    public static void setNotification(Notification myNotification) {
        notification = myNotification;
    }
}
