/*
 * Click handler for the "more" control that advances HelpFragment's page string by one, for
 * example from "2" to "3", and asks the fragment to load that page.
 */
package com.zenlenor.fragment;

import android.view.View;

class PageNextClickListener implements View.OnClickListener {
    final LastDynamicCallback owner;

    PageNextClickListener(LastDynamicCallback lastDynamicCallback) {
        owner = lastDynamicCallback;
    }

    @Override
    public void onClick(View v) {
        // page must hold a decimal integer; otherwise parseInt throws before anything is loaded.
        owner.fragment.page = String.valueOf(Integer
                .parseInt(owner.fragment.page) + 1);
        owner.fragment.loadLastDynamic();
    }
}
