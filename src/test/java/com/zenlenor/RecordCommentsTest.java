/*
 * Robolectric tests of the answer-record page and the screens it opens: commenting with scores, a
 * voice note and a photo, paged comments, paid listening and its pay wall, likes and favourites,
 * deleting, rewards, thanks in Y coins, collecting essay sentences, teacher reviews and essay
 * revision. Helpers seed records and comments straight into the backend store, log a member in
 * through TestBackend, and open the page only after its loading cover is gone. Because loading,
 * posting and playing finish in the background, results are awaited by polling view fields, toasts
 * or store rows before asserting. Each test checks both what the views show and what the store
 * holds afterwards.
 */
package com.zenlenor;

import static com.zenlenor.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/** Answer records and comments, playing another member's answer and its pay-wall. */
@RunWith(RobolectricTestRunner.class)
public class RecordCommentsTest {
	private Backend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		// Every media source reports a 3000 ms duration with no preparation delay, so players can
		// be driven to completion by advancing the main looper past three seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/** A record of xiaoming (mid 1) as saverec / saverecwrite leave it, plus extra fields. */
	private JSONObject record(String resid, Object... extra) throws Exception {
		// The base row belongs to mid "1", is public and carries no reward. Resource "114" is an
		// essay task and gets no audio; every other record points at the silent file.
		JSONObject rec = new JSONObject().put("mid", "1").put("resid", resid).put("public", "1")
				.put("addtime", "2024-06-01 08:00:00").put("isreward", "0").put("reward_yb", 0);
		if (!resid.equals("114"))
			rec.put("audio", Backend.FILES + "silence.mp3");
		// extra is read as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
		// and a non-String key throws ClassCastException. Later pairs replace base fields, e.g.
		// "isreward", "1" overrides "0".
		for (int i = 0; i < extra.length; i += 2)
			rec.put((String) extra[i], extra[i + 1]);
		return backend.store.insert("records", "recordid", rec);
	}

	/**
	 * Scores are stored as two-decimal strings, and the comment has no voice note, no images and
	 * no thanks given, so tests add only what they check.
	 */
	private JSONObject comment(JSONObject rec, String mid) throws Exception {
		return backend.store.insert("comments", "comid", new JSONObject().put("recordid", rec.getString("recordid"))
				.put("mid", mid).put("comment", "第二段的例子很好").put("score", "4.00").put("score_b", "3.50").put("score_c", "4.00")
				.put("audio", "0").put("audioguid", "").put("imgguids", "").put("images", new JSONArray()).put("push", "0")
				.put("best", "0").put("locktag", "0").put("giveYB", 0).put("addtime", "2024-06-02 09:00:00"));
	}

	/**
	 * The most recent call decides who is logged in; tests call it for one member to learn a mid,
	 * then again for the member who opens the page.
	 */
	private JSONObject member(String username) throws Exception {
		return TestBackend.loginAs(app, username);
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass fills in the component, so callers pass an intent carrying only extras; a null
		// intent throws here.
		return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
	}

	private RecordofAnswerActivity page(JSONObject rec) throws Exception {
		RecordofAnswerActivity a = open(RecordofAnswerActivity.class, new Intent().putExtra("recordid", rec.getString("recordid")));
		// The page is read only after its white loading cover is hidden, which happens once the
		// record and first comments arrive.
		TestBackend.idleUntil(() -> a.whiteLayout.getVisibility() == View.GONE, 20000);
		return a;
	}

	private static int comments(RecordofAnswerActivity a) {
		// Example: 11 comments give 22 children and so 11; an odd count rounds down.
		return a.commendListLayout.getChildCount() / 2; // an item and a divider each
	}

	private static TextView bestOrThanks(RecordofAnswerActivity a) {
		// The same text view of the first comment shows either the reward-pick label or the thanks
		// label, depending on whether the record has a reward and whether the viewer owns it.
		return (TextView) a.commendListLayout.getChildAt(0).findViewById(R.id.comment_item_greatanswer_text);
	}

