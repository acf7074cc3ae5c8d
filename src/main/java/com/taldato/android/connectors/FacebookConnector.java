package com.taldato.android.connectors;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.taldato.android.R;
import com.taldato.android.datalayer.DataLayerServices;

import java.util.List;

/**
 * Facebook log-in; a logged-in user is one whose app user carries a Facebook id.
 */
public class FacebookConnector {
	private static FacebookConnector facebookConnector;

	public static FacebookConnector getInstance() {
		if (facebookConnector == null) {
			facebookConnector = new FacebookConnector();
		}
		return facebookConnector;
	}

	public boolean isLoggedIn() {
		return !DataLayerServices.getInstance().getAppUser().getFacebookId().isEmpty();
	}

	public void showLoginDialog(final Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(R.string.log_in, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logIn(activity);
					}
				}).show();
	}

	private void logIn(Activity activity) {
		final SimpleFacebook simpleFacebook = SimpleFacebook.getInstance(activity);
		simpleFacebook.login(new OnLoginListener() {
			@Override
			public void onLogin(final String accessToken, final List<String> acceptedPermissions,
					List<String> declinedPermissions) {
				simpleFacebook.getProfile(new OnProfileListener() {
					@Override
					public void onComplete(Profile profile) {
						DataLayerServices.getInstance().getAppUser()
								.addFacebookDataToUser(profile, acceptedPermissions, accessToken);
					}
				});
			}
		});
	}
}
