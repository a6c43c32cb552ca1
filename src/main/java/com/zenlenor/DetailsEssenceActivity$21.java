package com.zenlenor;

 class DetailsEssenceActivity$21 implements Runnable {
     final DetailsEssenceActivity activity;

     DetailsEssenceActivity$21(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void run() {
        activity.refreshPicList();
    }
}
