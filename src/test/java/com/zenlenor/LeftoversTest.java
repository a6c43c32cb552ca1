package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Classes joined late: the home hub's overlay (PanelHideClickListener) closes the menu the menu key opened. */
@RunWith(RobolectricTestRunner.class)
public class LeftoversTest {

	@Test
	public void tapOnTheOverlayClosesTheMenu() throws Exception {
		TestBackend.reset();
		TestBackend.loginAs(RuntimeEnvironment.getApplication(), "xiaoming");
		TestCenterActivity hub = Robolectric.buildActivity(TestCenterActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		hub.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(hub.slidingMenu.isOpen());
		hub.hideLayoutText.performClick();
		assertFalse(hub.slidingMenu.isOpen());
		assertEquals(View.GONE, hub.hideLayoutText.getVisibility());
	}
}
