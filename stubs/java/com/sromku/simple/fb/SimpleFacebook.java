// Stand-in for the Simple Facebook SDK, a sign-in service that can't be had here: logging in signs
// in one local test user at once, with a fresh access token, and hands on that user's profile.
package com.sromku.simple.fb;

import android.app.Activity;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

public class SimpleFacebook {

    private static final Profile TEST_USER = new Profile("100000000000001", "Test User", "Test",
            "User", "01/15/1990", "https://www.facebook.com/100000000000001", "male",
            "test.user@example.com", "en_US", 0, "New York, New York");

    private boolean loggedIn;

    public static SimpleFacebook getInstance(Activity activity) {
        // A new object per call, so logins are not shared, unlike the library's single instance.
        return new SimpleFacebook();
    }

    public void login(OnLoginListener listener) {
        loggedIn = true;
        listener.onLogin(UUID.randomUUID().toString(),
                Arrays.asList("public_profile", "email", "user_birthday"), Collections.<String>emptyList());
    }

    public void getProfile(OnProfileListener listener) {
        if (loggedIn) {
            listener.onComplete(TEST_USER);
        }
    }
}
