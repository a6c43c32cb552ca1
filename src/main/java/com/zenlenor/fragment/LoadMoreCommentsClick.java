/*
 * Requests the next page of comments. It marks the fragment as appending so CommentListResponse
 * keeps existing rows, increments the page string (for example "2" to "3"), then calls
 * loadComments.
 */
package com.zenlenor.fragment;

import android.view.View;

class LoadMoreCommentsClick implements View.OnClickListener {
    final CommentListResponse response;

    LoadMoreCommentsClick(CommentListResponse response) {
        super();
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        response.fragment.isLoading = true;
        response.fragment.page = String.valueOf(Integer.parseInt(response.fragment.page) + 1);
        response.fragment.loadComments();
    }
}