	private static void toast(String text) throws InterruptedException {
		// A missing toast gives null, which never equals text, so the wait goes on until the
		// expected toast is the latest one or time runs out.
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private int wp(String mid) {
		// optInt yields 0 when the member has no "wp" field.
		return backend.store.member(mid).optInt("wp");
	}

	@Test
	public void secondMemberCommentsWithScoresVoiceAndPhoto() throws Exception {
		JSONObject rec = record("101");
		member("xiaohong");
		RecordofAnswerActivity a = page(rec);
		assertEquals("小明", a.nameText.getText().toString());
		// The viewer is not the owner, so the owner's controls stay hidden.
		assertEquals(View.GONE, a.mineLayout.getVisibility());
		click(a, R.id.answerofrecord_commend);
		assertEquals(View.VISIBLE, a.willCommentLayout.getVisibility());
		a.commentEdit.setText("语速可以再慢一点");
		click(a, R.id.answerofrecord_layout_score);
		// The three bars are later saved as "4.50", "4.00" and "3.50", the two-decimal form seeded
		// by comment.
		a.commentBarA.setRating(4.5f);
		a.commentBarB.setRating(4f);
		a.commentBarC.setRating(3.5f);
		click(a, R.id.answerofrecord_pinfen_ok);
		assertEquals(View.VISIBLE, a.yipingfenLayout.getVisibility());
		click(a, R.id.answerofrecord_layout_rec);
		click(a, R.id.answerofrecord_comment_record);
		click(a, R.id.answerofrecord_comment_record_ok);
		click(a, R.id.answerofrecord_rec_ok);
		// The recorded voice note must exist as a non-empty file before sending, or no audioguid
		// would be stored.
		assertTrue(a.audioFile.length() > 0);

		attachPhoto(a);

		click(a, R.id.answerofrecord_send);
		// The comment shows up only after the upload and the list reload, so the count is polled.
		TestBackend.idleUntil(() -> comments(a) == 1, 15000);
		JSONObject c = backend.store.find("comments", "recordid", rec.getString("recordid"));
		assertEquals("语速可以再慢一点", c.getString("comment"));
		assertEquals("4.50 4.00 3.50", c.getString("score") + " " + c.getString("score_b") + " " + c.getString("score_c"));
		assertFalse(c.getString("audioguid").isEmpty());
		assertEquals(1, c.getJSONArray("images").length());
		View item = a.commendListLayout.getChildAt(0);
		assertEquals(View.VISIBLE, item.findViewById(R.id.comment_item_star).getVisibility());
		assertEquals(View.VISIBLE, item.findViewById(R.id.comment_item_record).getVisibility());
		assertEquals(View.VISIBLE, item.findViewById(R.id.comment_item_pic).getVisibility());

		item.findViewById(R.id.comment_item_play).performClick(); // its voice note, through globalaudiourl
		TestBackend.idleUntil(() -> a.listeningPlayer != null && a.listeningPlayer.isPlaying(), 10000);
		// Stops and releases players so none keeps running after the test.
		a.stopAllMedia();
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		JSONObject rec = record("101");
		member("xiaohong");
		RecordofAnswerActivity a = page(rec);
		click(a, R.id.answerofrecord_commend);
		// A whitespace-only comment counts as empty: the toast comes at once, the composer stays
		// open and nothing reaches the store.
		a.commentEdit.setText("   ");
		click(a, R.id.answerofrecord_send);
		assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.willCommentLayout.getVisibility());
		assertEquals(0, backend.store.count("comments", "recordid", rec.getString("recordid")));
	}

	/** Picks a small picture from the gallery, confirms it in the viewer and waits until it is compressed for upload. */
	private void attachPhoto(RecordofAnswerActivity a) throws Exception {
		// A 40 by 30 PNG in the cache directory is small enough to compress at once.
		File photo = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(a, R.id.answerofrecord_layout_pic);
		click(a, R.id.answerofrecord_upload_location);
		// The gallery pick starts an activity; answering it with the file Uri makes the page start
		// the image viewer, which must be answered too.
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
		shadowOf(a).receiveResult(viewer, Activity.RESULT_OK, new Intent());
		// Waits until the photo is being prepared for upload, so a following send or remove acts
		// on an attached photo.
		TestBackend.idleUntil(() -> a.isUploading, 10000);
	}

	/** A photo removed from the comment box before sending is not uploaded with the comment. */
	@Test
	public void removedPhotoIsNotSentWithTheComment() throws Exception {
		JSONObject rec = record("101");
		member("xiaohong");
		RecordofAnswerActivity a = page(rec);
		click(a, R.id.answerofrecord_commend);
		a.commentEdit.setText("语速可以再慢一点");
		attachPhoto(a);
		// Clears the only attached photo before sending, so the stored comment must have an empty
		// images array.
		click(a, R.id.frist_pic_clean);
		click(a, R.id.answerofrecord_send);
		TestBackend.idleUntil(() -> comments(a) == 1, 15000);
		assertEquals(0, backend.store.find("comments", "recordid", rec.getString("recordid")).getJSONArray("images").length());
	}

