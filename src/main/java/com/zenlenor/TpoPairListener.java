/*
 * Applies the child key of a selected pair to the viewRight filter on the TPO screen; the parent
 * key is ignored.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

class TpoPairListener implements OnPairSelectedListener {
    final TpoActivity this$0;

    TpoPairListener(TpoActivity tpoActivity) {
        this.this$0 = tpoActivity;
    }

    @Override
    public void onPairSelected(String fatherKey, String sonKey) {
        this.this$0.applyFilter(this.this$0.viewRight, sonKey);
    }
}
