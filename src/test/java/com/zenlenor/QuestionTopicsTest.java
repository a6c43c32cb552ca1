/*
 * Robolectric tests that walk the question bank, the difficult-question and forecast lists,
 * favourites and the core-topic screens against a freshly reset TestBackend. Each test opens an
 * activity through helpers shared with QuestionListsTest, clicks views, and then checks the labels
 * shown, the next activity started, or rows the backend stored. Navigation is followed by popping
 * the started intent with next and, where a test goes further, opening that intent as the next
 * activity. Favourites and core topics need a logged-in member, so those tests either log in first
 * or check that the login screen comes up.
 */
package com.zenlenor;

import static com.zenlenor.QuestionListsTest.open;
import static com.zenlenor.QuestionListsTest.openRow;
import static com.zenlenor.QuestionListsTest.settle;
import static com.zenlenor.QuestionListsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;

/** The question bank, difficult questions, forecasts and favourites, core topics. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTopicsTest {
	private Backend backend;
	private Application app;

	@Before
	public void setUp() {
		// A new backend for each test keeps store counts, such as the favourite rows checked
		// below, from carrying over between tests.
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		// Speaking is the default flavour; writing tests set "xiezuo" after this and before
		// opening their first activity, so that activity is created with the changed value.
		MyApplication.appFlavor = "kouyu";
		MyApplication.pushToken = "";
	}

	/**
	 * Throws if the id is absent or not a TextView, so a wrong id fails the test rather than
	 * comparing against nothing.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Consumes the oldest unread started intent of the activity, so two calls check two successive
	 * launches. It returns the intent so the caller can open it or read its extras. If nothing was
	 * started the intent is null and the test fails with a NullPointerException.
	 */
	static Intent next(Activity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void writingQuestionBankOffersTheWritingLists() throws Exception {
		MyApplication.appFlavor = "xiezuo";
		QuestionBankActivity bank = open(QuestionBankActivity.class, null);
		assertEquals("独立写作", text(bank, R.id.questionbank_task1));
		// In the writing flavour the third task entry is hidden.
		assertEquals(View.GONE, bank.findViewById(R.id.questionbank_task3).getVisibility());
		bank.findViewById(R.id.questionbank_yiou90).performClick();
		next(bank, YiouWriting40Activity.class);
		// The back arrow finishes the bank itself instead of starting another screen.
		bank.findViewById(R.id.questionbank_leftback).performClick();
		assertTrue(bank.isFinishing());
	}

	@Test
	public void difficultSpeakingQuestionsAreCountedAndOpen() throws Exception {
		DifficultQuestionsActivity d = open(DifficultQuestionsActivity.class, null);
		assertEquals("共3道", d.emptyText.getText().toString());
		assertEquals(Arrays.asList("104", "108", "110"), shown(d.questionList));
		assertEquals("2008", openRow(d, d.questionList, 1));
	}

	@Test
	public void difficultWritingQuestionsSwitchToIntegrated() throws Exception {
		DifficultQuestionsWritingActivity d = open(DifficultQuestionsWritingActivity.class, null);
		assertEquals(Arrays.asList("114"), shown(d.writingListView));
		d.findViewById(R.id.forcast_task2).performClick();
		// The task switch reloads the list, so pending work is let run before the count and rows
		// are read.
		settle();
		assertEquals("共1道", d.monthText.getText().toString());
		assertEquals(Arrays.asList("117"), shown(d.writingListView));
	}

	@Test
	public void speakingForecastShowsEachTaskAndKeepsAFavourite() throws Exception {
		ForecastActivity f = open(ForecastActivity.class, null);
		assertEquals("2016年6月重点机经  TASK1", f.monthText.getText().toString());
		assertEquals(Arrays.asList("101"), shown(f.listView));
		f.findViewById(R.id.forcast_task2).performClick();
		settle();
		assertEquals(Arrays.asList("104", "105"), shown(f.listView));
		assertEquals("2005", openRow(f, f.listView, 1));
		star(f.listView, 0);
		// Without a login the star saves nothing; the login screen is started through the
		// application, so it is read from the application's shadow rather than the activity's.
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		String mid = TestBackend.loginAs(app, "xiaoming").getString("mid");
		star(f.listView, 0);
		// The favourite is saved in the background, so the store is polled until exactly one row
		// for this member exists; row 0 of TASK2 is "104", which must be its contentid.
		TestBackend.idleUntil(() -> backend.store.count("favors", "mid", mid) == 1, 10000);
		assertEquals("104", backend.store.find("favors", "mid", mid).optString("contentid"));
	}

	/** Clicks the favourite star of list row `row`. */
	static void star(ListView list, int row) {
		// Header views shift adapter positions: with one header, row 0 is position 1. A new row
		// view is built for that position and its star clicked, so the row need not be on screen.
		int p = row + list.getHeaderViewsCount();
		list.getAdapter().getView(p, null, list).findViewById(R.id.question_collect).performClick();
	}

	@Test
	public void writingForecastShowsIndependentWriting() throws Exception {
		ForecastWritingActivity f = open(ForecastWritingActivity.class, null);
		assertEquals("2016年6月重点机经  独立写作", f.monthText.getText().toString());
		assertEquals(Arrays.asList("114", "116"), shown(f.listView));
		assertEquals("2016", openRow(f, f.listView, 1));
	}

	@Test
	public void coreTopicsLeadFromPartToTopicToItsTasks() throws Exception {
		Yiou90Activity home = open(Yiou90Activity.class, null);
		assertEquals("核心题6道", home.momText.getText().toString());
		assertEquals(5, home.listLayout.getChildCount());
		// Tapping a part while logged out opens login instead of its topics.
		home.listLayout.getChildAt(0).performClick();
		next(home, LoginActivity.class);
		TestBackend.loginAs(app, "xiaoming");
		home.listLayout.getChildAt(0).performClick();
		Yiou90TopicActivity topics = open(Yiou90TopicActivity.class, next(home, Yiou90TopicActivity.class));
		assertEquals(2, topics.topicGrid.getAdapter().getCount());
		// Clicks the first topic cell by position alone; no item view is passed.
		topics.topicGrid.performItemClick(null, 0, 0);
		SpecificTopicsActivity topic = open(SpecificTopicsActivity.class, next(topics, SpecificTopicsActivity.class));
		// Both lists load in the background; waiting for one child in each avoids reading them
		// empty.
		TestBackend.idleUntil(() -> topic.momList.getChildCount() == 1 && topic.sonList.getChildCount() == 1, 10000);
		assertEquals("话题 人物", topic.titleText.getText().toString());
		// The star of the single parent row saves a favourite for content "101", which is polled
		// for next.
		topic.momList.getChildAt(0).findViewById(R.id.question_collect).performClick();
		TestBackend.idleUntil(() -> backend.store.count("favors", "contentid", "101") == 1, 10000);
		topic.sonList.getChildAt(0).performClick();
		// The task row hands its id to the question screen as "mapid".
		assertEquals("104", next(topic, DoQuestionActivity.class).getStringExtra("mapid"));
	}

	/** The core speaking topics, reached while the app is in its writing flavour, load and open their own tasks. */
	@Test
	public void coreTopicsOpenUnderTheWritingFlavourToo() throws Exception {
		// Logging in first lets the part click go straight to the topics instead of the login
		// screen.
		TestBackend.loginAs(app, "xiaoming");
		MyApplication.appFlavor = "xiezuo";
		Yiou90Activity home = open(Yiou90Activity.class, null);
		home.listLayout.getChildAt(0).performClick();
		Yiou90TopicActivity topics = open(Yiou90TopicActivity.class, next(home, Yiou90TopicActivity.class));
		assertEquals(2, topics.topicGrid.getAdapter().getCount());
		topics.topicGrid.performItemClick(null, 0, 0);
		// Under the writing flavour the topic still opens with the speaking tasks action.
		assertEquals("yeeaoo90tasks", next(topics, SpecificTopicsActivity.class).getStringExtra("action"));
	}

	@Test
	public void coreWritingTopicsAreCountedAndOpen() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		YiouWriting40Activity w = open(YiouWriting40Activity.class, null);
		assertEquals("核心4题", w.titleText.getText().toString());
		assertEquals("1个话题", w.independentTopicNumText.getText().toString());
		w.findViewById(R.id.independentWriting_topic).performClick();
		// The independent-writing entry reuses the topic grid, marked by the "write" part and its
		// own action.
		Intent topics = next(w, Yiou90TopicActivity.class);
		assertEquals("write", topics.getStringExtra("part"));
		assertEquals("yeeaoo40topics", topics.getStringExtra("action"));
	}
}
