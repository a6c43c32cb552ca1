/*
 * Leaves the feedback page by replacing the setting_fragment container with a new SettingFragment.
 * It also restores the settings title and tags the clicked view with Boolean true.
 */
package com.zenlenor.fragment;

import android.view.View;

import com.zenlenor.R;

class FeedbackBackClick implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackBackClick(FeedbackFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // swap the feedback page back to the settings page
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.setting_fragment, new SettingFragment()).commit();
        fragment.titleView.setText("设置");
        boolean back = true;
        v.setTag(Boolean.valueOf(back));
    }
}
