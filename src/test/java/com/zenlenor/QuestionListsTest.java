/*
 * Robolectric tests of the question-bank lists: what each screen shows, paging by pull-up, filter
 * menus, search, favourites, refresh broadcasts and opening a task. Each test resets the backend
 * and sets the app flavour. The flavour decides which screen a bank button opens: "kouyu" gives
 * the speaking lists and "xiezuo" the writing lists. Screens are usually opened through fromBank,
 * so they get the same intent a real tap would start. After every action, settle idles the main
 * looper until the loading dialog is gone, and only then are the resids of the shown rows
 * compared. Page sizes come from the backend's "tasks_pagesize" setting, which tests lower to
 * force paging.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.tools.ServerUrls;
import com.zenlenor.tools.ViewLeftTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Question lists: what each shows, paging, filters, search, opening a task. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListsTest {
	/**
	 * Reset for each test. Its conf and tables are changed directly to set page sizes and seed
	 * records, favours and tasks.
	 */
	private Backend backend;

	@Before
	public void setUp() {
		backend = TestBackend.reset();
		// Static app state carries over between tests, so it is set back to the speaking flavour
		// and an empty push token every time.
		MyApplication.appFlavor = "kouyu";
		MyApplication.pushToken = "";
	}

	static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		// Waiting here means each screen's first list is already shown when a test starts
		// asserting.
		settle();
		return a;
	}

	/** Runs the main looper until the screen's loading dialog is gone (its reply handled). */
	static void settle() throws Exception {
		TestBackend.idleUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// No dialog at all counts as settled, so screens that never show one do not wait the
			// full 30 seconds.
			return d == null || !d.isShowing();
		}, 30000);
	}

	/** The resids of the rows a list shows. */
	static List<String> shown(ListView list) {
		List<String> ids = new ArrayList<String>();
		// Positions before getHeaderViewsCount are header views, not QuestionItems, so counting
		// starts after them.
		for (int p = list.getHeaderViewsCount(); p < list.getCount(); p++)
			ids.add(((QuestionItem) list.getItemAtPosition(p)).getResId());
		return ids;
	}

	/** Picks option pos of a filter list (R.id.listView or listView2 of a tools filter view). */
	static void pick(View filter, int listId, int pos) throws Exception {
		ListView list = (ListView) filter.findViewById(listId);
		// The row is built through the adapter, and its TextView is clicked because that view
		// carries the option's click handler. The click is followed by settle so the filtered
		// reply is in.
		list.getAdapter().getView(pos, null, list).findViewById(R.id.textview).performClick();
		settle();
	}

	/** The screen a question-bank button opens. */
	static Intent fromBank(int button) throws Exception {
		// A null intent is enough here, because the bank screen only needs its buttons.
		QuestionBankActivity bank = open(QuestionBankActivity.class, null);
		bank.findViewById(button).performClick();
		// Returns the intent the button started without launching it. Callers open the screen
		// themselves from that intent.
		return shadowOf(bank).getNextStartedActivity();
	}

	/** The list of the screens built on activity_all. */
	static PullToRefreshListView pulled(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.question_list);
	}

	static List<String> shown(Activity a) {
		return shown(pulled(a).getRefreshableView());
	}

	static void pullUp(PullToRefreshListView list) throws Exception {
		list.pullUp();
		settle();
	}

	/** Clicks row `row` (0 = first item) and returns the "mapid" extra of the DoQuestionActivity started. */
	static String openRow(Activity a, ListView list, int row) {
		// row is shifted by the header count, so row 0 is the first item whatever headers the list
		// has.
		list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		// Every row leads to DoQuestionActivity, and the mapid extra tells which task it opened.
		assertEquals(DoQuestionActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("mapid");
	}

	@Test
	public void searchFindsByKeywordPagesAndOpens() throws Exception {
		// A page size of 2 makes the 11 matches span several pages.
		backend.store.conf.put("tasks_pagesize", 2);
		SearchQuestionActivity s = open(SearchQuestionActivity.class, new Intent().putExtra("searchString", "the"));
		// The count shows all matches, while the list holds only the first page.
		assertEquals("搜索结果:11", s.numText.getText().toString());
		assertEquals(Arrays.asList("101", "104"), shown(s.listView));
		s.refreshList.pullUp();
		settle();
		// A pull-up adds the next page after the rows already shown, rather than replacing them.
		assertEquals(Arrays.asList("101", "104", "105", "106"), shown(s.listView));
		assertEquals("104", openRow(s, s.listView, 1));
		s.searchEdit.setText("library");
		// A new keyword starts a new list with its own count instead of adding to the old one.
		s.searchEdit.onEditorAction(0);
		settle();
		assertEquals("搜索结果:1", s.numText.getText().toString());
		assertEquals(Arrays.asList("106"), shown(s.listView));
	}

	@Test
	public void searchSaysWhenNothingMatchesOrTheKeywordIsEmpty() throws Exception {
		SearchQuestionActivity s = open(SearchQuestionActivity.class, new Intent().putExtra("searchString", "zebra"));
		assertEquals("搜索结果:0", s.numText.getText().toString());
		assertEquals(0, shown(s.listView).size());
		s.searchEdit.setText(" ");
		s.searchEdit.onEditorAction(0);
		// showedToast looks at every toast shown, so this passes even if another toast comes after
		// this one.
		TestBackend.idleUntil(() -> ShadowToast.showedToast("请输入搜索关键词"), 30000);
	}

	@Test
	public void task1ListNarrowsByListTypeAndPractice() throws Exception {
		JSONObject me = TestBackend.loginAs(RuntimeEnvironment.getApplication(), "xiaoming");
		// xiaoming has practised 101, so the 未练习 filter below leaves it out.
		backend.store.table("records").add(new JSONObject().put("mid", me.getString("mid")).put("resid", "101"));
		BankTask1Activity t = open(BankTask1Activity.class, fromBank(R.id.questionbank_task1));
		assertEquals(Arrays.asList("101", "102", "103"), shown(t.listView));
		pick(t.middleView, R.id.listView, 1); // Tpo
		assertEquals(Arrays.asList("101", "103"), shown(t.listView));
		// The practice filter works together with the list-type filter already picked: from 101
		// and 103, it leaves 103.
		pick(t.rightView, R.id.listView, 1); // 未练习
		assertEquals(Arrays.asList("103"), shown(t.listView));
		assertEquals("2003", openRow(t, t.listView, 0));
	}

	@Test
	public void task1ListPagesUntilTheLastPage() throws Exception {
		backend.store.conf.put("tasks_pagesize", 2);
		BankTask1Activity t = open(BankTask1Activity.class, fromBank(R.id.questionbank_task1));
		// With a page size of 2 the three task1 items need two pages, and a third pull has nothing
		// left to fetch.
		assertEquals(Arrays.asList("101", "102"), shown(t.listView));
		t.refreshListView.pullUp();
		settle();
		assertEquals(Arrays.asList("101", "102", "103"), shown(t.listView));
		t.refreshListView.pullUp();
		settle();
		// shown, not the latest: a screen of an earlier test may still send a delayed tip toast from one of its threads
		assertTrue(ShadowToast.showedToast("已经是最后一页了"));
	}

	/** A pull whose page request fails (nothing answers at the address it goes to). */
	private void pullUpThroughAFailure(PullToRefreshListView list) throws Exception {
		// Only the path changes, so the request reaches the backend but gets no page. The address
		// is put back right after the pull.
		ServerUrls.apiUrl = backend.url().replace(Backend.PATH, "/missing");
		pullUp(list);
		ServerUrls.apiUrl = backend.url();
	}

	/** A page whose request failed is asked for again by the next pull. */
	@Test
	public void aPageThatFailedToArriveComesWithTheNextPull() throws Exception {
		backend.store.conf.put("tasks_pagesize", 1);
		BankTask4Activity t = open(BankTask4Activity.class, fromBank(R.id.questionbank_task4));
		assertEquals(Arrays.asList("108"), shown(t));
		// The failed pull must not count its page as loaded, so the next pull asks for the same
		// page again.
		pullUpThroughAFailure(t.pullRefreshList);
		pullUp(t.pullRefreshList);
		assertEquals(Arrays.asList("108", "109"), shown(t));

		// Under the writing flavour, the past-years button opens the writing list, and the same
		// retry rule is checked there.
		MyApplication.appFlavor = "xiezuo";
		AllYearsQuestionWritingActivity a = open(AllYearsQuestionWritingActivity.class, fromBank(R.id.questionbank_allyearsquestion));
		assertEquals(Arrays.asList("114"), shown(a));
		pullUpThroughAFailure(a.refreshListView);
		pullUp(a.refreshListView);
		assertEquals(Arrays.asList("114", "116"), shown(a));
	}

	/** A filter change takes the page count of its own reply, so paging goes on to the new filter's last page. */
	@Test
	public void aFilterChangeTakesItsOwnPageCount() throws Exception {
		// A second 2016 past-years task2 item, so 历年考题 has two matches to page through.
		backend.store.table("tasks").add(new JSONObject().put("resid", "118").put("mapid", "2118").put("tasktype", "task2")
				.put("topictype", "education").put("listtype", new JSONArray().put("byyears")).put("year", "2016"));
		BankTask2Activity t = open(BankTask2Activity.class, fromBank(R.id.questionbank_task2));
		assertEquals(3, shown(t).size());
		// The page size is lowered after the first load. The filter's reply then carries a page
		// count of 2, and the pull-up can fetch the second page.
		backend.store.conf.put("tasks_pagesize", 1);
		pick(t.middleTab, R.id.listView, 0); // 历年考题: 104 and 118, now one a page
		assertEquals(1, shown(t).size());
		pullUp(t.pullRefreshList);
		assertEquals(2, shown(t).size());
	}

	@Test
	public void pastYearsListFiltersByTypeAndYear() throws Exception {
		AllYearsQuestionActivity a = open(AllYearsQuestionActivity.class, fromBank(R.id.questionbank_allyearsquestion));
		assertEquals(Arrays.asList("102"), shown(a));
		// Choosing Task4 in the first list and all its topics in the second replaces the type
		// filter.
		pick(a.typeView, R.id.listView, 3); // Task4
		pick(a.typeView, R.id.listView2, 0); // all its topics
		assertEquals(Arrays.asList("109"), shown(a));
		assertEquals("109", openRow(a, a.listView, 0));
		// No Task4 item is from 2015, so the year filter empties the list.
		pick(a.leftView, R.id.listView, 2); // 2015
		assertEquals(Arrays.asList(), shown(a));
	}

	@Test
	public void pastYearsWritingListFiltersByYear() throws Exception {
		MyApplication.appFlavor = "xiezuo";
		AllYearsQuestionWritingActivity a = open(AllYearsQuestionWritingActivity.class, fromBank(R.id.questionbank_allyearsquestion));
		assertEquals(Arrays.asList("114", "116"), shown(a));
		pick(a.leftView, R.id.listView, 1); // 2016
		assertEquals(Arrays.asList("116"), shown(a));
	}

	@Test
	public void tpoListFiltersByTaskAndStopsAtTheLastPage() throws Exception {
		TpoActivity t = open(TpoActivity.class, fromBank(R.id.questionbank_tpo));
		assertEquals(Arrays.asList("101", "103"), shown(t));
		// Both lists of the filter are picked: the task first, then topic 0 of that task.
		pick(t.taskFilter, R.id.listView, 1); // Task2
		pick(t.taskFilter, R.id.listView2, 0);
		assertEquals(Arrays.asList("105"), shown(t));
		assertEquals("2005", openRow(t, t.listView, 0));
		pullUp(t.pullListView);
		// Task2 of the Tpo list fits on one page, so pulling up only shows the last-page tip.
		assertTrue(ShadowToast.showedToast("已经是最后一页了"));
	}

	@Test
	public void tpoListReloadsOnARefreshBroadcast() throws Exception {
		String mid = TestBackend.loginAs(RuntimeEnvironment.getApplication(), "xiaoming").getString("mid");
		TpoActivity t = open(TpoActivity.class, fromBank(R.id.questionbank_tpo));
		// Position 1, the first item after the list's header, is task 101, and it is not yet a
		// favourite.
		assertEquals("0", ((QuestionItem) t.listView.getItemAtPosition(1)).getFavorFlag());
		backend.store.table("favors").add(new JSONObject().put("mid", mid).put("rtype", "task").put("contentid", "101"));
		// The broadcast is sent through the application, so the screen's receiver reloads the list
		// with the new favourite row.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Refresh").putExtra("who", true));
		settle();
		assertEquals(Arrays.asList("101", "103"), shown(t));
		// The rows are the same, but 101's flag now comes from the reloaded reply.
		assertEquals("1", ((QuestionItem) t.listView.getItemAtPosition(1)).getFavorFlag());
	}

	/** A refresh broadcast that empties the list tells the list view at once, before the reload's reply. */
	@Test
	public void aRefreshBroadcastThatEmptiesTheListTellsTheListView() throws Exception {
		MyApplication.appFlavor = "xiezuo";
		IndependentWritingActivity w = open(IndependentWritingActivity.class, fromBank(R.id.questionbank_task1));
		ListView list = pulled(w).getRefreshableView();
		// Holding the store lock stalls the backend, so the assertion sees the screen after the
		// broadcast and before the reload's reply.
		synchronized (backend.store) { // the reload's reply waits
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Refresh").putExtra("who", true));
			shadowOf(Looper.getMainLooper()).idle();
			// The list's count must match its adapter, which means the list view was notified when
			// the rows were cleared.
			assertEquals(list.getAdapter().getCount(), list.getCount());
		}
		// The lock has been released, so the held reply can now be handled before the next test.
		settle();
	}

	/** A task favourited in a list, and shown favoured when the list opens again, is unfavourited by the next tap. */
	@Test
	public void aFavouriteFoundAgainIsRemovedByTheNextTap() throws Exception {
		TestBackend.loginAs(RuntimeEnvironment.getApplication(), "xiaoming");
		TpoActivity t = open(TpoActivity.class, fromBank(R.id.questionbank_tpo));
		// The favourite icon of the row for 101 is clicked, using a row view built by the adapter.
		t.listView.getAdapter().getView(1, null, t.listView).findViewById(R.id.question_collect).performClick();
		// Waits until the backend holds exactly one favourite row for 101 before reopening the
		// list.
		TestBackend.idleUntil(() -> backend.store.count("favors", "contentid", "101") == 1, 10000);
		TpoActivity again = open(TpoActivity.class, fromBank(R.id.questionbank_tpo));
		assertEquals("1", ((QuestionItem) again.listView.getItemAtPosition(1)).getFavorFlag());
		// The second tap must read the favourite state loaded from the backend and remove the
		// favourite rather than add a second row.
		again.listView.getAdapter().getView(1, null, again.listView).findViewById(R.id.question_collect).performClick();
		TestBackend.idleUntil(() -> backend.store.count("favors", "contentid", "101") == 0, 10000);
	}

	@Test
	public void tpoWritingListSwitchesToIntegratedWriting() throws Exception {
		MyApplication.appFlavor = "xiezuo";
		TpoWritingActivity t = open(TpoWritingActivity.class, fromBank(R.id.questionbank_tpo));
		assertEquals(Arrays.asList("115"), shown(t));
		pick(t.filterMenu, R.id.listView, 1); // 综合写作
		pick(t.filterMenu, R.id.listView2, 0);
		assertEquals(Arrays.asList("117"), shown(t));
	}

	@Test
	public void goldenSpeakingListFiltersByTaskAndPractice() throws Exception {
		SpokenActivity s = open(SpokenActivity.class, fromBank(R.id.questionbank_goldroal));
		assertEquals(Arrays.asList("101", "102"), shown(s.listView));
		s.findViewById(R.id.spoken_task_task2).performClick();
		settle();
		assertEquals(Arrays.asList("104"), shown(s.listView));
		assertEquals("104", openRow(s, s.listView, 0));
	}

	@Test
	public void writing185ListPagesAndOpens() throws Exception {
		MyApplication.appFlavor = "xiezuo";
		backend.store.conf.put("tasks_pagesize", 1);
		Questions185BankActivity q = open(Questions185BankActivity.class, fromBank(R.id.questionbank_goldroal));
		assertEquals(Arrays.asList("114"), shown(q.innerListView));
		pullUp(q.pullToRefreshList);
		assertEquals(Arrays.asList("114", "115"), shown(q.innerListView));
		assertEquals("2015", openRow(q, q.innerListView, 1));
	}

	@Test
	public void eachSpeakingTaskListShowsItsTasks() throws Exception {
		int[] buttons = { R.id.questionbank_task1, R.id.questionbank_task2, R.id.questionbank_task3,
				R.id.questionbank_task4, R.id.questionbank_task5, R.id.questionbank_task6 };
		String[][] tasks = { { "101", "102", "103" }, { "104", "105" }, { "106", "107" }, { "108", "109" }, { "110", "111" },
				{ "112", "113" } };
		// Each bank button is tapped, and the screen its intent names is opened. Class.forName
		// turns the started class name into the activity type to build.
		for (int i = 0; i < 6; i++) {
			Intent intent = fromBank(buttons[i]);
			Activity a = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			assertEquals(Arrays.asList(tasks[i]), shown(a));
		}
	}

	/** Back before the task list's reply (which builds the filter tabs) has come closes the screen. */
	@Test
	public void backBeforeTheTaskListArrivesClosesTheScreen() throws Exception {
		Intent intent = fromBank(R.id.questionbank_task3);
		BankTask3Activity t;
		synchronized (backend.store) { // the backend answers nothing until the back press
			t = Robolectric.buildActivity(BankTask3Activity.class, intent).setup().get();
			// With the backend held, the screen's task-list reply has not arrived when back is
			// pressed.
			t.onBackPressed();
		}
		// The screen must finish even though the reply that builds its filter tabs has not
		// arrived.
		assertTrue(t.isFinishing());
		// Runs after the lock is released so the late reply is handled while this test is still
		// running.
		settle();
	}

	@Test
	public void task5ListPagesAndNarrowsByListType() throws Exception {
		backend.store.conf.put("tasks_pagesize", 1);
		BankTask5Activity t = open(BankTask5Activity.class, fromBank(R.id.questionbank_task5));
		assertEquals(Arrays.asList("110"), shown(t));
		// The second page adds 111 after 110, with a page size of 1.
		pullUp(t.taskList);
		assertEquals(Arrays.asList("110", "111"), shown(t));
		pick(t.middleTaskView, R.id.listView, 0); // 历年考题
		// Picking 历年考题 replaces the list with the matching task only, instead of adding it to the
		// pages.
		assertEquals(Arrays.asList("111"), shown(t));
		assertEquals("2011", openRow(t, t.listView, 0));
	}

	@Test
	public void independentWritingListSwitchesTo185() throws Exception {
		MyApplication.appFlavor = "xiezuo";
		IndependentWritingActivity w = open(IndependentWritingActivity.class, fromBank(R.id.questionbank_task1));
		assertEquals(Arrays.asList("115"), shown(w));
		// Option 2 of the independent-writing menu switches to the 185 list, which holds both 114
		// and 115.
		pick(w.middleTask, R.id.listView, 2); // 作文185题
		assertEquals(Arrays.asList("114", "115"), shown(w));
	}

	@Test
	public void integratedWritingListHidesPractisedTasks() throws Exception {
		MyApplication.appFlavor = "xiezuo";
		JSONObject me = TestBackend.loginAs(RuntimeEnvironment.getApplication(), "xiaoming");
		// xiaoming has practised 117, so 未练习 leaves the integrated-writing list empty.
		backend.store.table("records").add(new JSONObject().put("mid", me.getString("mid")).put("resid", "117"));
		ComprehensiveWritingActivity w = open(ComprehensiveWritingActivity.class, fromBank(R.id.questionbank_task2));
		assertEquals(Arrays.asList("117"), shown(w));
		assertEquals("2017", openRow(w, w.listView, 0));
		pick(w.rightView, R.id.listView, 1); // 未练习
		assertEquals(Arrays.asList(), shown(w));
	}

	@Test
	public void topicFiltersShowTheNamesAndNarrowByTheKey() throws Exception {
		int[] buttons = { R.id.questionbank_task1, R.id.questionbank_task2, R.id.questionbank_task3, R.id.questionbank_task4,
				R.id.questionbank_task5, R.id.questionbank_task6, R.id.questionbank_task1, R.id.questionbank_task2 };
		// option picked, its name, the tasks of that topic (a topic pick also applies the source filter's first choice)
		String[][] picks = { { "2", "地点", "102" }, { "1", "教育", "104" }, { "2", "校园设施", "107" }, { "2", "生物学", "109" },
				{ "2", "生活问题", "111" }, { "1", "生物学", "113" }, { "2", "社会", "115" }, { "1", "自然科学", "117" } };
		for (int i = 0; i < 8; i++) {
			// The first six buttons open speaking screens, and the last two, under the writing
			// flavour, open the independent and integrated writing screens.
			MyApplication.appFlavor = i < 6 ? "kouyu" : "xiezuo"; // independent and integrated writing last
			Intent intent = fromBank(buttons[i]);
			Activity a = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			View topics = null;
			// The topic menu is found as the activity's field of type ViewLeftTask. If there is
			// more than one such field, the last one is used.
			for (java.lang.reflect.Field f : a.getClass().getDeclaredFields())
				if (f.getType() == ViewLeftTask.class)
					topics = (View) f.get(a);
			ListView options = (ListView) topics.findViewById(R.id.listView);
			int pos = Integer.parseInt(picks[i][0]);
			// The option's label is checked before it is picked, so the test checks both the name
			// shown and the tasks that topic leaves.
			TextView option = (TextView) options.getAdapter().getView(pos, null, options).findViewById(R.id.textview);
			assertEquals(picks[i][1], option.getText().toString());
			pick(topics, R.id.listView, pos);
			assertEquals(Arrays.asList(picks[i][2]), shown(a));
		}
	}
}
