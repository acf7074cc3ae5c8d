// Stand-in for the Simple Facebook SDK's login listener, a sign-in service that can't be had here.
package com.sromku.simple.fb.listeners;

import java.util.List;

public interface OnLoginListener {
    void onLogin(String accessToken, List<String> acceptedPermissions, List<String> declinedPermissions);
}
