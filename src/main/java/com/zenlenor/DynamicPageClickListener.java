/*
 * Advances the dynamics feed: a click adds one to the activity's page string, e.g. "2" to "3",
 * then calls loadDynamics.
 */
package com.zenlenor;

import android.view.View;

class DynamicPageClickListener implements View.OnClickListener {
    final DynamicListCallback callback;

    DynamicPageClickListener(DynamicListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.page = String.valueOf(Integer.parseInt(callback.activity.page) + 1);
        callback.activity.loadDynamics();
    }
}
