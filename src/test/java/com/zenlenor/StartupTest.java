/*
 * Checks that the splash routes a first run to the welcome pages and a later run to the hub, that
 * the push token reaches the backend, and that the welcome dots and last page work. setUp restores
 * the seeded backend before each test, and every wait runs the main looper through
 * TestBackend.idleUntil.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The splash and the welcome pages. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * Used to look rows up directly in the backend's store.
	 */
	private Backend backend;
	private Application app;

	@Before
	public void setUp() {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Waits by peeking, so the wait itself does not consume the intent. It then takes the intent,
	 * so the next call sees the following start. After 10 s the wait fails with idleUntil's
	 * AssertionError.
	 */
	private Intent nextStarted() throws Exception {
		TestBackend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void splashBindsTheTokenAndRoutesFirstToWelcomeThenToTheHub() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The second splash must only be built after the first one has finished.
		TestBackend.idleUntil(splash::isFinishing, 5000); // the timer thread finishes it right after
		String token = JPushInterface.getRegistrationID(app);
		// The registration ID read from JPush must appear as a "pushtokens" row. The store is
		// polled while the looper runs, for up to 10 s.
		TestBackend.idleUntil(() -> backend.store.find("pushtokens", "pushtoken", token) != null, 10000);

		// This second splash runs in the same test, so it sees what the first run stored, and it
		// must go straight to TestCenterActivity.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(TestCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void welcomeDotsTurnPagesAndTheLastPageEntersTheHub() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
		ViewGroup dots = (ViewGroup) welcome.findViewById(R.id.layout_dot);
		// One dot per welcome page, four in all.
		assertEquals(4, dots.getChildCount());

		// Tapping the dot at index 3 must move the pager to page 3. The page change may be posted,
		// hence the wait.
		dots.getChildAt(3).performClick();
		TestBackend.idleUntil(() -> pager.getCurrentItem() == 3, 5000);
		// getCreatedFromResId names the drawable each background came from: page_now marks the
		// current dot and page the others. dotImages is read straight off the activity.
		assertEquals(R.drawable.page_now, shadowOf(welcome.dotImages[3].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page, shadowOf(welcome.dotImages[0].getBackground()).getCreatedFromResId());

		// The button on the last page exists only once that page's view has been made.
		TestBackend.idleUntil(() -> welcome.findViewById(R.id.welcome5_button) != null, 5000);
		welcome.findViewById(R.id.welcome5_button).performClick();
		// Read without idling, so the click itself must start the hub and finish the welcome
		// screen.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(TestCenterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
