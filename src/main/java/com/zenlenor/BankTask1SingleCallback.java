/*
 * Shows the label from an OnDualSelectListener on BankTask1Activity's middleView tab through
 * updateTabSelection. The value is ignored.
 */
package com.zenlenor;

class BankTask1SingleCallback implements com.zenlenor.tools.OnDualSelectListener {

    final BankTask1Activity activity;
   
    BankTask1SingleCallback(BankTask1Activity btask1activity)
    {
        super();
        activity = btask1activity;
    }
    @Override
    public void onDualSelected(String value, String label)
    {
        activity.updateTabSelection(activity.middleView, label);
    }
}
