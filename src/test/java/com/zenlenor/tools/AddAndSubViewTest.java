/*
 * Checks that AddAndSubView's "-" button does not go below the start value and stays silent, while
 * "+" raises the number and notifies the listener.
 */
package com.zenlenor.tools;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddAndSubViewTest {

	@Test
	public void minusStopsAtTheMinimumAndPlusNotifies() {
		// Built with 5, 5; the asserts expect the number to start at 5 and not go below it.
		AddAndSubView view = new AddAndSubView(RuntimeEnvironment.getApplication(), 5, 5);
		// A one-element array lets the listener write the value; -1 means it was never called.
		final int[] reported = { -1 };
		view.setOnNumChangeListener(new ItemClickCallback() {
			@Override
			public void onValueChanged(View item, int value) {
				reported[0] = value;
			}
		});
		view.findViewWithTag("-").performClick();
		assertEquals(5, view.getNum());
		// Still -1, so a refused minus must not notify the listener.
		assertEquals(-1, reported[0]);
		view.findViewWithTag("+").performClick();
		assertEquals(6, view.getNum());
		assertEquals(6, reported[0]);
	}
}
