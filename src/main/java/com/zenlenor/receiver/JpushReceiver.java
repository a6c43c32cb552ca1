/*
 * Handles broadcasts from the JPush SDK by branching on the intent action. Custom messages and
 * received notifications are logged and then relayed as a local "jpush" broadcast, but only while
 * TestCenterActivity.isResumed is true. An opened notification launches MyMsgActivity carrying the
 * push extras, and the remaining actions are only logged.
 */
package com.zenlenor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zenlenor.MyMsgActivity;
import com.zenlenor.TestCenterActivity;

public class JpushReceiver extends BroadcastReceiver {
	private void sendJpushBroadcast(Context context, Bundle bundle) {
		// The static flag gates the relay, so a push that arrives while that screen is not resumed
		// produces no "jpush" broadcast.
		if(TestCenterActivity.isResumed){
			Intent intent=new Intent();
			// The action string is the only contract with listeners; TestCenterReceiver sends the
			// same action.
			intent.setAction("jpush");
			context.sendBroadcast(intent);
			Log.i("receiver","............");
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + message);
			sendJpushBroadcast(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.i("JPush", "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			sendJpushBroadcast(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
			Intent i = new Intent(context, MyMsgActivity.class);
			i.putExtras(bundle);
			// NEW_TASK is required because a receiver's Context is not an Activity; CLEAR_TOP
			// removes activities above an existing MyMsgActivity instance in that task.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Reads the state from the intent itself rather than the bundle, falling back to false
			// when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
}
