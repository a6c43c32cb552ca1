/*
 * Checks that the hub's speaking and writing dashboards each start the expected list screens, and
 * that their search boxes pass the typed keyword on as "searchString". The helpers come from the
 * other test classes: open builds and settles a screen, settle waits out the loading dialog, and
 * next takes the intent a click started for the given screen class.
 */
package com.zenlenor;

import static com.zenlenor.QuestionListsTest.open;
import static com.zenlenor.QuestionListsTest.settle;
import static com.zenlenor.QuestionTopicsTest.next;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The speaking and writing dashboards' ways into the question lists. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDashboardsTest {
	@Before
	public void setUp() {
		TestBackend.reset();
		// appFlavor is static, so each test sets it back rather than inheriting a writing flavour
		// from an earlier test.
		MyApplication.appFlavor = "kouyu";
		MyApplication.pushToken = "";
	}

	/** The hub with the speaking (iv_speak) or writing (iv_write) dashboard picked. */
	static TestCenterActivity dashboard(int track) throws Exception {
		// A null intent opens the hub as a launch would, with no extras.
		TestCenterActivity hub = open(TestCenterActivity.class, null);
		hub.findViewById(track).performClick();
		// Switching dashboards may load data, so the loading dialog is waited out before any
		// button is clicked.
		settle();
		return hub;
	}

	@Test
	public void speakingDashboardOpensTheListsAndSearches() throws Exception {
		TestCenterActivity hub = dashboard(R.id.iv_speak);
		// Each click is checked right away with next, which consumes that start before the
		// following click.
		hub.findViewById(R.id.testcenter_questionbank).performClick();
		next(hub, QuestionBankActivity.class);
		hub.findViewById(R.id.testcenter_forecast).performClick();
		next(hub, ForecastActivity.class);
		hub.findViewById(R.id.testcenter_difficultquestion).performClick();
		next(hub, DifficultQuestionsActivity.class);
		EditText search = (EditText) hub.findViewById(R.id.testcenter_search_edit);
		search.setText("library");
		// The keyboard action starts the search screen with the edit box's text.
		search.onEditorAction(0);
		assertEquals("library", next(hub, SearchQuestionActivity.class).getStringExtra("searchString"));
	}

	@Test
	public void writingDashboardOpensTheWritingLists() throws Exception {
		TestCenterActivity hub = dashboard(R.id.iv_write);
		hub.findViewById(R.id.testcenter_forecast).performClick();
		next(hub, ForecastWritingActivity.class);
		hub.findViewById(R.id.testcenter_yi90).performClick();
		next(hub, YiouWriting40Activity.class);
		// The writing dashboard has its own search box, write_search_edit, separate from the
		// speaking one.
		EditText search = (EditText) hub.findViewById(R.id.write_search_edit);
		search.setText("online");
		search.onEditorAction(0);
		assertEquals("online", next(hub, SearchQuestionActivity.class).getStringExtra("searchString"));
	}

}
