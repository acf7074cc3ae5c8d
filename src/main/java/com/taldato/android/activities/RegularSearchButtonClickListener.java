/*
 * On tap, starts a regular search on AdsList with a newly built PostSearchInput instead of the
 * last stored one.
 */
package com.taldato.android.activities;

import android.view.View;

import com.taldato.android.api.PostSearchInput;

class RegularSearchButtonClickListener implements View.OnClickListener {
    final AdsList adsList;

    RegularSearchButtonClickListener(AdsList adsList) {
        this.adsList = adsList;
    }

    @Override
    public void onClick(View v) {
        this.adsList.getPostsNewSearchApi(new PostSearchInput(), AdsList.RequestType.RegularSearch);
    }
}
