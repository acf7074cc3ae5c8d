/*
 * Repeats the last search as a pull-to-refresh request. Nothing happens if the list is showing
 * notification results or if no search has run yet.
 */
package com.taldato.android.activities;

import com.taldato.android.ui_elements.MySwipeRefreshLayout;

class PullToRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {
    final AdsList adsList;

    PullToRefreshListener(AdsList adsList) {
        this.adsList = adsList;
    }

    @Override
    public void onRefresh() {
        if (!this.adsList.pressNotification && this.adsList.lastPostSearchInput != null) {
            this.adsList.getPostsNewSearchApi(this.adsList.lastPostSearchInput, AdsList.RequestType.PullToRefresh);
        }
    }
}
