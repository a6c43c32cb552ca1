/*
 * Boots the app under Robolectric against the local backend and follows it from screen to screen,
 * printing what each screen showed. start() makes each launch: it tears down the previous screen,
 * opens the launcher intent, then calls run(). run() advances the main looper in 20 ms steps and
 * hands every in-app activity start to open(), which swaps the controller in the shared field
 * screen. show() then reports the final screen and draws it to a PNG. texts() walks the view tree
 * for both open() and show().
 */
package com.zenlenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlenor.tools.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The start (a host part, not a test: Surefire's default run skips this name). It starts the app the
 * way Android would: the backend replacement listens on 127.0.0.1 and the system property
 * zenlenor.apiUrl points ServerUrls.apiUrl at it; the launcher activity the manifest names is
 * launched; the main looper and the clock run in step with real time (so the app's timers, loopj
 * replies and delayed messages all happen), and each screen the app starts is started in turn.
 * When nothing new has started for a while it prints the visible texts of the screen reached and
 * writes a PNG of its window to target/start.png.
 *
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.launches=2] [-Dstart.click=iv_speak]
 *
 * start.launches: how many launches (default 1). The first launch of an install shows the welcome
 * pages; a later one the home hub. Earlier launches are written to target/start-N.png.
 * start.click: ids (by name, comma separated) of views to tap on the last screen before it is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	/**
	 * run() stops 5 s after the last screen change or 60 s after it began, whichever comes first.
	 * For example, a screen that starts at 58 s still gets only 2 s, since the loop tests min(end,
	 * quiet).
	 */
	private static final long QUIET_MS = 5000, MAX_MS = 60000;

	/**
	 * The controller of the current activity. open() replaces it, and run(), show() and the tap
	 * loop read it. It is null only before the first open() of a launch.
	 */
	private ActivityController<? extends Activity> screen;

	@Test
	public void start() throws Exception {
		// Both the system property and the static field get the backend address, so code reading
		// either one reaches the local server.
		System.setProperty("zenlenor.apiUrl", Backend.start().url());
		ServerUrls.apiUrl = System.getProperty("zenlenor.apiUrl");
		Application app = RuntimeEnvironment.getApplication();
		// Integer.getInteger gives 1 when the property is unset or not a number.
		int launches = Integer.getInteger("start.launches", 1);
		for (int n = 1; n <= launches; n++) {
			// The previous launch's screen is driven fully through pause, stop and destroy, so the
			// next launch starts a fresh activity in the same application object.
			if (screen != null)
				screen.pause().stop().destroy();
			// Cleared so that open() does not log or pause the destroyed activity a second time.
			screen = null;
			// getLaunchIntentForPackage resolves the manifest's launcher activity. A null result
			// would throw at getComponent on the next line.
			Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			System.out.println("== launch " + n + ": " + launcher.getComponent().getClassName());
			open(launcher);
			run();
			// Taps happen only on the final launch. The default "" splits into one empty name,
			// which is skipped.
			if (n == launches)
				for (String name : System.getProperty("start.click", "").split(",")) {
					if (name.trim().isEmpty())
						continue;
					// A name with no id resource gives 0 from getIdentifier, which matches no view
					// with an id, so such a name is only reported as missing.
					View v = screen.get().findViewById(app.getResources().getIdentifier(name.trim(), "id", app.getPackageName()));
					System.out.println("== tap " + name.trim() + (v == null ? ": not on this screen" : ""));
					if (v != null) {
						v.performClick();
						// The tap may start a new screen, so later names are looked up on whatever
						// screen run() ends on.
						run();
					}
				}
			// With start.launches=2, launch 1 writes target/start-1.png and launch 2 writes
			// target/start.png.
			show(n == launches ? "target/start.png" : "target/start-" + n + ".png");
		}
	}

	/** Starts the activity of an intent as the current screen; the one before it pauses (and ends if it finished). */
	private void open(Intent intent) throws Exception {
		// The outgoing screen's texts are logged before it pauses, while it is still laid out and
		// visible.
		if (screen != null) {
			List<String> shown = new ArrayList<String>();
			texts(screen.get().getWindow().getDecorView(), shown);
			System.out.println("   " + screen.get().getClass().getSimpleName() + " showed: " + String.join(" | ", shown));
			screen.pause().stop();
			// Only a finishing activity is destroyed. One that did not finish is left paused and
			// stopped, like an entry on the back stack, but its controller is dropped.
			if (screen.get().isFinishing())
				screen.destroy();
		}
		System.out.println("-> " + intent.getComponent().getShortClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// Robolectric's setup() drives create, start, postCreate, resume and visible, so the new
		// screen is fully shown before run() continues.
		screen = Robolectric.buildActivity(cls, intent).setup();
	}

	/** Runs the main looper and its clock with real time; follows the screens started, until QUIET_MS pass without one. */
	private void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + MAX_MS, quiet = System.currentTimeMillis() + QUIET_MS;
		while (System.currentTimeMillis() < Math.min(end, quiet)) {
			// A real 20 ms sleep followed by a 20 ms advance of the looper clock keeps Android
			// time close to wall time. Replies posted from other threads therefore get run, and
			// delayed messages fire when they are due.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// getNextStartedActivity removes the intent it returns, so each start is opened
			// exactly once.
			Intent next = shadowOf(app).getNextStartedActivity();
			// Starts with no component or aimed at another package are consumed but ignored, and
			// they do not reset the quiet deadline.
			if (next != null && next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
				open(next);
				// Only quiet is pushed back; end is not, so a chain of screens is still cut off at
				// 60 s.
				quiet = System.currentTimeMillis() + QUIET_MS;
			}
		}
	}

	/** Prints the visible texts of the current screen (and of a dialog over it) and writes its window as a PNG. */
	private void show(String png) throws Exception {
		Activity a = screen.get();
		System.out.println("== screen reached: " + a.getClass().getSimpleName());
		View decor = a.getWindow().getDecorView();
		List<String> shown = new ArrayList<String>();
		texts(decor, shown);
		// The latest dialog is listed only if it is still showing, so one dismissed earlier is not
		// reported as part of the screen.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			shown.add("-- dialog:");
			texts(d.getWindow().getDecorView(), shown);
		}
		for (String t : shown)
			System.out.println("   " + t);
		// The latest toast may have been shown on an earlier screen; it is printed as the last one
		// seen.
		if (ShadowToast.getLatestToast() != null)
			System.out.println("-- last toast: " + ShadowToast.getTextOfLatestToast());
		// The class qualifiers make the screen 360x640 dp at density 2, that is 720x1280 pixels.
		// createBitmap throws on a zero width or height, so a window that was never laid out fails
		// here.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File(png);
		// Creates target/ when it is missing. Both paths passed in have a parent folder, so
		// getParentFile is not null.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== window " + decor.getWidth() + "x" + decor.getHeight() + " written to " + file.getPath());
	}

	/**
	 * Depth-first, so texts come out in view-tree order. A hidden or off-window group is skipped
	 * along with all of its children.
	 */
	private static void texts(View v, List<String> out) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return; // hidden, or scrolled off the window (the closed sliding menu)
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
			out.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}
}
