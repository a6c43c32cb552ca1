/*
 * Click handler that closes the owning BasicFragment's confirmDialog and does nothing else.
 */
package com.zenlenor.fragment;

import android.view.View;

class DismissDialogClick implements View.OnClickListener {
    final BasicFragment fragment;

    DismissDialogClick(BasicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDialog.dismiss();
    }
}
