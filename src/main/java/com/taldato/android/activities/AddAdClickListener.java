/*
 * Handles the add-ad tap on AdsList by checking, in order, for network access, a camera and a
 * Facebook login before opening AddAnAd. Each failed check ends the click: a missing network or
 * camera shows a toast, and a missing login shows the Facebook login dialog.
 */
package com.taldato.android.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.taldato.android.connectors.FacebookConnector;
import com.taldato.android.utils.NetworkUtils;

class AddAdClickListener implements View.OnClickListener {
    final AdsList adsList;

    AddAdClickListener(AdsList adsList) {
        this.adsList = adsList;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(this.adsList.getApplicationContext())) {
            boolean hasCamera = this.adsList.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            if (hasCamera) {
                FacebookConnector facebookConnector = FacebookConnector.getInstance();
                if (!facebookConnector.isLoggedIn()) {
                    facebookConnector.showLoginDialog(this.adsList, "In order to participate and sell your sneakers, Please log in with Facebook.");
                    return;
                }
                Intent addAd = new Intent(this.adsList, AddAnAd.class);
                // Request code 900 lets AdsList recognise the result when AddAnAd finishes.
                this.adsList.startActivityForResult(addAd, 900);
                return;
            }
            this.adsList.toastMaker("Camera is not available :(");
            return;
        }
        this.adsList.toastMaker("No Internet Connection :(");
    }
}
