/*
 * Swaps the setting_fragment container back to a new SettingFragment, sets the title back to the
 * settings title and stores Boolean true as the tapped view's tag.
 */
package com.zenlenor.fragment;

import android.view.View;

import com.zenlenor.R;

class BackToSettingClickListener implements View.OnClickListener {
    final UseHelpFragment host;
    @Override
    public void onClick(View v) {
        host.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.setting_fragment,new SettingFragment()).commit();
        host.titleText.setText("设置");
        v.setTag(true);
    }

    BackToSettingClickListener(UseHelpFragment useHelpFragment) {
        host = useHelpFragment;
    }
}
