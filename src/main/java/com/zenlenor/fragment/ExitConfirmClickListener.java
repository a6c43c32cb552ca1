/*
 * Finishes the host activity on tap. When shareFlag is already set, it finishes only if the tapped
 * view's tag is Boolean true.
 */
package com.zenlenor.fragment;

import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {
    final SettingFragment host;
    @Override
    public void onClick(View v) {
        if(host.shareFlag) {
            // A null tag throws on unboxing, so the view must carry a Boolean tag.
            if ((Boolean) v.getTag()) {
                host.getActivity().finish();
            }
        }else{
            host.shareFlag=true;
            host.getActivity().finish();
        }
    }

    ExitConfirmClickListener(SettingFragment settingFragment) {
        host = settingFragment;
    }
}
