/*
 * On each tutorial page change, reports the page as a named analytics screen and then rebuilds the
 * options menu.
 */
package com.taldato.android.activities;

import android.support.v4.view.ViewPager;

import com.taldato.android.analytics.AnalyticsConnector;
import com.taldato.android.monitoring.AirbrakeNotifier;

class TutorialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final Tutorial tutorial;

    TutorialPageChangeListener(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Pages are numbered from 1 in the screen name, so position 0 becomes "Tutorial - Page
            // 1".
            AnalyticsConnector.getInstance().trackScreen("Tutorial - Page " + (position + 1));
        } catch (Exception e) {
            AirbrakeNotifier.notify(e);
        }
        this.tutorial.invalidateOptionsMenu();
    }
}
