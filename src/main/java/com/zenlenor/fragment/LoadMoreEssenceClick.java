/*
 * Requests the next page of essence topics. It sets loading so EssenceListResponse appends instead
 * of clearing, increments the page string (for example "1" to "2"), then calls loadTopics.
 */
package com.zenlenor.fragment;

import android.view.View;

class LoadMoreEssenceClick implements View.OnClickListener {
    final EssenceListResponse response;

    LoadMoreEssenceClick(EssenceListResponse response) {
        super();
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        response.fragment.loading = true;
        response.fragment.page = String.valueOf(Integer.parseInt(response.fragment.page) + 1);
        response.fragment.loadTopics();
    }
}
