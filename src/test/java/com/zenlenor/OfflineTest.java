/*
 * Robolectric tests of offline practice. A task is downloaded from the answer screen and opened
 * from the offline list. It is recorded and saved into the app's local database while
 * ServerUrls.apiUrl points at an unreachable address. The saved answer is then reviewed, played,
 * uploaded or deleted. setUp clears the member preferences, sets the kouyu flavor and gives every
 * media source a 3000 ms duration before logging in. The helpers run in the order download,
 * practise, review, each relying on what the previous one stored. Results are checked in the
 * records and task_res tables and in the backend store.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.model.OfflineItem;
import com.zenlenor.tools.ServerUrls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** Downloaded tasks and local answers, practising offline, reviewing and uploading a local answer. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
	private Backend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		// Empties the member preferences so the login below starts from nothing left over.
		app.getSharedPreferences("member", 0).edit().clear().commit();
		MyApplication.appFlavor = "kouyu";
		// Every data source reports a 3000 ms duration and no preparation delay, so players of the
		// recorded file and of the local answer can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		TestBackend.loginAs(app, "xiaoming");
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass retargets the intent at type, so intents captured from other screens can be
		// replayed; a null intent throws here.
		return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
	}

	private static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	private static void click(View v) {
		v.performClick();
		// Runs the main looper after the click, so work and toasts posted by that click take
		// effect before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String text) throws InterruptedException {
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Task 106 downloaded for offline practice by the answer screen. */
	private void download() throws Exception {
		DoQuestionActivity d = open(DoQuestionActivity.class, new Intent().putExtra("mapid", "2006"));
		// the first request of a run waits for the sandbox to load the client and backend classes
		TestBackend.idleUntil(() -> d.taskInfo != null, 30000);
		// The download button is pressed only once taskInfo has arrived.
		click(d, R.id.doquestion_offlinedown);
		toast("添加成功");
	}

	/** The downloaded task opened from the offline list. */
	private Intent offlineTask() {
		MyOfflineActivity list = open(MyOfflineActivity.class, new Intent());
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.myoffline_bank_list)).getRefreshableView();
		// Position 1, not 0, because the pull-to-refresh list has a header row; the downloaded
		// task is the first data row.
		lv.performItemClick(null, 1, 1);
		return shadowOf(list).getNextStartedActivity();
	}

	/** Practice on the downloaded task, with the server out of reach: records about 1.5 s and saves it locally. */
	private OfflineTestActivity practise() throws Exception {
		Intent next = offlineTask();
		// Port 1 on localhost refuses connections, so the practice screen cannot reach the server
		// and saves the answer locally; the backend's url is set back at the end.
		ServerUrls.apiUrl = "http://127.0.0.1:1/android.php";
		OfflineTestActivity t = open(OfflineTestActivity.class, next);
		click(t, R.id.doquestion_record);
		// About 1.5 s of real recording, so the saved length comes to at least one second.
		Thread.sleep(1500);
		click(t, R.id.doquestion_roundProgressBar1);
		toast("点击保存"); // the hint 1.5 s after stopping (from a thread of the screen)
		click(t, R.id.doquestion_save);
		toast("保存成功");
		ServerUrls.apiUrl = backend.url();
		return t;
	}

	/** The records tab → the screen of the (only) local answer. */
	private LocationRecordofAnswer review() {
		MyOfflineActivity list = open(MyOfflineActivity.class, new Intent());
		click(list, R.id.myoffline_record);
		// First block of the records tab, then its first answer row; the intent that click starts
		// opens the local answer screen.
		ViewGroup block = (ViewGroup) ((ViewGroup) list.findViewById(R.id.myoffline_recordlayout)).getChildAt(0);
		click(((ViewGroup) block.findViewById(R.id.mytested_item_list)).getChildAt(0));
		return open(LocationRecordofAnswer.class, shadowOf(list).getNextStartedActivity());
	}

	private Cursor answers(Activity a) {
		// The local row for task 106: status (0 while not uploaded, 1 after upload, as the tests
		// expect), reclen and the mp3 file path.
		return ((BaseActivity) a).openDatabase().rawQuery("select status, reclen, mp3url from records where resid = 106", null);
	}

	@Test
	public void emptyLists() {
		MyOfflineActivity list = open(MyOfflineActivity.class, new Intent());
		// With nothing downloaded, the tip shows and the records tab adds no blocks.
		assertEquals("没有离线任何题目", text(list, R.id.myoffline_tip));
		assertEquals(View.VISIBLE, list.findViewById(R.id.myoffline_tip).getVisibility());
		click(list, R.id.myoffline_record);
		assertEquals(0, ((ViewGroup) list.findViewById(R.id.myoffline_recordlayout)).getChildCount());
	}

	@Test
	public void downloadedTaskShowsInOfflineList() throws Exception {
		download();
		MyOfflineActivity list = open(MyOfflineActivity.class, new Intent());
		assertEquals(View.GONE, list.findViewById(R.id.myoffline_tip).getVisibility());
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.myoffline_bank_list)).getRefreshableView();
		// One data row once the header is subtracted; clicking it passes an OfflineItem whose
		// resId is 106.
		assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
		lv.performItemClick(null, 1, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(OfflineTestActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("106", ((OfflineItem) next.getSerializableExtra("question")).getResId());
	}

	@Test
	public void practisesOfflineAndSavesLocally() throws Exception {
		download();
		OfflineTestActivity t = practise();
		try (Cursor c = answers(t)) {
			assertTrue(c.moveToFirst());
			// After a local save: status 0, at least one second recorded, a non-empty file and
			// recnum 1 on the task.
			assertEquals(0, c.getInt(0));
			assertTrue(c.getInt(1) >= 1);
			assertTrue(new File(c.getString(2)).length() > 0);
		}
		try (Cursor c = t.openDatabase().rawQuery("select recnum from task_res where resid = '106'", null)) {
			assertTrue(c.moveToFirst());
			assertEquals(1, c.getInt(0));
		}
		ViewGroup rows = t.findViewById(R.id.doquestion_myrecord_list);
		assertEquals(1, rows.getChildCount());
		// The practice screen lists the one answer marked 未上传, and the play button starts
		// audioPlayer.
		assertEquals("未上传", ((TextView) rows.getChildAt(0).findViewById(R.id.offlinetest_item_state)).getText().toString());
		click(t, R.id.doquestion_play);
		assertTrue(t.audioPlayer.isPlaying());
	}

	@Test
	public void offlineTaskShowsItsIdeasAndAnswer() throws Exception {
		download();
		OfflineTestActivity t = open(OfflineTestActivity.class, offlineTask());
		click(t, R.id.doquestion_idea);
		IdeasActivity ideas = open(IdeasActivity.class, shadowOf(t).getNextStartedActivity());
		// The ideas screen opened from the offline task shows that task's tip and sample answer.
		assertEquals("注意审题，抓住题目中的关键词。", text(ideas, R.id.ideas_ask_content));
		assertEquals("A sample answer: state your view clearly, give one reason and one short example.", text(ideas, R.id.ideas_content_answer));
	}

	@Test
	public void localAnswerPlaysUploadsAndPractisesAgain() throws Exception {
		download();
		practise();
		LocationRecordofAnswer r = review();
		click(r, R.id.location_play);
		assertTrue(r.mediaPlayer.isPlaying());
		click(r, R.id.location_upload);
		click(r, R.id.upload_queren_ok);
		toast("上传成功");
		assertEquals("已上传", text(r, R.id.location_upload_text));
		// Keeps the last of member 1's records for task 106 that has audio, which is the one the
		// upload created; its sec must equal the local reclen.
		JSONObject mine = null;
		for (JSONObject rec : backend.store.where("records", "mid", "1"))
			if (rec.optString("resid").equals("106") && rec.has("audio"))
				mine = rec;
		try (Cursor c = answers(r)) {
			assertTrue(c.moveToFirst());
			assertEquals(1, c.getInt(0));
			assertEquals(c.getInt(1), mine.getInt("sec"));
		}
		// After uploading, the practise-again button opens the same task in OfflineTestActivity.
		click(r, R.id.location_button);
		Intent again = shadowOf(r).getNextStartedActivity();
		assertEquals(OfflineTestActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("106", ((OfflineItem) again.getSerializableExtra("question")).getResId());
	}

	@Test
	public void uploadWithStaleSessionStaysLocal() throws Exception {
		download();
		practise();
		LocationRecordofAnswer r = review();
		// Replacing sid with a value the server does not know makes the upload answer 请先登录, and
		// the local status stays 0.
		app.getSharedPreferences("member", 0).edit().putString("sid", "stale").commit();
		click(r, R.id.upload_queren_ok);
		toast("请先登录");
		try (Cursor c = answers(r)) {
			assertTrue(c.moveToFirst());
			assertEquals(0, c.getInt(0));
		}
	}

	@Test
	public void deletesLocalAnswer() throws Exception {
		download();
		practise();
		LocationRecordofAnswer r = review();
		// Confirming the delete closes the screen and removes the local row for task 106.
		click(r, R.id.location_delete);
		click(r, R.id.delete_queren_ok);
		assertTrue(r.isFinishing());
		try (Cursor c = answers(r)) {
			assertEquals(0, c.getCount());
		}
	}
}
