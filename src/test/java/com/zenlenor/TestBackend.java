/*
 * Holds the helpers every Robolectric test shares. reset() points the app at the in-process
 * backend, restores the seed rows and relaxes StrictMode; call it in setUp before anything else.
 * loginAs() builds a session by calling backend functions directly and writing the same prefs a
 * real login does. idleUntil() is how tests wait for replies.
 */
package com.zenlenor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenlenor.tools.ServerUrls;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import backend.AccountActions;
import backend.Backend;
import backend.HomeActions;

/** The backend replacement for tests: one per class loader (Robolectric sandbox), pointed at by ServerUrls.apiUrl. */
public final class TestBackend {
	private TestBackend() {
	}

	/** The running backend, its state back to the seed. Call it before each test. */
	public static Backend reset() {
		Backend b = Backend.start();
		System.setProperty("zenlenor.apiUrl", b.url());
		ServerUrls.apiUrl = b.url();
		// Restoring the seed keeps rows made by one test out of the next.
		b.store.reset();
		// A fresh process has no StrictMode policy; TeamsActivity installs a penaltyDeath one for the whole process.
		android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX);
		android.os.StrictMode.setThreadPolicy(android.os.StrictMode.ThreadPolicy.LAX);
		return b;
	}

	/** Logs the member in (created with password "123456" when new) and writes the session prefs as the app does. */
	public static JSONObject loginAs(Context context, String username) throws Exception {
		Backend b = Backend.start();
		JSONObject m;
		// Locking the store makes the lookup, creation and session opening one step for any other
		// code that locks it.
		synchronized (b.store) {
			m = b.store.memberByName(username);
			if (m == null)
				m = b.store.newMember(username, "123456");
			JSONObject login = AccountActions.loginReply(b.store, m);
			// commit() writes before it returns, so the app reads the session as soon as this
			// method ends.
			context.getSharedPreferences("member", Context.MODE_PRIVATE).edit()
					.putString("mid", login.getString("mid")).putString("sid", login.getString("sid"))
					.putString("loginresult", login.toString())
					.putString("userinfo", login.getJSONObject("userinfo").toString())
					.putString("siteinfo", HomeActions.home(b.store, m).toString()).commit();
		}
		// Returns the member row, not the login reply; the mid and sid are read back from the
		// prefs.
		return m;
	}

	/** Runs the paused main looper (where loopj delivers its callbacks) until cond holds. */
	public static void idleUntil(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// idle() runs only the tasks already due and does not advance the clock, so delayed
			// messages still wait. The 10 ms sleep gives other threads time to post.
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked before the deadline, so a condition that comes true on the
			// last pass still passes.
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out after " + timeoutMs + " ms");
			Thread.sleep(10);
		}
	}
}
