// Stand-in for the Simple Facebook SDK's profile listener, a sign-in service that can't be had here.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

public interface OnProfileListener {
    void onComplete(Profile profile);
}
