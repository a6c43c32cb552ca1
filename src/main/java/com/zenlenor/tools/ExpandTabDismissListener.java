/*
 * Click listener that closes the owning ExpandTabView's popup when its view is tapped.
 */
package com.zenlenor.tools;

import android.view.View;

class ExpandTabDismissListener implements View.OnClickListener {
    final ExpandTabView owner;
    ExpandTabDismissListener(ExpandTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
    }
}