	@Test
	public void readsPagedCommentsAndPlaysForOneYCoinOnce() throws Exception {
		JSONObject rec = record("101");
		// Eleven comments are one more than the first page holds, which makes the more button
		// appear.
		for (int i = 0; i < 11; i++)
			comment(rec, "2");
		// A balance of 5 Y coins is enough for a paid listen; after one charge it must read 4.
		member("xiaohong").put("wp", 5);
		String mid = backend.store.memberByName("xiaohong").getString("mid");
		RecordofAnswerActivity a = page(rec);
		assertEquals(10, comments(a));
		assertEquals(View.VISIBLE, a.commendMoreText.getVisibility());
		a.commendMoreText.performClick();
		TestBackend.idleUntil(() -> comments(a) == 11, 10000);
		assertEquals(View.GONE, a.commendMoreText.getVisibility());

		click(a, R.id.answerofrecord_play);
		TestBackend.idleUntil(() -> a.recordPlayer != null && a.recordPlayer.isPlaying(), 10000);
		click(a, R.id.answerofrecord_stop);
		// Playing again after stopping must not charge again: the balance stays at 4 and there is
		// one listen row.
		click(a, R.id.answerofrecord_play);
		TestBackend.idleUntil(() -> a.recordPlayer != null && a.recordPlayer.isPlaying(), 10000);
		a.stopAllMedia();
		assertEquals(4, wp(mid));
		assertEquals(1, backend.store.count("listens", "mid", mid));
	}

