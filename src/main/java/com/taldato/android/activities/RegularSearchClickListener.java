/*
 * Behaves the same as RegularSearchButtonClickListener: each tap runs a regular search with a new
 * PostSearchInput.
 */
package com.taldato.android.activities;

import android.view.View;

import com.taldato.android.api.PostSearchInput;

class RegularSearchClickListener implements View.OnClickListener {
    final AdsList adsList;

    RegularSearchClickListener(AdsList adsList) {
        this.adsList = adsList;
    }

    @Override
    public void onClick(View v) {
        this.adsList.getPostsNewSearchApi(new PostSearchInput(), AdsList.RequestType.RegularSearch);
    }
}
