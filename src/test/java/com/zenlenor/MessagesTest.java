/*
 * Tests the message screens against the reset backend, starting each test logged in as member 2
 * and with every media source reported as a 1000 ms clip, so voice messages can play. Screens are
 * opened and driven through helpers from AccountTest and PeopleTest: open, click, next, text and
 * waitFor. A typical flow sends as one member, switches the login to the other and checks what
 * that member sees. Notices and requests are seeded by inserting rows straight into the store's
 * messages table, and results are checked by reading that table back.
 */
package com.zenlenor;

import static com.zenlenor.AccountTest.click;
import static com.zenlenor.PeopleTest.next;
import static com.zenlenor.PeopleTest.open;
import static com.zenlenor.PeopleTest.text;
import static com.zenlenor.PeopleTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/** The message centre and its links, private chat (text, voice, picture), picking friends, sending a link to friends. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private Backend backend;
	private Application app;

	/**
	 * Every media source gets a 1000 ms duration and no preparation delay, so recorded and
	 * received voice clips play at once.
	 */
	@Before
	public void setUp() throws Exception {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		TestBackend.loginAs(app, "xiaoming");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Advances the looper clock, running delayed tasks that fall due, such as the send that fires
	 * a second after the send action.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Letters addressed to member 2, read while holding the store's monitor; tests index the list
	 * in send order.
	 */
	private List<JSONObject> letters() {
		synchronized (backend.store) {
			return backend.store.where("messages", "tomid", "2");
		}
	}

	private static MsgDetailsActivity chat() throws Exception {
		// Opens the chat with pid "1-2"; it is ready once msgListLayout holds its single page.
		MsgDetailsActivity a = open(MsgDetailsActivity.class, new Intent().putExtra("pid", "1-2").putExtra("userid", "李老师"));
		waitFor(() -> a.msgListLayout.getChildCount() == 1);
		return a;
	}

	/** The rows of the chat's newest page. */
	private static ViewGroup thread(MsgDetailsActivity a) {
		// The chat keeps one child per page; the newest page is child 0.
		return (ViewGroup) a.msgListLayout.getChildAt(0);
	}

	/** Waits until the server has n letters and the chat shows them: the send's reply is taken (its draft reset) and the list reloaded. */
	private void sent(MsgDetailsActivity a, int n) throws InterruptedException {
		waitFor(() -> letters().size() == n && a.msgListLayout.getChildCount() == 1 && thread(a).getChildCount() == n);
	}

	/** Picks the picture from the gallery and confirms it in the preview. */
	private static void sendPicture(MsgDetailsActivity a, Uri picture) {
		click(a, R.id.msgdetails_add);
		click(a, R.id.msgdetails_layout_pic);
		click(a, R.id.msgdetails_upload_location);
		// Answers the gallery request with the picture's URI; the screen then starts its preview,
		// which is answered with its own intent as the result.
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(picture));
		Intent preview = next(a);
		assertEquals(ImageViewActivity.class.getName(), preview.getComponent().getClassName());
		shadowOf(a).receiveResult(preview, Activity.RESULT_OK, preview);
	}

	@Test
	public void sendsTextVoiceAndPictureWhichTheFriendSeesUnreadUntilViewed() throws Exception {
		// Sends text, voice, then the same picture twice, waiting after each until both the store
		// and the chat show the new count.
		MsgDetailsActivity a = chat();
		a.inputEditText.setText("你好");
		a.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
		idle(1000); // the screen sends a second later
		sent(a, 1);

		click(a, R.id.msgdetails_add);
		click(a, R.id.msgdetails_layout_rec);
		// Recording runs for 2000 ms of looper time before it is stopped and confirmed; the idle
		// after the confirm lets the delayed send fire.
		click(a, R.id.msgdetails_recording_record);
		idle(2000);
		click(a, R.id.msgdetails_recording_ok);
		click(a, R.id.msgdetails_recording_rec_ok);
		idle(1000);
		sent(a, 2);

		Uri picture = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 40×30 PNG is registered for the URI, so reading the picture yields real image bytes.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		sendPicture(a, picture);
		sent(a, 3);
		// Voice is stored as a fixed content text, and the picture as an images array with one
		// entry.
		assertEquals("[语音]", letters().get(1).getString("content"));
		assertEquals(1, letters().get(2).getJSONArray("images").length());
		sendPicture(a, picture); // again: this time the picture comes from the cache
		sent(a, 4);

		// Switching to the recipient: the centre row shows the newest letter's content and an
		// unread marker.
		TestBackend.loginAs(app, "teacher_li");
		MyMsgActivity centre = open(MyMsgActivity.class, new Intent());
		waitFor(() -> centre.listLayout.getChildCount() == 2);
		View row = centre.listLayout.getChildAt(0);
		assertEquals("小明", text(row, R.id.mymsg_item_name));
		assertEquals("[图片]", text(row, R.id.mymsg_item_content));
		assertEquals(View.VISIBLE, row.findViewById(R.id.mymsg_item_tishi).getVisibility());
		row.performClick();
		MsgDetailsActivity b = open(MsgDetailsActivity.class, next(centre));
		waitFor(() -> b.msgListLayout.getChildCount() == 1);
		ViewGroup rows = thread(b);
		assertEquals(4, rows.getChildCount());
		assertEquals("你好", text(rows.getChildAt(0), R.id.msgdetails_other_content));
		View voice = rows.getChildAt(1).findViewById(R.id.msgdetails_other_record);
		assertEquals(View.VISIBLE, voice.getVisibility());
		assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.msgdetails_other_pic).getVisibility());
		// Playing the voice sets playingPlayer; saving the opened picture shows a success toast.
		voice.performClick();
		waitFor(() -> b.playingPlayer != null);
		rows.getChildAt(2).findViewById(R.id.msgdetails_other_pic_image).performClick();
		click(b, R.id.msgdetails_save_pic);
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// Viewing the chat marked the letters read in the store, so the reopened centre hides the
		// unread marker.
		assertEquals("0", letters().get(0).getString("unread"));

		MyMsgActivity again = open(MyMsgActivity.class, new Intent());
		waitFor(() -> again.listLayout.getChildCount() == 2);
		assertEquals(View.GONE, again.listLayout.getChildAt(0).findViewById(R.id.mymsg_item_tishi).getVisibility());
	}

	@Test
	public void messageCentreNoticesAndRequestsOpenTheirTargets() throws Exception {
		// Two seeded letters: a notice from member 0 linking to user 1, and a request from member
		// 1 linking to record 801.
		backend.store.insert("messages", "id", new JSONObject().put("frommid", "0").put("tomid", "2").put("content", "小明 关注了你")
				.put("addtime", "2024-06-01 10:00:00").put("unread", "1").put("linktype", "object").put("objectname", "user").put("objectid", "1"));
		backend.store.insert("messages", "id", new JSONObject().put("frommid", "1").put("tomid", "2").put("content", "帮我点评一下")
				.put("addtime", "2024-06-01 10:05:00").put("unread", "1").put("linktype", "record").put("objectid", "801"));
		TestBackend.loginAs(app, "teacher_li");
		MyMsgActivity a = open(MyMsgActivity.class, new Intent());
		// With no private letters the centre shows its empty text, but the system and request
		// markers stay visible.
		waitFor(() -> "您还没有任何私信".equals(a.moreText.getText().toString()));
		assertEquals(View.VISIBLE, a.systemImage.getVisibility());
		assertEquals(View.VISIBLE, a.commendImage.getVisibility());

		click(a, R.id.mymsg_system);
		waitFor(() -> a.listLayout.getChildCount() == 2);
		a.listLayout.getChildAt(0).performClick();
		// The notice opens the user it links to, passed as showmid "1".
		assertEquals("1", next(a).getStringExtra("showmid"));
		click(a, R.id.mymsg_commend);
		waitFor(() -> a.listLayout.getChildCount() == 2);
		assertEquals("帮我点评一下", text(a.listLayout.getChildAt(0), R.id.mymsg_item_name));
		a.listLayout.getChildAt(0).performClick();
		Intent record = next(a);
		assertEquals(RecordofAnswerActivity.class.getName(), record.getComponent().getClassName());
		assertEquals("801", record.getStringExtra("recordid"));
	}

	/** A guest sent to log in from the message centre then sees the system notices addressed to the account logged in. */
	@Test
	public void guestWhoLogsInFromTheMessageCentreSeesTheirSystemNotices() throws Exception {
		// Clearing the member preferences makes the centre treat the visitor as a guest and start
		// LoginActivity.
		app.getSharedPreferences("member", Context.MODE_PRIVATE).edit().clear().commit();
		backend.store.insert("messages", "id", new JSONObject().put("frommid", "0").put("tomid", "2").put("content", "小明 关注了你")
				.put("addtime", "2024-06-01 10:00:00").put("unread", "1").put("linktype", "object").put("objectname", "user").put("objectid", "1"));
		MyMsgActivity a = open(MyMsgActivity.class, new Intent());
		Intent login = next(a);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login is completed behind the screen before the OK result arrives, so the reload
		// uses that account.
		TestBackend.loginAs(app, "teacher_li");
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, login);
		waitFor(() -> "您还没有任何私信".equals(a.moreText.getText().toString()));
		click(a, R.id.mymsg_system);
		waitFor(() -> a.listLayout.getChildCount() == 2);
		assertEquals("小明 关注了你", text(a.listLayout.getChildAt(0), R.id.mymsg_item_name));
	}

	@Test
	public void withNoFollowsTheFriendPickerOffersHotUsers() throws Exception {
		// A comment by member 2 with no follows makes the picker fall back to the hint for active
		// users and list the commenter.
		backend.store.insert("comments", "comid", new JSONObject().put("recordid", "801").put("mid", "2").put("comment", "好"));
		SelectFriendsActivity a = open(SelectFriendsActivity.class, new Intent());
		waitFor(() -> "热心网友".equals(a.hintText.getText().toString()) && a.friendsList.getChildCount() == 2);
		assertEquals("李老师", text(a.friendsList.getChildAt(0), R.id.invatefriends_item_name));
	}

	/** A friend tapped in a picker left without confirming is picked by a single tap when the picker opens again. */
	@Test
	public void aFriendTappedInALeftPickerIsPickedByOneTapNextTime() throws Exception {
		// A follows row linking members 1 and 2 gives the picker one friend.
		backend.store.insert("follows", "id", new JSONObject().put("mid", "1").put("fmid", "2").put("addtime", "2024-06-01 10:00:00"));
		SelectFriendsActivity left = open(SelectFriendsActivity.class, new Intent());
		waitFor(() -> left.friendsList.getChildCount() == 2);
		// The tap in the first picker is never confirmed; the back button leaves without a result.
		left.friendsList.getChildAt(0).performClick();
		click(left, R.id.title_leftback);
		SelectFriendsActivity picker = open(SelectFriendsActivity.class, new Intent());
		waitFor(() -> picker.friendsList.getChildCount() == 2);
		picker.friendsList.getChildAt(0).performClick();
		click(picker, R.id.selectfriends_ok);
		// One tap in the new picker is enough for the friend to come back in the mid array.
		assertArrayEquals(new String[] { "2" }, shadowOf(picker).getResultIntent().getStringArrayExtra("mid"));
	}

	@Test
	public void sendsALinkToAPickedFriendWhoOpensItFromTheChat() throws Exception {
		backend.store.insert("follows", "id", new JSONObject().put("mid", "1").put("fmid", "2").put("addtime", "2024-06-01 10:00:00"));
		String link = "http://www.study-site.example/record/801";
		// wherefrom true and the link set the invite screen to share that link.
		InvateFriendsActivity a = open(InvateFriendsActivity.class, new Intent().putExtra("wherefrom", true).putExtra("link", link));
		click(a, R.id.invatefriends_invate);
		Intent pick = next(a);
		SelectFriendsActivity picker = open(SelectFriendsActivity.class, pick);
		waitFor(() -> picker.friendsList.getChildCount() == 2);
		picker.friendsList.getChildAt(0).performClick();
		click(picker, R.id.selectfriends_ok);
		Intent picked = shadowOf(picker).getResultIntent();
		assertArrayEquals(new String[] { "2" }, picked.getStringArrayExtra("mid"));
		// The picker's result is fed back to the invite screen; a note is typed, and sending
		// finishes the screen with a toast.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
		AccountTest.type(a, R.id.invatefriends_edit, "看看这个");
		click(a, R.id.invatefriends_send);
		waitFor(a::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		TestBackend.loginAs(app, "teacher_li");
		MsgDetailsActivity b = chat();
		// In the recipient's chat the letter carries a button that opens the shared link, passed
		// as linkurl.
		View button = thread(b).getChildAt(0).findViewById(R.id.msgdetails_other_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertEquals(link, next(b).getStringExtra("linkurl"));
	}
}
