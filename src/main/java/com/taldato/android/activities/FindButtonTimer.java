/*
 * Finishes the Find tap after the delay set by FindButtonClickListener. It restores the button's
 * normal red color. On a us network it runs the price check, then shows the max-price error if
 * there is one, otherwise the min-price error, and closes the drawers only when neither is set. On
 * any other network it skips validation and closes the drawers directly.
 */
package com.taldato.android.activities;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.taldato.android.R;
import com.taldato.android.TaldatoApplication;

class FindButtonTimer extends CountDownTimer {
    final FindButtonClickListener listener;

    FindButtonTimer(FindButtonClickListener findButtonClickListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = findButtonClickListener;
    }

    /**
     * Left empty; only the end of the countdown has an effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Button button = this.listener.findButton;
        button.setBackgroundColor(ContextCompat.getColor(this.listener.adsList.getApplicationContext(), R.color.taldato_red_button_color));
        if (TaldatoApplication.countryCode.equalsIgnoreCase("us")) {
            this.listener.adsList.checkPrice();
        }
        // The max-price error is checked first, so when both fields are invalid only that message
        // is shown.
        if (TaldatoApplication.countryCode.equalsIgnoreCase("us") && this.listener.adsList.maxPriceTxt.getError() != null) {
            this.listener.adsList.toastMaker(this.listener.adsList.maxPriceTxt.getError().toString());
        } else if (TaldatoApplication.countryCode.equalsIgnoreCase("us") && this.listener.adsList.minPriceTxt.getError() != null) {
            this.listener.adsList.toastMaker(this.listener.adsList.minPriceTxt.getError().toString());
        } else {
            this.listener.adsList.drawer.closeDrawers();
        }
    }
}
