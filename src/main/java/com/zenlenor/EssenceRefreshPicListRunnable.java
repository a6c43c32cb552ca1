/*
 * Lets DetailsEssenceActivity rebuild its picture list from a posted Runnable by calling
 * refreshPicList when the Runnable runs.
 */
package com.zenlenor;

 class EssenceRefreshPicListRunnable implements Runnable {
     final DetailsEssenceActivity activity;

     EssenceRefreshPicListRunnable(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void run() {
        activity.refreshPicList();
    }
}
