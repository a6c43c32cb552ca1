/*
 * Handles taps on the plus and minus buttons of an AddAndSubView and tells them apart by the
 * tapped view's tag, "+" or "-". It changes the view's shared value field in place, writes the new
 * number back into editText, and calls the view's listener only when a step is accepted. The count
 * comes from the value field, not from parsing the text. The text is only checked for being empty,
 * which resets both value and text to 0 without notifying the listener.
 */
package com.zenlenor.tools;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class AddAndSubListener implements OnClickListener {
    final AddAndSubView view;

    AddAndSubListener(AddAndSubView paramAddAndSubView) {
        this.view = paramAddAndSubView;
    }

    public void onClick(View v) {
        String textString = this.view.editText.getText().toString();
        if ((textString == null) || (textString.equals(""))) {
            this.view.value = 0;
            this.view.editText.setText("0");
        } else if (v.getTag().equals("+")) {
            AddAndSubView paramAddAndSubView = this.view;
            paramAddAndSubView.value += 1;
            // The step is applied first and undone if the result is negative, so a rejected tap
            // leaves both value and text unchanged.
            if (this.view.value < 0) {
                paramAddAndSubView = this.view;
                paramAddAndSubView.value -= 1;
                Toast.makeText(this.view.context, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
            } else {
                this.view.editText.setText(String.valueOf(this.view.value));
                if (this.view.listener != null)
                    this.view.listener.onValueChanged(this.view, this.view.value);
            }

        } else if (v.getTag().equals("-")) {
            AddAndSubView paramAddAndSubView = this.view;
            paramAddAndSubView.value -= 1;
            // The lower bound here is minValue, not 0. For example, with minValue 5 and value 5, a
            // tap gives 4, which is undone back to 5, and the toast names 5.
            if (this.view.value < this.view.minValue) {
                paramAddAndSubView = this.view;
                paramAddAndSubView.value += 1;
                Toast.makeText(this.view.context, "至少设置" + this.view.minValue
                        + "个Y币", Toast.LENGTH_SHORT).show();
            } else {
                this.view.editText.setText(String.valueOf(this.view.value));
                if (this.view.listener != null)
                    this.view.listener.onValueChanged(this.view, this.view.value);
            }

        }
    }
}
