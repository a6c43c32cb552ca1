/*
 * Makes ExpandTabView's toggle buttons act as one group. A click unchecks the previously active
 * button, makes the clicked one active, reads its Integer tag as selectedIndex and calls
 * toggleMenu. The index listener is told only when the clicked button ends up checked.
 */
package com.zenlenor.tools;

import android.view.View;
import android.widget.ToggleButton;

class TabToggleClickListener implements View.OnClickListener {
    final ExpandTabView owner;
    TabToggleClickListener(ExpandTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ToggleButton tButton = (ToggleButton) v;
        if (owner.toggleButton != null && owner.toggleButton != tButton) {
            owner.toggleButton.setChecked(false);
        }
        owner.toggleButton = tButton;

        owner.selectedIndex = (Integer) owner.toggleButton.getTag();
        owner.toggleMenu();

        if (owner.buttonClickListener != null && tButton.isChecked()) {
            owner.buttonClickListener.onIndexSelected(owner.selectedIndex);
        }
    }
}
