/*
 * On any broadcast it receives, sends an empty broadcast with action "jpush", the same signal
 * JpushReceiver relays for incoming pushes.
 */
package com.zenlenor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TestCenterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent welcomeIntent=new Intent();
        welcomeIntent.setAction("jpush");
        context.sendBroadcast(welcomeIntent);
    }
}
