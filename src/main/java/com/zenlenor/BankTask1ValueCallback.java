/*
 * Shows the label from an OnItemSelectListener on BankTask1Activity's leftView tab through
 * updateTabSelection. The value is ignored.
 */
package com.zenlenor;

class BankTask1ValueCallback implements com.zenlenor.tools.OnItemSelectListener {

    
    final BankTask1Activity activity;
    
    BankTask1ValueCallback(BankTask1Activity btask1activity){
        activity=btask1activity;
        
    }
    @Override
    public void onItemSelected(String value, String label)
    {
        activity.updateTabSelection(activity.leftView, label);
    }
}
