/*
 * Loads the next page of answer recordings: a click adds one to the activity's page string and
 * calls loadRecords.
 */
package com.zenlenor;

import android.view.View;

class ListenPageClickListener implements View.OnClickListener {
    final ListenRecordCallback callback;

    ListenPageClickListener(ListenRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.page = String.valueOf(Integer.parseInt(callback.activity.page) + 1);
        callback.activity.loadRecords();
    }
}
