/*
 * Starts TestCenterActivity from the last welcome page and finishes the welcome activity, so Back
 * does not return to it.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.TestCenterActivity;

class StartTestCenterClickListener implements View.OnClickListener {
    final WelcomeFragment5 host;
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(host.getHostContext(), TestCenterActivity.class);
        host.startActivity(intent);
        host.getActivity().finish();
    }

    StartTestCenterClickListener(WelcomeFragment5 welcomeFragment5) {
        host = welcomeFragment5;
    }
}
