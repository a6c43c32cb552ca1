/*
 * Two standalone checks that share no setup. One is that the hub's overlay text, shown while the
 * sliding menu is open, closes the menu and hides itself when tapped. The other is that
 * SelectSorWActivity refuses a course already listed in its added extra and returns the other one
 * as its result.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Classes joined late: the home hub's overlay (PanelHideClickListener) closes the menu the menu key opened;
 * X1 "add a course" (SelectSorWActivity, declared, started by nothing in the code).
 */
@RunWith(RobolectricTestRunner.class)
public class LeftoversTest {

	@Test
	public void tapOnTheOverlayClosesTheMenu() throws Exception {
		// With no @Before here, the backend reset and login happen inline; the idle lets the hub's
		// start-up work run before the menu key.
		TestBackend.reset();
		TestBackend.loginAs(RuntimeEnvironment.getApplication(), "xiaoming");
		TestCenterActivity hub = Robolectric.buildActivity(TestCenterActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		hub.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(hub.slidingMenu.isOpen());
		// Opening the menu made hideLayoutText visible; tapping it closes the menu and sets the
		// overlay to GONE.
		hub.hideLayoutText.performClick();
		assertFalse(hub.slidingMenu.isOpen());
		assertEquals(View.GONE, hub.hideLayoutText.getVisibility());
	}

	@Test
	public void addACourseRefusesOneAlreadyAddedAndReturnsTheOther() {
		// Index 0 in the added list marks speaking as already added, so speaking only shows a
		// toast and the activity stays; writing returns RESULT_OK with addtag 1 and finishes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSorWActivity.class)
				.putIntegerArrayListExtra("added", new ArrayList<>(Arrays.asList(0)));
		SelectSorWActivity a = Robolectric.buildActivity(SelectSorWActivity.class, intent).setup().get();
		a.findViewById(R.id.selectsorw_add_speak).performClick();
		assertEquals("托福口语已经添加", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.selectsorw_add_write).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("addtag", -1));
		assertTrue(a.isFinishing());
	}
}
