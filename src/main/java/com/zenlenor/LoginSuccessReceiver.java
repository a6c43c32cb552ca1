/*
 * Reacts to a "loginsuccess" broadcast by reloading the test center's home data and refreshing the
 * user info in the user center fragment; any other action is ignored.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LoginSuccessReceiver extends BroadcastReceiver {
    final TestCenterActivity this$0;

    LoginSuccessReceiver(TestCenterActivity activity) {
        this.this$0 = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("loginsuccess")) {
            Log.i("broadcast", "broadcast");
            this.this$0.loadHomeData();
            this.this$0.usercenterFragment.refreshUserInfo();
        }
    }
}
