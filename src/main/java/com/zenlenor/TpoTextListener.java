/*
 * Applies the selected task key to the taskFilter of the TPO screen through applyFilter.
 */
package com.zenlenor;

import com.zenlenor.tools.OnTaskSelectListener;

class TpoTextListener implements OnTaskSelectListener {
    final TpoActivity this$0;

    TpoTextListener(TpoActivity tpoActivity) {
        this.this$0 = tpoActivity;
    }

    @Override
    public void onTaskSelected(String key) {
        this.this$0.applyFilter(this.this$0.taskFilter, key);
    }
}
