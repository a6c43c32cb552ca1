/*
 * Exercises the listening screens in the order a user meets them. NewListenActivity lists papers
 * and opens NewListenTypeActivity, which opens NewListenListActivity. That screen downloads a task
 * into files and a database row, and NewListenQuesitionActivity then plays it and marks the
 * answers. The helpers chain: tasks() opens the list and waits for its rows, download() fetches
 * the first task, and listening() opens the question screen with the intent the list started. The
 * download ends in a delayed message and the transcript follows a timer, so runUntil advances the
 * looper clock in steps while also sleeping in real time.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.listen.NewListenActivity;
import com.zenlenor.listen.NewListenListActivity;
import com.zenlenor.listen.NewListenQuesitionActivity;
import com.zenlenor.listen.NewListenTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The listening module: papers, topic types, tasks downloaded for offline use, listening with the transcript, answering. */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {
	private Backend backend;
	private Application app;

	@Before
	public void setUp() {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds and resumes the activity, then drains the main looper so work posted at start-up has
	 * run before the caller looks at views.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * The idle after the click runs whatever the click handler posted, such as a started download
	 * or a fragment change.
	 */
	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Lets the main looper and its clock run (the download ends in a delayed message) until cond holds. */
	private static void runUntil(BooleanSupplier cond, int stepMs) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
			Thread.sleep(10);
		}
	}

	@Test
	public void homeListsPapers() throws Exception {
		// The seeded data holds two conversations, one lecture and one other-material paper, shown
		// as "(2)", "(1)" and one grid item.
		NewListenActivity a = open(NewListenActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.new_practice_othermaterial_gridView);
		TestBackend.idleUntil(() -> grid.getAdapter() != null, 10000);
		assertEquals("(2)", text(a, R.id.new_practice_conversation_num));
		assertEquals("(1)", text(a, R.id.new_practice_lecture_num));
		assertEquals(1, grid.getAdapter().getCount());
		click(a.findViewById(R.id.new_practice_lecturerl));
		Intent types = shadowOf(a).getNextStartedActivity();
		assertEquals(NewListenTypeActivity.class.getName(), types.getComponent().getClassName());
		// The lecture row passes chapter, paper_id and title on to the types screen.
		assertEquals("lecture", types.getStringExtra("chapter"));
		assertEquals(1, types.getIntExtra("paper_id", 0));
		assertEquals("TPO 讲座", types.getStringExtra("title"));
	}

	@Test
	public void typesListTopics() throws Exception {
		NewListenTypeActivity a = open(NewListenTypeActivity.class, new Intent().putExtra("title", "TPO 对话")
				.putExtra("chapter", "conversation").putExtra("paper_id", 1));
		GridView structure = (GridView) a.findViewById(R.id.newlisten_structureGridV), talk = (GridView) a.findViewById(R.id.newlisten_topicGridV);
		// Only the topic grid's adapter is awaited; the structure grid is asserted right after, on
		// the assumption that both are filled from the same reply.
		TestBackend.idleUntil(() -> talk.getAdapter() != null, 10000);
		assertEquals(1, structure.getAdapter().getCount());
		assertEquals(1, talk.getAdapter().getCount());
		assertEquals("TPO 对话", text(a, R.id.forecast_title));
		structure.performItemClick(null, 0, 0);
		Intent tasks = shadowOf(a).getNextStartedActivity();
		assertEquals(NewListenListActivity.class.getName(), tasks.getComponent().getClassName());
		// type_id travels as a string, "31", while paper_id travels as an int.
		assertEquals("31", tasks.getStringExtra("type_id"));
		assertEquals("办事型", tasks.getStringExtra("title"));
	}

	private NewListenListActivity tasks() throws Exception {
		NewListenListActivity a = open(NewListenListActivity.class, new Intent().putExtra("paper_id", 1)
				.putExtra("chapter", "conversation").putExtra("type_id", "31").putExtra("title", "办事型").putExtra("thread", "问题—办法—结果"));
		// Row 0 of the refreshable ListView is the header, so the first task is child 1 and the
		// second is child 2.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.newlisten_lv)).getRefreshableView();
		runUntil(() -> list.getChildCount() == 3, 50); // the list's header and two tasks
		return a;
	}

	/** Downloads the first task (on mobile data, after the warning) and waits for the end of it. */
	private ListView download(NewListenListActivity a) throws Exception {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.newlisten_lv)).getRefreshableView();
		// The warning must show before anything downloads; only its ok button starts the download.
		click(list.getChildAt(1).findViewById(R.id.tpo_downloadiv));
		assertEquals(View.VISIBLE, a.findViewById(R.id.warning_layout).getVisibility());
		click(a.findViewById(R.id.warning_layout_ok));
		runUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()), 50);
		return list;
	}

	@Test
	public void tasksDownloadForOffline() throws Exception {
		NewListenListActivity a = tasks();
		assertEquals("TPO1 Conversation 1", ((TextView) a.findViewById(R.id.tpo_title_bigtv)).getText().toString());
		ListView list = download(a);
		// The files land under listen, then the type id 31, then the task's index 0.
		File dir = new File(app.getFilesDir(), "listen/31/0");
		for (String name : new String[] { "content_audio.mp3", "content_img.png", "structure_img.png", "question_audio_url2.mp3", "question_audio1_url2.mp3" })
			assertTrue(name, new File(dir, name).length() > 0);
		// The download records progress 100 for resid 1101; try-with-resources closes the cursor
		// even when an assert fails.
		try (Cursor c = a.openDatabase().rawQuery("select progress from listen where resid = ?", new String[] { "1101" })) {
			assertTrue(c.moveToFirst());
			assertEquals(100, c.getInt(0));
		}
		// A finished task hides its download icon.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tpo_downloadiv).getVisibility());
		list.performItemClick(list.getChildAt(2), 2, 2); // not downloaded: stays
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent listen = shadowOf(a).getNextStartedActivity();
		assertEquals("1101", listen.getStringExtra("resid"));
		// The started intent carries the task's resid and position 0, its index without the header
		// row.
		assertEquals(0, listen.getIntExtra("position", -1));
	}

	private NewListenQuesitionActivity listening() throws Exception {
		NewListenListActivity a = tasks();
		ListView list = download(a);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Reuses the intent the list started, so the question screen gets the same resid and
		// position.
		return open(NewListenQuesitionActivity.class, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void theTranscriptLineFollowsThePlayback() throws Exception {
		String audio = app.getFilesDir() + "/listen/31/0/content_audio.mp3";
		// Registers a 15000 ms clip for the exact path the download wrote, so the player reports
		// the total time 00:15.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(15000, 0));
		ValueAnimator.setDurationScale(0); // animations off: the endless spinning disc would run the clock on
		NewListenQuesitionActivity q = listening();
		ListView lines = (ListView) q.findViewById(R.id.lrc_listview);
		assertEquals(3, lines.getAdapter().getCount());
		click(q.findViewById(R.id.newlisten_playrl));
		assertEquals("00:15", text(q, R.id.newlisten_alltimetv));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000)); // 5 s in: the line from 4 s on
		// the screen's timer looks once a second (real time); the clock runs on slowly meanwhile, well before 9 s
		runUntil(() -> ((TextView) lines.getChildAt(1).findViewById(R.id.lrc_tv)).getCurrentTextColor() == Color.parseColor("#ff8b02"), 20);
		// Once the second line lights up in #ff8b02, the first has gone back to black.
		assertEquals(Color.BLACK, ((TextView) lines.getChildAt(0).findViewById(R.id.lrc_tv)).getCurrentTextColor());
		assertEquals("Your topic is too broad; try one century only.", ((TextView) lines.getChildAt(1).findViewById(R.id.lrc_tv)).getText().toString());
	}

	/**
	 * options are child indices in the answer list (0 is A, 2 is C); several options make a
	 * multiple choice, and each choice ends with next.
	 */
	private static void choose(NewListenQuesitionActivity q, int... options) {
		ListView list = (ListView) q.findViewById(R.id.new_listen_listview);
		for (int option : options)
			click(list.getChildAt(option).findViewById(R.id.new_listen_answerItem));
		click(q.findViewById(R.id.newlisten_nextSubject));
	}

	@Test
	public void answersAreMarkedRightOrWrong() throws Exception {
		NewListenQuesitionActivity q = listening();
		// bottom_tv4 switches to the question panel.
		click(q.findViewById(R.id.bottom_tv4));
		assertEquals(View.VISIBLE, q.findViewById(R.id.newlisten_doquesion).getVisibility());
		// Three questions: a right single choice, a wrong one whose answer is B, and a right
		// multiple choice; after the hand-in, each next steps through the review in the same
		// order.
		choose(q, 0); // A: right
		choose(q, 2); // C: the answer is B
		choose(q, 0, 2); // A and C: right; the last "next" hands the answers in
		assertEquals(View.VISIBLE, q.findViewById(R.id.new_listen_doquestion_compareanswer).getVisibility());
		assertEquals("恭喜,答对啦!", text(q, R.id.new_listen_doquestion_compareanswer_tip));
		click(q.findViewById(R.id.newlisten_nextSubject));
		assertEquals("答错啦!", text(q, R.id.new_listen_doquestion_compareanswer_tip));
		assertEquals("正确答案: B", text(q, R.id.new_listen_doquestion_compareanswer_true));
		click(q.findViewById(R.id.newlisten_nextSubject));
		assertEquals("恭喜,答对啦!", text(q, R.id.new_listen_doquestion_compareanswer_tip));
	}
}
