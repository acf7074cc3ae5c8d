/*
 * On a Find tap, switches the button to its hover color and starts a FindButtonTimer that lasts
 * 500 ms and ticks every 50 ms. The timer reads this listener's adsList and findButton fields to
 * restore the color and continue the search flow.
 */
package com.taldato.android.activities;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.taldato.android.R;

class FindButtonClickListener implements View.OnClickListener {
    final AdsList adsList;
    final Button findButton;

    FindButtonClickListener(AdsList adsList, Button button) {
        this.adsList = adsList;
        this.findButton = button;
    }

    @Override
    public void onClick(View v) {
        this.findButton.setBackgroundColor(ContextCompat.getColor(this.adsList.getApplicationContext(), R.color.taldato_red_button_hover_color));
        new FindButtonTimer(this, 500L, 50L).start();
    }
}