	/** The answer and its listen-a-clip row each release their player when it plays to the end. */
	@Test
	public void playersThatPlayToTheEndAreReleased() throws Exception {
		JSONObject rec = record("101");
		member("xiaohong").put("wp", 5);
		RecordofAnswerActivity a = page(rec);
		// Both buttons play through recordPlayer, so the same checks hold for the answer and the
		// clip row.
		for (int button : new int[] { R.id.answerofrecord_play, R.id.answerofrecord_comment_play }) {
			click(a, button);
			TestBackend.idleUntil(() -> a.recordPlayer != null && a.recordPlayer.isPlaying(), 10000);
			MediaPlayer player = a.recordPlayer;
			// Four seconds is past the 3000 ms duration set in setUp, so the player completes and
			// must reach END, its released state.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	@Test
	public void payWallShowsWhenTheBalanceIsShort() throws Exception {
		JSONObject rec = record("101");
		// No balance is set for this member, so playing is refused with a dialog and no player is
		// made.
		member("xiaohong");
		RecordofAnswerActivity a = page(rec);
		click(a, R.id.answerofrecord_play);
		TestBackend.idleUntil(() -> a.dialog != null && a.dialog.isShowing(), 10000);
		assertTrue(a.recordPlayer == null);
		// the same from a list: the task's shared answers
		NewShareRecordActivity list = open(NewShareRecordActivity.class, new Intent().putExtra("resid", "101"));
		TestBackend.idleUntil(() -> ((ViewGroup) list.findViewById(R.id.newsharerecord_list)).getChildCount() > 0, 10000);
		list.findViewById(R.id.recommend_play).performClick();
		TestBackend.idleUntil(() -> list.dialog != null && list.dialog.isShowing(), 10000);
		assertTrue(list.mediaPlayer == null);
		// Neither refused play may record a listen.
		assertEquals(0, backend.store.count("listens", "recordid", rec.getString("recordid")));
	}

	@Test
	public void likesFavouritesAndUnfavouritesARecord() throws Exception {
		JSONObject rec = record("101");
		member("xiaohong");
		RecordofAnswerActivity a = page(rec);
		click(a, R.id.answerofrecord_zank);
		toast("点赞成功");
		assertEquals(1, backend.store.count("likes", "contentid", rec.getString("recordid")));
		// The title button opens the menu that holds the favourite entry.
		click(a, R.id.title_search);
		click(a, R.id.answerofrecord_collection);
		TestBackend.idleUntil(() -> a.isFavorited, 10000);
		assertEquals("取消收藏", a.collectionText.getText().toString());
		click(a, R.id.answerofrecord_collection);
		// The second press removes the favourite, so no favourite row for the record remains.
		TestBackend.idleUntil(() -> !a.isFavorited, 10000);
		assertEquals(0, backend.store.count("favors", "contentid", rec.getString("recordid")));
	}

	@Test
	public void ownerDeletesHisRecord() throws Exception {
		JSONObject rec = record("101");
		comment(rec, "2");
		member("xiaoming");
		RecordofAnswerActivity a = page(rec);
		assertEquals(View.VISIBLE, a.mineLayout.getVisibility());
		click(a, R.id.title_search);
		click(a, R.id.answerofrecord_delet);
		click(a, R.id.delete_queren_ok);
		// The page closes right after confirming, and the store is then polled until the record
		// and its comments are gone.
		assertTrue(a.isFinishing());
		TestBackend.idleUntil(() -> backend.store.find("records", "recordid", rec.optString("recordid")) == null, 10000);
		assertEquals(0, backend.store.count("comments", "recordid", rec.getString("recordid")));
	}

	/** A refused delete (the record is teacher_li's by the time it reaches the backend) shows why and closes the loading dialog. */
	@Test
	public void refusedDeleteShowsTheReasonAndClosesTheLoadingDialog() throws Exception {
		JSONObject rec = record("101");
		member("xiaoming");
		RecordofAnswerActivity a = page(rec);
		// The owner changes after the page has loaded, so the page still offers delete but the
		// backend refuses it.
		rec.put("mid", "2");
		click(a, R.id.title_search);
		click(a, R.id.answerofrecord_delet);
		click(a, R.id.delete_queren_ok);
		toast("只能删除自己的录音");
		// The loading dialog opened for the delete must be closed after the refusal toast.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(backend.store.find("records", "recordid", rec.getString("recordid")) != null);
	}

	@Test
	public void ownerPicksTheBestCommentOfHisReward() throws Exception {
		// A reward of 10 Y coins with no comment picked yet, marked by "0".
		JSONObject rec = record("101", "isreward", "1", "reward_yb", 10, "reward_comid", "0");
		JSONObject member = member("xiaohong");
		JSONObject c = comment(rec, member.getString("mid"));
		member("xiaoming");
		RecordofAnswerActivity a = page(rec);
		assertEquals("10Y币悬赏点评", a.rewardText.getText().toString());
		assertEquals("采纳为最佳", bestOrThanks(a).getText().toString());
		bestOrThanks(a).performClick();
		assertEquals(View.VISIBLE, a.answerConfirmLayout.getVisibility());
		click(a, R.id.answer_queren_ok);
		// Accepting relabels the comment and ends the reward; the commenter then holds the 10
		// coins.
		TestBackend.idleUntil(() -> "最佳点评".equals(bestOrThanks(a).getText().toString()), 10000);
		assertEquals("悬赏已经结束", a.rewardText.getText().toString());
		assertEquals(c.getString("comid"), rec.getString("reward_comid"));
		assertEquals(10, wp(member.getString("mid")));
	}

	@Test
	public void ownerThanksACommenterWithYCoins() throws Exception {
		JSONObject rec = record("101");
		String buddy = member("xiaohong").getString("mid");
		JSONObject c = comment(rec, buddy);
		member("xiaoming");
		RecordofAnswerActivity a = page(rec);
		assertEquals("Y币答谢", bestOrThanks(a).getText().toString());
		assertTrue(bestOrThanks(a).isShown());
		bestOrThanks(a).performClick();
		ThankBuddyActivity thank = open(ThankBuddyActivity.class, shadowOf(a).getNextStartedActivity());
		TestBackend.idleUntil(() -> thank.nameView.getText().toString().equals("xiaohong"), 10000);
		assertEquals("点评数:1", thank.commentNumView.getText().toString());
		ViewGroup amount = (ViewGroup) ((ViewGroup) thank.findViewById(R.id.thankbuddy_addandsubview)).getChildAt(0);
		// One press on the first amount row's plus button; the sent amount is then checked as 2.
		amount.findViewWithTag("+").performClick();
		click(thank, R.id.thankbuddy_ok);
		TestBackend.idleUntil(thank::isFinishing, 10000);
		// xiaoming ends with 118 and xiaohong with 2, matching the 2 stored as giveYB on the
		// comment.
		assertEquals(118, wp("1"));
		assertEquals(2, wp(buddy));
		assertEquals(2, c.getInt("giveYB"));
		// A fresh page shows the thanks already given instead of the button.
		RecordofAnswerActivity again = page(rec);
		assertEquals("已答谢2Y币", bestOrThanks(again).getText().toString());
		assertTrue(bestOrThanks(again).isShown());
	}

	@Test
	public void collectsSelectedSentencesOfAnEssay() throws Exception {
		JSONObject rec = record("114", "note", "观点：同意", "writing", "Reading widely opens the mind. It also builds vocabulary.");
		member("xiaohong");
		RecordofAnswerActivity a = page(rec);
		assertEquals(View.VISIBLE, a.writeLayout.getVisibility());
		TextView essay = a.zuowenLongText;
		// Offsets cut the essay into its two sentences: "Reading widely opens the mind." spans 0
		// to 30, and after the space at 30, "It also builds vocabulary." spans 31 to 57.
		for (int[] sentence : new int[][] { { 0, 30 }, { 31, 57 } }) {
			Selection.setSelection((Spannable) essay.getText(), sentence[0], sentence[1]);
			ActionMode.Callback callback = essay.getCustomSelectionActionModeCallback();
			// A PopupMenu supplies a real Menu for the selection callback to fill.
			Menu menu = new PopupMenu(a, essay).getMenu();
			ActionMode mode = new NoActionMode();
			callback.onCreateActionMode(mode, menu);
			// Clearing toasts makes the second round wait for its own success toast instead of
			// matching the first.
			ShadowToast.reset();
			callback.onActionItemClicked(mode, menu.findItem(1)); // 收藏
			toast("收藏成功");
		}
		assertEquals(rec.getString("recordid"), backend.store.find("favors", "rtype", "goods").getString("contentid"));
		MyCollectionActivity c = open(MyCollectionActivity.class, new Intent());
		click(c, R.id.mycollection_goods);
		TestBackend.idleUntil(() -> c.recordList.getChildCount() == 2, 10000);
		// The collection lists the later-collected sentence first.
		assertEquals("It also builds vocabulary.", ((TextView) c.recordList.getChildAt(0).findViewById(R.id.tv_goods)).getText().toString());
		assertEquals("Reading widely opens the mind.", ((TextView) c.recordList.getChildAt(1).findViewById(R.id.tv_goods)).getText().toString());
	}

	@Test
	public void teacherReviewIsReadAndHeard() throws Exception {
		JSONObject rec = record("101");
		// The teacher review's voice is stored under guid "rv1" and reached through the audios
		// table.
		backend.store.insert("audios", "id", new JSONObject().put("audioguid", "rv1").put("audio", Backend.FILES + "silence.mp3"));
		backend.store.insert("reviews", "id", new JSONObject().put("recordid", rec.getString("recordid")).put("status", "2")
				.put("comment", "发音清楚，例子可以更具体").put("audioguid", "rv1"));
		member("xiaoming");
		RecordofAnswerActivity a = page(rec);
		click(a, R.id.answerofrecord_invateteacher);
		TeacherCommentActivity review = open(TeacherCommentActivity.class, shadowOf(a).getNextStartedActivity());
		TestBackend.idleUntil(() -> review.contentText.getText().toString().equals("发音清楚，例子可以更具体"), 10000);
		click(review, R.id.teachercomment_play);
		TestBackend.idleUntil(() -> review.mediaPlayer != null && review.mediaPlayer.isPlaying(), 10000);
		review.mediaPlayer.stop();
		// Stopping the player and cancelling the timer keeps nothing running after the test.
		review.timer.cancel();
	}

	@Test
	public void ownerRevisesHisEssay() throws Exception {
		JSONObject rec = record("114", "note", "观点：同意", "writing", "First draft.");
		member("xiaoming");
		RecordofAnswerActivity a = page(rec);
		click(a, R.id.answerofrecord_write_modify);
		ModifyWriteActivity edit = open(ModifyWriteActivity.class, shadowOf(a).getNextStartedActivity());
		TestBackend.idleUntil(() -> edit.zuowenEdit.getText().toString().equals("First draft."), 10000);
		// "First draft." is 12 characters long, which is the number this label shows.
		assertEquals("字数: 12", edit.wordCountText.getText().toString());
		edit.zuowenEdit.setText("Second draft, longer.");
		click(edit, R.id.modifywrite_save);
		TestBackend.idleUntil(() -> edit.saved, 10000);
		assertEquals("Second draft, longer.", rec.getString("writing"));
		click(edit, R.id.title_leftback);
		// Leaving after a save returns RESULT_OK to the page that opened the editor.
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
	}

	/** The action mode the selection menu runs in (the test only needs finish()). */
	private static class NoActionMode extends ActionMode {
		/**
		 * Every method is empty or returns null; the callback is only driven by hand with this
		 * mode.
		 */
		public void setTitle(CharSequence title) {}
		public void setTitle(int resId) {}
		public void setSubtitle(CharSequence subtitle) {}
		public void setSubtitle(int resId) {}
		public void setCustomView(View view) {}
		public void invalidate() {}
		public void finish() {}
		public Menu getMenu() { return null; }
		public CharSequence getTitle() { return null; }
		public CharSequence getSubtitle() { return null; }
		public View getCustomView() { return null; }
		public MenuInflater getMenuInflater() { return null; }
	}
}
