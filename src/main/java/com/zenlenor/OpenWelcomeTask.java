/*
 * Runs on the Timer's thread, not the UI thread. It starts WelcomeActivity and then finishes
 * MainActivity, so back does not return to the splash.
 */
package com.zenlenor;

import android.content.Intent;

import java.util.TimerTask;

/**
 * Splash timer of a first launch: opens the welcome pages and closes the splash.
 */
class OpenWelcomeTask extends TimerTask {
	final MainActivity activity;

	OpenWelcomeTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public void run() {
		activity.startActivity(new Intent(activity, WelcomeActivity.class));
		activity.finish();
	}
}
