/*
 * Drives the home hub, TestCenterActivity, under Robolectric against an in-process backend that
 * setUp resets before every test. Each test builds the hub through hub(), which returns only after
 * the home reply has been handled. It then clicks tabs, sends key events or feeds intents and
 * broadcasts, and checks which fragment is visible, which activity starts next, which toast shows
 * or what the backend store holds. Idling the main looper after each click lets fragment
 * transactions and posted work run before the asserts.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenlenor.fragment.TestFragment;
import com.zenlenor.fragment.WritingFragment;
import com.zenlenor.receiver.JpushReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.HomeActions;

/** The home hub (tabs, menu key, back), the check-in, deep links, the track picker, push, the user centre. */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {
	/**
	 * Fresh backend for each test; its store is also read directly to compute the dashboard counts
	 * the screens should show.
	 */
	private Backend backend;
	private Application app;

	/**
	 * Runs before every test; the tests that log in need app set here, because loginAs takes it.
	 */
	@Before
	public void setUp() {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * intent may be null for a plain start; setup() takes the activity through create, start and
	 * resume before the wait on tutorFlag.
	 */
	private TestCenterActivity hub(Intent intent) throws Exception {
		TestCenterActivity hub = Robolectric.buildActivity(TestCenterActivity.class, intent).setup().get();
		// the home reply is in: none arrives after the test, into the next one's start
		TestBackend.idleUntil(() -> hub.tutorFlag != null, 10000);
		return hub;
	}

	/**
	 * The view under id must be a TextView, or the cast throws; a missing id gives a
	 * NullPointerException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Walks the bottom bar through listen, friend and back to test, checking each tab shows its
	 * own fragment and hides the one before; the idle after each click commits the pending
	 * transaction.
	 */
	@Test
	public void bottomTabsOpenTheirFragments() throws Exception {
		TestCenterActivity hub = hub(null);
		assertTrue(hub.centerFragment.isVisible());
		hub.findViewById(R.id.testcenter_bottomlisten).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hub.originalityFragment.isVisible());
		assertFalse(hub.centerFragment.isVisible());
		hub.findViewById(R.id.testcenter_bottomfriend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hub.helpFragment.isVisible());
		assertFalse(hub.originalityFragment.isVisible());
		hub.findViewById(R.id.testcenter_bottomtest).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hub.centerFragment.isVisible());
		assertFalse(hub.helpFragment.isVisible());
	}

	@Test
	public void userCentreTabAndMenuShowTheMember() throws Exception {
		// Logging in before the hub is built makes the member's name load; it is first awaited
		// anywhere in the window, then inside the user-centre fragment, whose view exists only
		// after its tab is clicked.
		TestBackend.loginAs(app, "xiaoming");
		TestCenterActivity hub = hub(null);
		TestBackend.idleUntil(() -> text(hub.getWindow().getDecorView(), R.id.usercenter_name).equals("小明"), 10000);
		hub.findViewById(R.id.testcenter_bottommycenter).performClick();
		TestBackend.idleUntil(() -> hub.usercenterFragment.getView() != null
				&& text(hub.usercenterFragment.getView(), R.id.usercenter_name).equals("小明"), 10000);
		assertTrue(hub.usercenterFragment.isVisible());
	}

	@Test
	public void menuKeyOpensTheMenuForAMemberAndBackArmsTheExit() throws Exception {
		// A guest pressing menu is sent to LoginActivity rather than getting the menu.
		TestCenterActivity guest = hub(null);
		guest.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		TestBackend.loginAs(app, "xiaoming");
		// For a member the first back only closes the open menu; the second arms the exit and
		// shows a toast.
		TestCenterActivity hub = hub(null);
		hub.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(hub.slidingMenu.isOpen());
		assertEquals(View.VISIBLE, hub.hideLayoutText.getVisibility());
		hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(hub.slidingMenu.isOpen());

		hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hub.exitPending);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Advancing the clock 2000 ms runs the delayed reset, so exitPending clears again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(hub.exitPending);
	}

	@Test
	public void checkInWorksOnceADay() throws Exception {
		// loginAs returns the member object the backend keeps and changes, so reading wp again
		// after the check-in sees the new balance: for example 20 before, 25 after the first
		// check-in and still 25 after the refused second one.
		JSONObject member = TestBackend.loginAs(app, "xiaoming");
		int coins = member.getInt("wp");
		TestCenterActivity hub = hub(null);
		hub.markLayout.performClick();
		// The test treats markLayout being enabled again as the sign that the check-in reply has
		// been handled.
		TestBackend.idleUntil(() -> hub.markLayout.isEnabled(), 10000);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("签到成功"));
		assertEquals(coins + 5, member.getInt("wp"));

		hub.markLayout.performClick();
		TestBackend.idleUntil(() -> hub.markLayout.isEnabled(), 10000);
		assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
		assertEquals(coins + 5, member.getInt("wp"));
	}

	@Test
	public void deepLinkOpensItsScreen() throws Exception {
		// The link must resolve to the hub through its intent filter; the hub then forwards
		// type=record and id 7 as the recordid extra "7".
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zenlenor://open?type=record&id=7"));
		assertEquals(TestCenterActivity.class.getName(),
				app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		hub(link);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(RecordofAnswerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getStringExtra("recordid"));
	}

	@Test
	public void speakingTrackShowsTheDashboardFromTheBackend() throws Exception {
		TestCenterActivity hub = hub(null);
		// Tapping the speaking icon puts TestFragment into fragment_start in place of the centre
		// fragment.
		hub.centerFragment.getView().findViewById(R.id.iv_speak).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment dashboard = hub.getSupportFragmentManager().findFragmentById(R.id.fragment_start);
		assertTrue(dashboard instanceof TestFragment && dashboard.isVisible());
		assertFalse(hub.centerFragment.isVisible());
		// The expected count comes from HomeActions.home on the same store, plus the suffix, so
		// the check follows whatever data the reset seeded.
		String count = HomeActions.home(backend.store, null).getString("task180number") + "道";
		TestBackend.idleUntil(() -> text(dashboard.getView(), R.id.testcenter_fast180text).equals(count), 10000);
	}

	/** Picking writing after speaking and a round-trip through the tabs shows the writing dashboard. */
	@Test
	public void writingTrackOpensAfterSpeakingAndATabRoundTrip() throws Exception {
		TestCenterActivity hub = hub(null);
		// Speaking, user centre, test tab, then writing; each idle commits its transaction before
		// the next click, so the writing pick comes after a full tab round trip.
		for (int id : new int[] { R.id.iv_speak, R.id.testcenter_bottommycenter, R.id.testcenter_bottomtest, R.id.iv_write }) {
			hub.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		Fragment dashboard = hub.getSupportFragmentManager().findFragmentById(R.id.fragment_start);
		assertTrue(dashboard instanceof WritingFragment && dashboard.isVisible());
		// The writing dashboard reports task40number, yet it shows it in the same
		// testcenter_fast180text view.
		String count = HomeActions.home(backend.store, null).getString("task40number") + "道";
		TestBackend.idleUntil(() -> text(dashboard.getView(), R.id.testcenter_fast180text).equals(count), 10000);
	}

	@Test
	public void pushMessageReachesTheHubAndANoticeTapOpensMessages() throws Exception {
		TestCenterActivity hub = hub(null);
		// A custom-message broadcast fed straight to JpushReceiver; the hub is expected to clear
		// jpushFlag within five seconds.
		Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新消息");
		new JpushReceiver().onReceive(app, message);
		TestBackend.idleUntil(() -> !hub.jpushFlag, 5000);

		// A notification-opened broadcast with an empty JSON extra starts MyMsgActivity.
		new JpushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
		assertEquals(MyMsgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
