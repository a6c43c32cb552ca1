/*
 * Shows the label from an OnPairSelectedListener on BankTask1Activity's rightView tab through
 * updateTabSelection. The value is unused.
 */
package com.zenlenor;

class BankTask1PairCallback implements com.zenlenor.tools.OnPairSelectedListener{

    final BankTask1Activity activity;
    
    BankTask1PairCallback(BankTask1Activity btask1activity){
        activity = btask1activity;
        
    }
    
    @Override
    public void onPairSelected(String value, String label)
    {
        activity.updateTabSelection(activity.rightView, label);
    }
}
