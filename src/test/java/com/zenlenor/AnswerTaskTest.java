/*
 * Drives the task-answering screens under Robolectric against a backend reset before each test.
 * Each test opens real activities from Intents, taps views by id, waits with TestBackend.idleUntil
 * for asynchronous state, and then checks both the widgets and the rows in backend.store. A screen
 * started by another screen is not launched automatically: the test takes the next started Intent
 * from the shadow activity and opens it itself, and any result is handed back with receiveResult.
 * setUp pins the app flavor, turns debug mode off and makes every MediaPlayer source report a 3000
 * ms duration, so recording and playback timing follow the main looper clock.
 */
package com.zenlenor;

import static com.zenlenor.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.time.Duration;

import backend.Backend;

/** Answering a task, its satellites, and the login and Y-coin gates. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTaskTest {
	/**
	 * Replaced in setUp by TestBackend.reset before each test, so rows a test adds to
	 * backend.store do not carry over into the next test.
	 */
	private Backend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		// appFlavor and debugMode are static, so they are set again before every test;
		// outlineScreenShowsTheTaskText overrides the flavor for its own run only.
		MyApplication.appFlavor = "kouyu";
		MyApplication.debugMode = false;
		// every audio the app plays lasts 3 s and is ready at once
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/**
	 * Sets the target class on the caller's Intent itself, so the Intent passed in is changed.
	 * setup() then takes the activity through create, start, resume and visible, and the live
	 * instance is returned.
	 */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
	}

	/**
	 * A non-null taskInfo is the signal that the task has loaded, so no test reads task views
	 * before this wait ends. The wait gives up after 10000.
	 */
	private DoQuestionActivity task(String mapid) throws Exception {
		DoQuestionActivity a = open(DoQuestionActivity.class, new Intent().putExtra("mapid", mapid));
		TestBackend.idleUntil(() -> a.taskInfo != null, 10000);
		return a;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Counts the direct children of a container. Lists built with dividers therefore count two
	 * children per entry.
	 */
	private static int rows(Activity a, int id) {
		return ((ViewGroup) a.findViewById(id)).getChildCount();
	}

	/**
	 * Robolectric removes the Intent from the started-activities queue, so two calls in a row
	 * return two different starts, and null once nothing is left.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Waits until the most recent toast has exactly this text; an earlier toast with the same text
	 * also meets the condition.
	 */
	private static void toast(String text) throws InterruptedException {
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Picks teacher_li, whom the member follows, in SelectFriendsActivity and hands the choice back. */
	private void pickTeacherLi(InvateFriendsActivity a) throws Exception {
		// Adds a follow row from member 1 to member 2 so the picker has someone to list. The
		// picker is then expected to show two rows, and the first of them is chosen.
		backend.store.insert("follows", "id", new JSONObject().put("mid", "1").put("fmid", "2"));
		click(a, R.id.invatefriends_invate);
		Intent picker = next(a);
		SelectFriendsActivity select = open(SelectFriendsActivity.class, new Intent(picker));
		// After the list has its two rows, the first row is tapped, OK confirms the choice, and
		// the picker's result Intent is passed back to the inviting screen by hand.
		TestBackend.idleUntil(() -> rows(select, R.id.selectfriends_list) == 2, 10000);
		((ViewGroup) select.findViewById(R.id.selectfriends_list)).getChildAt(0).performClick();
		click(select, R.id.selectfriends_ok);
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, shadowOf(select).getResultIntent());
	}

	/** An answer of the member to a task, as saverec leaves it. */
	private JSONObject record(String mid, String resid) throws Exception {
		// Writes the record straight into the records table, keyed by recordid, and returns the
		// inserted object. Callers read recordid from it to start the review and invite screens.
		return backend.store.insert("records", "recordid", new JSONObject().put("mid", mid).put("resid", resid)
				.put("audio", Backend.FILES + "silence.mp3").put("public", "0").put("addtime", "2024-06-01 08:00:00"));
	}

	@Test
	public void opensTaskAndPlaysItsListening() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		DoQuestionActivity a = task("2006");
		assertEquals("TPO2  TPO 2  Task 3 综合口语", a.nameText.getText().toString());
		assertEquals(View.VISIBLE, a.listeningLayout.getVisibility());
		click(a, R.id.listening_play);
		// Playback starts asynchronously after the tap, so the test polls until the listening
		// player exists and reports playing.
		TestBackend.idleUntil(() -> a.mp3Player != null && a.mp3Player.isPlaying(), 10000);
		String url = backend.fileUrl("silence.mp3");
		// The expected taskTitle drops the first 22 characters of the backend file URL,
		// URL-decodes the remainder and puts the site prefix in front. The screen must therefore
		// keep that remainder, the file path, unchanged.
		assertEquals("http://www.speakapp.example/" + Uri.decode(url.substring(22)), a.taskTitle);
		// Stops the players the screen started before the test returns.
		a.stopAllAudio();
	}

	@Test
	public void recordsPicksModeUploadsAndShares() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		DoQuestionActivity a = task("2010");
		assertEquals(2, rows(a, R.id.doquestion_answerstyle_list));
		click(a, R.id.doquestion_record);
		// Moves the main looper clock 3 s forward so the recording has run for three seconds
		// before the progress ring is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		click(a, R.id.doquestion_roundProgressBar1);
		File rec = new File(a.getRecordDir() + "/Recording.mp3");
		// The lower bound is 72 * 30 = 2160 bytes; a file of that size or less fails the test.
		assertTrue(rec.length() > 72 * 30);
		click(a, R.id.doquestion_play);
		assertTrue(a.recordPlayer.isPlaying());
		click(a, R.id.doquestion_play);

		// Saving first shows the answer-style chooser. The row tapped next, at index 1, is stored
		// as answermodenum "2", so mode numbers run one above the row index.
		click(a, R.id.doquestion_save);
		assertEquals(View.VISIBLE, a.findViewById(R.id.doquestion_answerstyle).getVisibility());
		((ViewGroup) a.findViewById(R.id.doquestion_answerstyle_list)).getChildAt(1).performClick();
		click(a, R.id.doquestion_answerstyle_ok);
		// The upload finishes asynchronously; isSaved together with one row in the member's record
		// list marks that it is done.
		TestBackend.idleUntil(() -> a.isSaved && rows(a, R.id.doquestion_myrecord_list) == 1, 10000);
		JSONObject saved = backend.store.find("records", "recordid", a.recordId);
		assertEquals("2", saved.getString("answermodenum"));
		// The stored audio path starting with Backend.FILES shows that the recording was uploaded
		// to the backend's file area.
		assertTrue(saved.getString("audio").startsWith(Backend.FILES));

		// Task 2010 maps to resid 110. Making the record public should make it appear once in both
		// the latest-shares list and the member's own list for that resid.
		click(a, R.id.doquestion_open);
		TestBackend.idleUntil(() -> a.recordOpened, 10000);
		assertEquals("取消公开", a.openText.getText().toString());
		NewShareRecordActivity shares = open(NewShareRecordActivity.class, new Intent().putExtra("resid", "110"));
		TestBackend.idleUntil(() -> rows(shares, R.id.newsharerecord_list) == 1, 10000);
		MyNotesActivity mine = open(MyNotesActivity.class, new Intent().putExtra("resid", "110"));
		TestBackend.idleUntil(() -> rows(mine, R.id.mytest) == 1, 10000);

		// A second tap makes the record private again, and the stored public flag goes back to
		// "0".
		click(a, R.id.doquestion_open);
		TestBackend.idleUntil(() -> !a.recordOpened, 10000);
		assertEquals("公开录音", a.openText.getText().toString());
		assertEquals("0", backend.store.find("records", "recordid", a.recordId).getString("public"));
	}

	@Test
	public void latestSharesHeaderCountsThePeople() throws Exception {
		// Runs as a guest because nothing logs in. The header count 215 comes from the seeded data
		// for task 2001.
		DoQuestionActivity a = task("2001");
		click(a, R.id.doquestion_headlayout);
		NewShareRecordActivity shares = open(NewShareRecordActivity.class, next(a));
		assertEquals("共215个人练习此题", ((TextView) shares.findViewById(R.id.newsharerecord_num)).getText().toString());
	}

	@Test
	public void outlineScreenShowsTheTaskText() throws Exception {
		// The writing flavor is what exposes iv_writing, which leads to the outline screen.
		MyApplication.appFlavor = "xiezuo";
		DoQuestionActivity a = task("2015");
		click(a, R.id.iv_writing);
		WriteOutlineActivity outline = open(WriteOutlineActivity.class, next(a));
		assertEquals("Do you agree or disagree: people today spend too much time on personal entertainment.",
				((TextView) outline.findViewById(R.id.tv_subject_requirements)).getText().toString());
	}

	@Test
	public void recordingStopsWhenTheCountdownEnds() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		DoQuestionActivity a = task("2001");
		click(a, R.id.doquestion_record);
		assertEquals(View.VISIBLE, a.recordProgressBar.getVisibility());
		// Moving the clock two seconds past maxSeconds lets the countdown run out with margin.
		// Recording must then stop by itself, the record button must come back, and the file must
		// be longer than 72 * maxSeconds bytes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(a.maxSeconds + 2));
		assertTrue(a.recordStopped);
		assertEquals(View.VISIBLE, a.recordButton.getVisibility());
		assertTrue(new File(a.getRecordDir() + "/Recording.mp3").length() > 72 * a.maxSeconds);
	}

	@Test
	public void guestIsSentToLogIn() throws Exception {
		// With no login, the record button and the favourite button each start LoginActivity.
		// next() consumes one Intent per call, so each assertion sees its own start.
		DoQuestionActivity a = task("2001");
		click(a, R.id.doquestion_record);
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		click(a, R.id.doquestion_collection);
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void writesOutlineOnlineAndLocally() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		Intent intent = new Intent().putExtra("resid", "114").putExtra("content", "Do you agree?");
		WriteOutlineActivity online = open(WriteOutlineActivity.class, intent);
		type(online, R.id.et_writingoutline, "观点：同意");
		click(online, R.id.baocun);
		// The online save reports back asynchronously; the note then has to be found in the
		// backend records row named by recordId.
		TestBackend.idleUntil(() -> online.saved, 10000);
		assertEquals("观点：同意", backend.store.find("records", "recordid", online.recordId).getString("note"));

		// The same Intent is reused with isOffline and chapter added, so this second screen saves
		// into the app's local SQLite database.
		WriteOutlineActivity local = open(WriteOutlineActivity.class, intent.putExtra("isOffline", true).putExtra("chapter", "xiezuo"));
		type(local, R.id.et_writingoutline, "离线提纲");
		click(local, R.id.baocun);
		// No wait is needed here: saved is already true when the click returns.
		assertTrue(local.saved);
		// The try-with-resources closes both the cursor and the database. The local row for resid
		// 114 must hold the note, and mp3url must point to a file that exists.
		try (SQLiteDatabase db = local.openDatabase(); Cursor c = db.rawQuery("select note, mp3url from records where resid = 114", null)) {
			assertTrue(c.moveToFirst());
			assertEquals("离线提纲", c.getString(0));
			assertTrue(new File(c.getString(1)).exists());
		}
	}

	@Test
	public void scannedCodeHandsTheEssayToTheWebsite() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		// The code is typed into capture_code and confirmed with capture_ok, so no camera scan is
		// involved.
		MipcaActivityCapture scan = open(MipcaActivityCapture.class, new Intent().putExtra("resid", "114").putExtra("note", "提纲"));
		type(scan, R.id.capture_code, "web-42");
		click(scan, R.id.capture_ok);
		TestBackend.idleUntil(() -> scan.isFinishing(), 10000);
		Intent result = next(scan);
		assertEquals("web-42", result.getStringExtra("result"));
		// The scanned code arrives as the result extra. Sending from the QR screen must create
		// websession web-42 at step "1", linked to a record that holds the note passed at the
		// start.
		QRActivity qr = open(QRActivity.class, result);
		click(qr, R.id.bt_writingwebpage);
		TestBackend.idleUntil(() -> qr.isFinishing(), 10000);
		JSONObject web = backend.store.find("websessions", "websid", "web-42");
		assertEquals("1", web.getString("step"));
		assertEquals("提纲", backend.store.find("records", "recordid", web.getString("recordid")).getString("note"));
	}

	@Test
	public void favouritesTheTask() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		DoQuestionActivity a = task("2001");
		// Task 2001 corresponds to content 101 in favors. The first tap adds exactly one row and
		// the second tap removes it again.
		click(a, R.id.doquestion_collection);
		TestBackend.idleUntil(() -> a.isCollected, 10000);
		assertEquals(1, backend.store.count("favors", "contentid", "101"));
		click(a, R.id.doquestion_collection);
		TestBackend.idleUntil(() -> !a.isCollected, 10000);
		assertEquals(0, backend.store.count("favors", "contentid", "101"));
	}

	@Test
	public void downloadsTaskForOfflinePractice() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		DoQuestionActivity a = task("2006");
		// Adding the task for offline use shows a toast first. The audio downloads afterwards, so
		// the test polls offlineAudio until a path appears and then expects a file of exactly 3024
		// bytes.
		click(a, R.id.doquestion_offlinedown);
		toast("添加成功");
		TestBackend.idleUntil(() -> !offlineAudio(a).isEmpty(), 10000);
		assertEquals(3024, new File(offlineAudio(a)).length());
	}

	/** The local listening audio of task 106 in the offline table, "" until it is downloaded. */
	private static String offlineAudio(BaseActivity a) {
		// Task 2006 is resid 106. Only rows with status 1 count, and the method returns "" while
		// no such row exists, which the polling caller relies on. The database is opened and
		// closed on every call.
		try (SQLiteDatabase db = a.openDatabase(); Cursor c = db.rawQuery("select listen_audio from task_res where status = 1 and resid = '106'", null)) {
			return c.moveToFirst() ? c.getString(0) : "";
		}
	}

	@Test
	public void showsIdeas() throws Exception {
		DoQuestionActivity a = task("2001");
		// The ideas screen opens from the Intent the task screen started and shows the task's
		// seeded tip text.
		click(a, R.id.doquestion_idea);
		IdeasActivity ideas = open(IdeasActivity.class, next(a));
		assertEquals("先给出观点，再用一个具体的例子支持。", ((TextView) ideas.findViewById(R.id.ideas_content)).getText().toString());
	}

	@Test
	public void listsTaskLectures() throws Exception {
		DoQuestionActivity a = task("2001");
		click(a, R.id.doquestion_lecture);
		LecturesActivity lectures = open(LecturesActivity.class, next(a));
		// The lectures load asynchronously; the single expected lecture has id 501.
		TestBackend.idleUntil(() -> lectures.lectures.size() == 1, 10000);
		assertEquals("501", lectures.lectures.get(0).getId());
	}

	@Test
	public void postsToTaskDiscussion() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		ToDiscussionActivity d = open(ToDiscussionActivity.class, new Intent().putExtra("resid", "106"));
		// topicId being set to the resid is the signal that the discussion has loaded. Tapping
		// publish opens the input, and after sending the list grows from one row to two.
		TestBackend.idleUntil(() -> "106".equals(d.topicId), 10000);
		click(d, R.id.discussion_publish);
		type(d, R.id.discussion_edittext, "图书馆早关门不方便");
		click(d, R.id.discussion_edittext_publish);
		TestBackend.idleUntil(() -> rows(d, R.id.discussion_list) == 2, 10000);
		assertEquals("图书馆早关门不方便", backend.store.find("posts", "topicid", "106").getString("content"));
	}

	@Test
	public void playsALatestShareForAYCoin() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		NewShareRecordActivity a = open(NewShareRecordActivity.class, new Intent().putExtra("resid", "101").putExtra("num", "215"));
		TestBackend.idleUntil(() -> rows(a, R.id.newsharerecord_list) == 1, 10000);
		// Playing someone else's shared answer costs one Y coin: wp goes from 120 to 119. me is
		// the member's stored row, so it shows the charge.
		a.container.findViewById(R.id.recommend_play).performClick();
		TestBackend.idleUntil(() -> a.mediaPlayer != null && a.mediaPlayer.isPlaying(), 10000);
		assertEquals(119, me.getInt("wp"));
	}

	@Test
	public void tooFewYCoinsMeetsThePayWall() throws Exception {
		TestBackend.loginAs(app, "xiaogang");
		NewShareRecordActivity a = open(NewShareRecordActivity.class, new Intent().putExtra("resid", "101"));
		TestBackend.idleUntil(() -> rows(a, R.id.newsharerecord_list) == 1, 10000);
		a.container.findViewById(R.id.recommend_play).performClick();
		// A member without enough coins gets the pay-wall dialog, and no player is ever created.
		TestBackend.idleUntil(() -> a.dialog != null && a.dialog.isShowing(), 10000);
		assertTrue(a.mediaPlayer == null);
	}

	@Test
	public void playsHighScoreAnswers() throws Exception {
		DoQuestionActivity a = task("2001");
		click(a, R.id.doquestion_highscore);
		RecommendActivity best = open(RecommendActivity.class, next(a));
		TestBackend.idleUntil(() -> rows(best, R.id.recommend_list) == 1, 10000);
		// Tapping the cover of the single high-score answer starts playback, which the test waits
		// for.
		best.coverImage.performClick();
		TestBackend.idleUntil(() -> best.mediaPlayer != null && best.mediaPlayer.isPlaying(), 10000);
	}

	@Test
	public void listsAndPlaysMyAttempts() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		record(me.getString("mid"), "101");
		MyNotesActivity a = open(MyNotesActivity.class, new Intent().putExtra("resid", "101"));
		TestBackend.idleUntil(() -> rows(a, R.id.mytest) == 1, 10000);
		// Playing the member's own attempt is free: wp stays at 120, unlike the 119 after playing
		// a share.
		a.findViewById(R.id.mytest_play).performClick();
		TestBackend.idleUntil(() -> a.mediaPlayer != null && a.mediaPlayer.isPlaying(), 10000);
		assertEquals(120, me.getInt("wp"));
	}

	@Test
	public void invitesFriendsWithABounty() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		String recordid = record(me.getString("mid"), "101").getString("recordid");
		InvateFriendsActivity a = open(InvateFriendsActivity.class, new Intent().putExtra("recordid", recordid));
		// Sending takes the bounty, 120 - 5 = 115 coins, and leaves a message with the typed text
		// for member 2.
		pickTeacherLi(a);
		assertEquals(1, rows(a, R.id.invatefriends_list));
		type(a, R.id.invatefriends_edit, "帮我点评一下");
		click(a, R.id.invatefriends_send);
		TestBackend.idleUntil(() -> a.isFinishing(), 10000);
		assertEquals(115, me.getInt("wp"));
		assertEquals("帮我点评一下", backend.store.find("messages", "tomid", "2").getString("content"));
	}

	@Test
	public void aFriendRemovedBeforeSendingIsNotInvited() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		InvateFriendsActivity a = open(InvateFriendsActivity.class, new Intent().putExtra("recordid", record(me.getString("mid"), "101").getString("recordid")));
		// After the pick, the single chosen row is tapped again, which removes it. The send is
		// then refused with a toast and no coins are taken.
		pickTeacherLi(a);
		((ViewGroup) a.findViewById(R.id.invatefriends_list)).getChildAt(0).performClick();
		type(a, R.id.invatefriends_edit, "帮我点评一下");
		click(a, R.id.invatefriends_send);
		assertEquals("请至少选择一个小伙伴", ShadowToast.getTextOfLatestToast());
		assertEquals(120, me.getInt("wp"));
	}

	@Test
	public void bountyBelowFiveYCoinsIsRefused() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		InvateFriendsActivity a = open(InvateFriendsActivity.class, new Intent().putExtra("recordid", record(me.getString("mid"), "101").getString("recordid")));
		pickTeacherLi(a);
		// The amount field is child 1 of the first child of the add-and-subtract view. Clearing it
		// makes the send fail the five-coin minimum.
		ViewGroup amount = (ViewGroup) ((ViewGroup) a.findViewById(R.id.invatefriends_addandsubview)).getChildAt(0);
		((TextView) amount.getChildAt(1)).setText("");
		type(a, R.id.invatefriends_edit, "帮我点评一下");
		click(a, R.id.invatefriends_send);
		assertEquals("至少设置5个Y币", ShadowToast.getTextOfLatestToast());
		assertEquals(120, me.getInt("wp"));
	}

	@Test
	public void asksATeacherForAPaidReview() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		// With amount set to 100, price reads 100 once loaded. Confirming the review takes amount
		// from 100 to 51, a charge of 49.
		me.put("amount", 100);
		Intent intent = new Intent().putExtra("recordid", record(me.getString("mid"), "101").getString("recordid"));
		InvateTeacherActivity a = open(InvateTeacherActivity.class, intent);
		TestBackend.idleUntil(() -> a.price == 100, 10000);
		click(a, R.id.invateteacher_price);
		click(a, R.id.invateteacher_queren_ok);
		TestBackend.idleUntil(() -> a.isFinishing(), 10000);
		assertEquals(51, me.getInt("amount"));
	}

	@Test
	public void aReviewCardNeedsNoCoins() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		// Zero coins but one review card: tapping the price still opens the confirm panel rather
		// than the buy-coins panel.
		me.put("amount", 0).put("reviewcards", 1);
		Intent intent = new Intent().putExtra("recordid", record(me.getString("mid"), "101").getString("recordid"));
		InvateTeacherActivity a = open(InvateTeacherActivity.class, intent);
		TestBackend.idleUntil(() -> "1".equals(a.reviewCard), 10000);
		click(a, R.id.invateteacher_price);
		assertEquals(View.VISIBLE, a.findViewById(R.id.invateteacher_queren).getVisibility());
	}

	/** Playing the review example, tapping the price (which stops the player) and then play again leaves the screen stopped. */
	@Test
	public void playAfterThePriceStoppedTheExampleDoesNothing() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		InvateTeacherActivity a = open(InvateTeacherActivity.class, new Intent().putExtra("recordid", record(me.getString("mid"), "101").getString("recordid")));
		// Play is tapped again on every poll until the player reports playing, so the test does
		// not depend on when the example audio becomes ready.
		TestBackend.idleUntil(() -> {
			a.playButton.performClick();
			return a.mediaPlayer.isPlaying();
		}, 10000);
		click(a, R.id.invateteacher_price);
		click(a, R.id.invateteacher_seekbar_play);
		// After the price tap, the play tap must not bring the player back; the clock reads 00:00,
		// and the member's default coins lead to the buy panel.
		assertTrue(a.mediaPlayer == null);
		assertEquals("00:00", a.timeView.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.invateteacher_buyxuebi).getVisibility());
	}

	@Test
	public void reviewNeedsFortyNineCoins() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		InvateTeacherActivity a = open(InvateTeacherActivity.class, new Intent().putExtra("recordid", record(me.getString("mid"), "101").getString("recordid")));
		// With the default seeded balance, price loads as 30. Tapping it shows the buy-coins panel
		// and keeps the confirm panel gone, since a review needs 49 coins.
		TestBackend.idleUntil(() -> a.price == 30, 10000);
		click(a, R.id.invateteacher_price);
		assertEquals(View.VISIBLE, a.findViewById(R.id.invateteacher_buyxuebi).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.invateteacher_queren).getVisibility());
	}
}
