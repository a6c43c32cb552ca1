/*
 * Parses the number typed into an AddAndSubView after each edit. A number at least owner.minValue
 * is stored in owner.value and reported to owner.listener. Empty text sets the value to 0 and also
 * notifies the listener.
 */
package com.zenlenor.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class AmountTextWatcher implements TextWatcher {
    final AddAndSubView owner;
    AmountTextWatcher(AddAndSubView owner) {
        this.owner = owner;
    }

    /**
     * Text that is not digits within int range is ignored.
     */
    public void afterTextChanged(Editable s) {
        String sNum = s.toString();
        if (sNum != null && !sNum.equals("")) {
            int value;
            try {
                value = Integer.parseInt(sNum);
            } catch (NumberFormatException e) {
                return;
            }
            // Below the minimum, only a toast appears: owner.value keeps its old number and no
            // listener is called. For example, typing 0 when minValue is 1.
            if (value < owner.minValue) {
                Toast.makeText(owner.context, "请输入一个至少为" + owner.minValue + "的数字", Toast.LENGTH_SHORT).show();
            } else {
                owner.editText.setSelection(owner.editText.getText().toString().length());
                owner.value = value;
                if (owner.listener != null) {
                    owner.listener.onValueChanged(owner, owner.value);
                }
            }
        } else {
            owner.value = 0;
            if (owner.listener != null) {
                owner.listener.onValueChanged(owner, owner.value);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
    }
}
