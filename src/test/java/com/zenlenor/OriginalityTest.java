/*
 * Checks the originality tab's fragments and the activities they open against a freshly reset test
 * backend. Tests seed records, comments, topics and lectures into backend.store, then host the
 * fragment through show in a bare BaseActivity and poll its decor view until counts and titles
 * load. setUp registers the silent audio with Robolectric's media player so playback can start.
 * Paging is checked in pages of 10 rows, filters through the select views, and guest limits
 * through the next started activity, which must be LoginActivity. Tests that log in do so before
 * show, so the fragment's first load runs as that member.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenlenor.fragment.EssenceFragment;
import com.zenlenor.fragment.GuessFragment;
import com.zenlenor.fragment.LectureFragment;
import com.zenlenor.fragment.NewshareFragment;
import com.zenlenor.fragment.OriginalityFragment;
import com.zenlenor.fragment.ZankFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;

/** The originality tab's lists, their filters and pages, and a lecture played, liked and commented on. */
@RunWith(RobolectricTestRunner.class)
public class OriginalityTest {
	private Backend backend;
	private Application app;
	/**
	 * Set by each show call; tests read the activities that fragment clicks start from this host's
	 * shadow.
	 */
	private BaseActivity host;

	@Before
	public void setUp() {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		// Registers the silence.mp3 URL as a 3000 ms clip starting at 0, so Robolectric players
		// given that source can prepare and play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.fileUrl("silence.mp3")), new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/** Shows the fragment in a plain BaseActivity (the fragments hand on to a BaseActivity host). */
	private View show(Fragment fragment) {
		// A new host is built on every call, so a test calling show twice checks starts on the
		// newest host.
		host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit now rather than later, so the fragment's views exist in the returned
		// decor view.
		host.getSupportFragmentManager().executePendingTransactions();
		return host.getWindow().getDecorView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Counts direct children only, which includes any divider views a list adds between rows.
	 */
	private static int rows(View root, int id) {
		return ((ViewGroup) root.findViewById(id)).getChildCount();
	}

	/** A public record of a third member (the seed has 801 speaking and 802 writing, both recommended). */
	private JSONObject record(String resid, String recommended) throws Exception {
		// Locks the store for the whole author lookup and insert, as the other direct writes in
		// this file do.
		synchronized (backend.store) {
			// Reuses xiaohong when present, so repeated calls attach every record to one third
			// member.
			JSONObject author = backend.store.memberByName("xiaohong");
			if (author == null)
				author = backend.store.newMember("xiaohong", "123456");
			return backend.store.insert("records", "recordid", new JSONObject().put("mid", author.getString("mid")).put("resid", resid)
					.put("audio", Backend.FILES + "silence.mp3").put("public", "1").put("addtime", "2024-06-01 08:00:00")
					.put("views", 0).put("isrecommendrec", recommended).put("isreward", "0").put("reward_yb", 0));
		}
	}

	@Test
	public void tabsSwitchBetweenTheLists() throws Exception {
		View root = show(new OriginalityFragment());
		// The guess list has loaded once its introduce section holds two rows.
		TestBackend.idleUntil(() -> rows(root, R.id.guess_introduce_item) == 2, 10000);
		root.findViewById(R.id.originality_select_lecture).performClick();
		// The lecture tab counts 4 lectures; the essence tab counts 0 good topics and must hide
		// the lecture title.
		TestBackend.idleUntil(() -> text(root, R.id.lecture_title).equals("共有4个网友原创微课"), 10000);
		root.findViewById(R.id.originality_select_essence).performClick();
		TestBackend.idleUntil(() -> text(root, R.id.essence_title).equals("共发表0个精华帖"), 10000);
		assertTrue(root.findViewById(R.id.essence_title).isShown());
		assertFalse(root.findViewById(R.id.lecture_title).isShown());
	}

	@Test
	public void guessListsRecordsAndPlaysOneForAYCoin() throws Exception {
		JSONObject me = TestBackend.loginAs(app, "xiaoming");
		View root = show(new GuessFragment());
		TestBackend.idleUntil(() -> rows(root, R.id.guess_listen_item) == 1, 10000);
		assertEquals(2, rows(root, R.id.guess_help_item));
		assertEquals(2, rows(root, R.id.guess_introduce_item));
		((ViewGroup) root.findViewById(R.id.guess_listen_item)).getChildAt(0).findViewById(R.id.recommend_play).performClick();
		TestBackend.idleUntil(() -> backend.store.count("listens", "mid", "1") == 1, 10000);
		// Playing costs one Y币: the seed balance of 120 drops to 119 once one listen row for mid 1
		// exists.
		assertEquals(119, me.getInt("wp"));
	}

	@Test
	public void guessPlayWithoutYCoinsShowsThePayWall() throws Exception {
		// wp is set to 0 on the logged-in member, so play must open a dialog and record no listen.
		TestBackend.loginAs(app, "xiaoming").put("wp", 0);
		View root = show(new GuessFragment());
		TestBackend.idleUntil(() -> rows(root, R.id.guess_listen_item) == 1, 10000);
		((ViewGroup) root.findViewById(R.id.guess_listen_item)).getChildAt(0).findViewById(R.id.recommend_play).performClick();
		TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
		assertEquals(0, backend.store.count("listens", "mid", "1"));
	}

	/** Pulling the guess page down to refresh shows each banner once, one flipper page per dot. */
	@Test
	public void guessRefreshKeepsOneBannerPagePerFocusItem() throws Exception {
		View root = show(new GuessFragment());
		TestBackend.idleUntil(() -> rows(root, R.id.guess_introduce_item) == 2, 10000);
		// Both the dots and the flipper pages must equal the focus row count after the pull-down
		// refresh, not double it.
		int banners = backend.store.table("focus").size();
		assertEquals(banners, rows(root, R.id.guess_viewPager));
		((PullToRefreshScrollView) root.findViewById(R.id.guess_scrollview)).pullDown();
		TestBackend.idleUntil(() -> rows(root, R.id.guess_introduce_item) == 2, 10000);
		assertEquals(banners, rows(root, R.id.guess_dot));
		assertEquals(banners, rows(root, R.id.guess_viewPager));
	}

	@Test
	public void newshareFiltersAndPages() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		// 11 speaking records plus the 2 seeded ones give 13; the first page shows 10 and more
		// loads the other 3.
		for (int i = 0; i < 11; i++)
			record("103", "0");
		View root = show(new NewshareFragment());
		TestBackend.idleUntil(() -> text(root, R.id.newshare_recnum).equals("共有13个练习记录"), 10000);
		assertEquals(10, rows(root, R.id.newshare_list));
		root.findViewById(R.id.newshare_list_more).performClick();
		TestBackend.idleUntil(() -> rows(root, R.id.newshare_list) == 13, 10000);
		// The writing filter leaves only the seeded writing record 802, so one row remains.
		root.findViewById(R.id.newshare_select).performClick();
		root.findViewById(R.id.newshare_selectrec_xiezuo).performClick();
		root.findViewById(R.id.newshare_selectrec_ok).performClick();
		TestBackend.idleUntil(() -> text(root, R.id.newshare_recnum).equals("共有1个练习记录"), 10000);
		assertEquals(1, rows(root, R.id.newshare_list));
	}

	@Test
	public void newshareFilterWithNoResultAndGuestFilter() throws Exception {
		View guest = show(new NewshareFragment());
		TestBackend.idleUntil(() -> text(guest, R.id.newshare_recnum).equals("共有2个练习记录"), 10000);
		// A guest confirming the filter is sent to LoginActivity.
		guest.findViewById(R.id.newshare_selectrec_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		TestBackend.loginAs(app, "xiaoming");
		View root = show(new NewshareFragment());
		TestBackend.idleUntil(() -> text(root, R.id.newshare_recnum).equals("共有2个练习记录"), 10000);
		// The friend-share filter matches nothing for xiaoming, so both the count and the list are
		// empty.
		root.findViewById(R.id.newshare_selectrec_friendshare).performClick();
		root.findViewById(R.id.newshare_selectrec_ok).performClick();
		TestBackend.idleUntil(() -> text(root, R.id.newshare_recnum).equals("共有0个练习记录"), 10000);
		assertEquals(0, rows(root, R.id.newshare_list));
	}

	@Test
	public void highScoreAnswersPageUp() throws Exception {
		// 11 recommended records plus the 2 seeded recommended ones make 13; the non-recommended
		// 102 record is left out.
		for (int i = 0; i < 11; i++)
			record("101", "1");
		record("102", "0");
		Intent intent = new Intent(app, AllHighScorerecordActivity.class).putExtra("recommend", "1").putExtra("title", "精选的高分答案");
		AllHighScorerecordActivity a = Robolectric.buildActivity(AllHighScorerecordActivity.class, intent).setup().get();
		TestBackend.idleUntil(() -> text(a.getWindow().getDecorView(), R.id.allhighscorerecord_num).equals("共有13个答题记录"), 10000);
		assertEquals(10, a.recordList.getChildCount());
		((PullToRefreshScrollView) a.findViewById(R.id.allhighscorerecord_scrollview)).pullUp();
		TestBackend.idleUntil(() -> a.recordList.getChildCount() == 13, 10000);
	}

	@Test
	public void aSecondTapOnThePlayingHighScoreAnswerStopsItAndClosesTheLoadingDialog() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		Intent intent = new Intent(app, AllHighScorerecordActivity.class).putExtra("recommend", "1").putExtra("title", "精选的高分答案");
		AllHighScorerecordActivity a = Robolectric.buildActivity(AllHighScorerecordActivity.class, intent).setup().get();
		TestBackend.idleUntil(() -> a.recordList.getChildCount() > 0, 10000);
		View play = null;
		// Walks from the last row back to the first, so play ends at the topmost row whose play
		// button is enabled.
		for (int i = a.recordList.getChildCount() - 1; i >= 0; i--)
			if (a.recordList.getChildAt(i).findViewById(R.id.recommend_play).isEnabled()) // a speaking answer
				play = a.recordList.getChildAt(i).findViewById(R.id.recommend_play);
		play.performClick();
		TestBackend.idleUntil(() -> a.mediaPlayer != null && a.mediaPlayer.isPlaying(), 10000);
		play.performClick();
		// A second tap on the playing answer releases the player, leaving the field null, and
		// closes the loading dialog.
		assertTrue(a.mediaPlayer == null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void praisedCommentsShowAndALockedOneOpensTheTutorPage() throws Exception {
		// Two otherwise equal comments on record 801, one unlocked and one locked.
		synchronized (backend.store) {
			for (String lock : new String[] { "0", "1" })
				backend.store.insert("comments", "comid", new JSONObject().put("recordid", "801").put("mid", "2")
						.put("comment", "Clear structure, good examples.").put("score", "4").put("score_b", "4").put("score_c", "3")
						.put("audio", "0").put("audioguid", "").put("imgguids", "").put("images", new JSONArray())
						.put("push", "1").put("best", "0").put("locktag", lock).put("addtime", "2024-06-02 10:00:00"));
		}
		View root = show(new ZankFragment());
		TestBackend.idleUntil(() -> text(root, R.id.zank_title).equals("共有2个优秀点评"), 10000);
		// newest first: the locked comment leads the list (each row is followed by a divider)
		View locked = ((ViewGroup) root.findViewById(R.id.zank_list)).getChildAt(0).findViewById(R.id.comment_item_lock);
		assertEquals(View.VISIBLE, locked.getVisibility());
		// Tapping the lock opens the tutor web page.
		locked.performClick();
		assertEquals(TutorWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void essenceTopicsOpenTheTopicPage() throws Exception {
		// Only the topic marked good counts toward the 精华帖 total.
		synchronized (backend.store) {
			backend.store.insert("topics", "topicid", new JSONObject().put("mid", "2").put("title", "口语考前一周怎么练")
					.put("content", "每天一套题，录下来自己听。").put("addtime", "2024-06-03 09:00:00").put("good", "1"));
			backend.store.insert("topics", "topicid", new JSONObject().put("mid", "1").put("title", "求组队").put("content", "一起练口语")
					.put("addtime", "2024-06-03 10:00:00").put("good", "0"));
		}
		View root = show(new EssenceFragment());
		TestBackend.idleUntil(() -> text(root, R.id.essence_title).equals("共发表1个精华帖"), 10000);
		((ViewGroup) root.findViewById(R.id.essence_list)).getChildAt(0).performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(DetailsEssenceActivity.class.getName(), opened.getComponent().getClassName());
		// The row opens the topic by the id the store gave that one good topic.
		assertEquals("10000", opened.getStringExtra("topicid"));
	}

	@Test
	public void lecturesListAndAllLecturesBySubject() throws Exception {
		View root = show(new LectureFragment());
		TestBackend.idleUntil(() -> text(root, R.id.lecture_title).equals("共有4个网友原创微课"), 10000);
		((ViewGroup) root.findViewById(R.id.lecture_list)).getChildAt(0).performClick();
		// The first lecture row opens lecture 504.
		assertEquals("504", shadowOf(host).getNextStartedActivity().getStringExtra("lectureid"));

		// The flavor is switched to writing and restored in finally, so later tests keep kouyu
		// even if the wait fails.
		MyApplication.appFlavor = "xiezuo";
		try {
			AllLecturesActivity all = Robolectric.buildActivity(AllLecturesActivity.class).setup().get();
			// writing lectures only: two rows, each with its divider
			TestBackend.idleUntil(() -> all.lectureList.getChildCount() == 4, 10000);
		} finally {
			MyApplication.appFlavor = "kouyu";
		}
	}

	@Test
	public void lectureIsPlayedLikedAndCommentedOn() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		ListenLectureActivity a = Robolectric.buildActivity(ListenLectureActivity.class,
				new Intent(app, ListenLectureActivity.class).putExtra("lectureid", "501")).setup().get();
		// The author name appears once the lecture details have loaded.
		TestBackend.idleUntil(() -> a.nameText.getText().toString().equals("李老师"), 10000);
		a.playButton.performClick();
		TestBackend.idleUntil(() -> a.lectureAudioPlayer != null && a.lectureAudioPlayer.isPlaying(), 10000);

		a.findViewById(R.id.listenlecture_zank).performClick();
		// Liking inserts one likes row for content 501.
		TestBackend.idleUntil(() -> backend.store.count("likes", "contentid", "501") == 1, 10000);

		// a comment with text, a voice note (the recorder stand-in) and a photo from the gallery
		a.commentImageButton.performClick();
		// Text, then a recorded voice note confirmed in two steps.
		a.commentEdit.setText("讲得很清楚");
		a.findViewById(R.id.listenlecture_comment_record).performClick();
		a.findViewById(R.id.listenlecture_comment_record_ok).performClick();
		a.findViewById(R.id.listenlecture_rec_ok).performClick();
		// An 8×8 PNG in the cache dir serves as the gallery photo.
		File photo = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		a.findViewById(R.id.listenlecture_upload_location).performClick();
		// The first result answers the gallery pick with the photo's URI; the next answers the
		// activity started after it, with no data.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
		TestBackend.idleUntil(() -> a.imageFileList.size() == 1, 10000);
		a.findViewById(R.id.listenlecture_send).performClick();
		// The list shows two children once the sent comment is added.
		TestBackend.idleUntil(() -> a.commentList.getChildCount() == 2, 10000);
		List<JSONObject> comments = backend.store.where("comments", "contentid", "501");
		// The stored comment has the text, audio '1' and one image.
		assertEquals(1, comments.size());
		assertEquals("讲得很清楚", comments.get(0).getString("comment"));
		assertEquals("1", comments.get(0).getString("audio"));
		assertEquals(1, comments.get(0).getJSONArray("images").length());
	}

	@Test
	public void guestWithFivePlaysUsedIsSentToLogInForALecture() throws Exception {
		((MyApplication) app).setCurrentPage(5);
		ListenLectureActivity a = Robolectric.buildActivity(ListenLectureActivity.class,
				new Intent(app, ListenLectureActivity.class).putExtra("lectureid", "501")).setup().get();
		// With the app's current page set to 5, a guest's play must start LoginActivity and create
		// no player.
		a.playButton.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.lectureAudioPlayer == null);
	}
}
