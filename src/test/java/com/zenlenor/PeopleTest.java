/*
 * Robolectric tests of the people screens: finding and following members, fans, the help tab, the
 * friends' feed, a member's page, chat ids and inviting friends to review a record. Before each
 * test the in-process backend is reset and xiaoming is logged in. Each test opens a screen with a
 * real intent or with the one a tap started, then idles the main looper until a view or store
 * condition holds before asserting. The store is seeded directly to set up follows, records and
 * comments, and it is read back to check what the screens sent. In these tests mid "1" is xiaoming
 * and mid "2" is teacher_li.
 */
package com.zenlenor;

import static com.zenlenor.AccountTest.WAIT;
import static com.zenlenor.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The help tab, finding members, follows and fans, the friends' feed, a member's page, inviting. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
	/**
	 * Returned by TestBackend.reset. Its store is written to seed rows and read to check what
	 * requests changed.
	 */
	private Backend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The reset comes before the login so that every test starts from the same seeded store
		// with xiaoming signed in.
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		TestBackend.loginAs(app, "xiaoming");
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs the activity through create, start and resume, so its first request is
		// already sent when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Delegates to TestBackend.idleUntil with the WAIT limit shared with AccountTest, so every
		// screen here gets the same time to answer.
		TestBackend.idleUntil(cond, WAIT);
	}

	static int rows(View root, int id) {
		// Counts children, not members. In these lists each member takes two children, which is
		// why one match waits for 2 and two members for 4.
		return ((ViewGroup) root.findViewById(id)).getChildCount();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static View row(View root, int list, int index) {
		// ViewGroup.getChildAt returns null when the index is out of range, so a list that is too
		// short shows up as a NullPointerException in the caller.
		return ((ViewGroup) root.findViewById(list)).getChildAt(index);
	}

	static Intent next(Activity a) {
		// Robolectric removes the intent it returns, so calling this twice in a row gives the next
		// started activity, or null if there is none.
		return shadowOf(a).getNextStartedActivity();
	}

	private boolean follows(String mid, String fmid) {
		// Other tests hold the same store lock to stall the backend, so the scan takes that lock
		// to avoid interleaving with a request that is being answered.
		synchronized (backend.store) {
			for (JSONObject f : backend.store.where("follows", "mid", mid))
				if (f.optString("fmid").equals(fmid))
					return true;
		}
		// Returns false when mid has no follows rows at all, not only when fmid is missing from
		// them.
		return false;
	}

	/** A public answer of teacher_li (recorded yesterday) with a praised comment of teacher_li on it. */
	private String teacherRecord() throws Exception {
		// LocalDate.toString gives yyyy-MM-dd, so the time is appended to make a full timestamp
		// dated the day before the test runs. The "yesterday" lists depend on this.
		String day = LocalDate.now().minusDays(1) + " 09:00:00";
		// The record has mid "2" (teacher_li) and is public, so it appears in feeds and the member
		// lists and can be opened by its recordid.
		String id = backend.store.insert("records", "recordid", new JSONObject().put("mid", "2").put("resid", "101")
				.put("audio", Backend.FILES + "silence.mp3").put("public", "1").put("addtime", day)).getString("recordid");
		// A comment of teacher_li on his own record, with score 4. The great-comment and feed
		// tests look for its text 发音清楚.
		backend.store.insert("comments", "comid", new JSONObject().put("recordid", id).put("mid", "2").put("comment", "发音清楚")
				.put("score", "4").put("score_b", "0").put("score_c", "0").put("audio", "0").put("audioguid", "").put("imgguids", "")
				.put("push", "1").put("locktag", "0").put("addtime", day));
		return id;
	}

	@Test
	public void findsAMemberByNameFollowsThemAndIsAmongTheirFans() throws Exception {
		// The name extra starts the search on open. The two children it waits for are the single
		// match, 李老师.
		ListenSearchFriednsActivity search = open(ListenSearchFriednsActivity.class, new Intent().putExtra("name", "李老师"));
		waitFor(() -> search.listLayout.getChildCount() == 2);
		assertEquals("李老师", text(search.listLayout.getChildAt(0), R.id.invatefriends_item_name));
		search.listLayout.getChildAt(0).performClick();
		// The member page is built from the intent that tapping the row started, so the tap is
		// what sends the showmid.
		TutorinfoActivity page = open(TutorinfoActivity.class, next(search));
		// The button text first reads 关注TA, showing the member's state has loaded and xiaoming
		// does not follow yet.
		waitFor(() -> "关注TA".equals(page.followText.getText().toString()));
		click(page, R.id.tutorinfo_follow);
		waitFor(() -> "取消关注".equals(page.followText.getText().toString()));
		assertTrue(follows("1", "2"));
		// The follow also sends a message to mid "2", with the follower's display name in its
		// content.
		assertEquals("小明 关注了你", backend.store.find("messages", "tomid", "2").getString("content"));

		// From here on, the same store is seen as teacher_li to check the other side of the
		// follow.
		TestBackend.loginAs(app, "teacher_li");
		MyFriendsActivity friends = open(MyFriendsActivity.class, new Intent());
		click(friends, R.id.myfriends_myfan);
		waitFor(() -> friends.friendsList.getChildCount() == 2);
		assertEquals("小明", text(friends.friendsList.getChildAt(1), R.id.friends_item_name));
		// The fan row at child 1 offers 关注 because teacher_li does not follow xiaoming back.
		assertEquals("关注", text(friends.friendsList.getChildAt(1), R.id.friends_item_follow));
	}

	@Test
	public void aSearchWithNoMatchSaysSoAndANewSearchStartsAtPageOne() throws Exception {
		ListenSearchFriednsActivity search = open(ListenSearchFriednsActivity.class, new Intent().putExtra("name", "nobody"));
		waitFor(() -> "没有找到“nobody”".equals(search.selectText.getText().toString()));
		// The page is set by hand so the test can check that a new search goes back to page one.
		// If it asked for page 2 of the new search, the two children would never arrive.
		search.page = "2";
		search.searchEdit.setText("小明");
		// onEditorAction sends an editor action to the field, the same path as pressing the
		// keyboard's search key.
		search.searchEdit.onEditorAction(0);
		waitFor(() -> search.listLayout.getChildCount() == 2);
		assertEquals("搜索结果", search.selectText.getText().toString());
	}

	private TestCenterActivity helpTab() throws Exception {
		// teacher_li (mid 2) follows xiaoming (mid 1). This row gives the feed entry 李老师 关注了 小明
		// and turns xiaoming's later follow into 相互关注.
		backend.store.insert("follows", "id", new JSONObject().put("mid", "2").put("fmid", "1").put("addtime", "2024-06-01 10:00:00"));
		TestCenterActivity hub = open(TestCenterActivity.class, new Intent());
		// Switches the hub to its friends tab, whose fragment the help-tab tests read.
		click(hub, R.id.testcenter_bottomfriend);
		return hub;
	}

	@Test
	public void helpTabShowsBoardsAndLatestDynamics() throws Exception {
		View root = helpTab().helpFragment.getView();
		waitFor(() -> rows(root, R.id.help_disscuss_item) == 4);
		assertEquals("共1人在线", text(root, R.id.help_together_num));
		assertEquals(2, rows(root, R.id.help_viewPager)); // the banners
		((PullToRefreshBase<?>) root.findViewById(R.id.help_scrollview)).pullUp();
		waitFor(() -> rows(root, R.id.help_together_item) == 6); // the follow, then the seed's two shared answers
		assertEquals("李老师 关注了 小明", text(root, R.id.circledynamic_item_content));
	}

	@Test
	public void helpTabFindsFriendsToFollow() throws Exception {
		TestCenterActivity hub = helpTab();
		View root = hub.helpFragment.getView();
		click(hub, R.id.help_findfriends);
		waitFor(() -> rows(root, R.id.findfriends_recommend_item) == 2);
		View follow = row(root, R.id.findfriends_recommend_item, 0).findViewById(R.id.friends_item_follow);
		follow.performClick();
		waitFor(() -> follows("1", "2"));
		// The button changes to 相互关注 rather than 取消关注 because the follow row seeded by helpTab
		// makes the follow mutual.
		assertEquals("相互关注", ((TextView) follow).getText().toString());
	}

	@Test
	public void greatCommentersAndHotUsersCanBeFollowed() throws Exception {
		// The seeded praised comment makes teacher_li the first great commenter and a hot user.
		teacherRecord();
		MoreGreateCommendActivity a = open(MoreGreateCommendActivity.class, new Intent());
		waitFor(() -> a.commendList.getChildCount() == 2);
		assertEquals("发音清楚", text(a.commendList.getChildAt(0), R.id.comment_item_content));
		click(a, R.id.moregreatecommend_hotusers);
		waitFor(() -> a.hotusersList.getChildCount() == 2);
		a.hotusersList.getChildAt(0).findViewById(R.id.friends_item_follow).performClick();
		waitFor(() -> follows("1", "2") && !ShadowDialog.getLatestDialog().isShowing()); // the reply is in, not left for the next test
	}

	@Test
	public void hotUsersShowTheTitleTagOfAMedalEarnedOnly() throws Exception {
		String record = teacherRecord(); // teacher_li has practised: the first-answer medal
		// newMember returns the new member's row. Its mid is generated, so it is read back rather
		// than fixed.
		String plain = backend.store.newMember("xiaohong", "123456").getString("mid"); // one comment, no medal
		backend.store.insert("comments", "comid", new JSONObject().put("recordid", record).put("mid", plain).put("comment", "不错")
				.put("score", "3").put("addtime", "2024-06-01 10:00:00"));
		MoreGreateCommendActivity a = open(MoreGreateCommendActivity.class, new Intent());
		click(a, R.id.moregreatecommend_hotusers);
		waitFor(() -> a.hotusersList.getChildCount() == 4);
		assertEquals("李老师", text(a.hotusersList.getChildAt(0), R.id.friends_item_name));
		// The title tag shows for teacher_li, who earned the first-answer medal by having a
		// record.
		assertEquals(View.VISIBLE, a.hotusersList.getChildAt(0).findViewById(R.id.friends_item_isscoremaster).getVisibility());
		assertEquals("xiaohong", text(a.hotusersList.getChildAt(2), R.id.friends_item_name));
		// xiaohong has a comment but no record, so the same tag is GONE in her row (child 2, the
		// second member).
		assertEquals(View.GONE, a.hotusersList.getChildAt(2).findViewById(R.id.friends_item_isscoremaster).getVisibility());
	}

	@Test
	public void yesterdaysHardWorkersAreListedAndFollowed() throws Exception {
		teacherRecord();
		// The listtype extra selects the hard-workers ranking, and title is only the screen's
		// heading.
		AllHotusersActivity a = open(AllHotusersActivity.class, new Intent().putExtra("listtype", "hardusers").putExtra("title", "昨日勤奋榜用户"));
		waitFor(() -> a.memberList.getChildCount() == 2);
		assertEquals("练习了3次", text(a.memberList.getChildAt(0), R.id.friends_item_time));
		a.memberList.getChildAt(0).findViewById(R.id.friends_item_follow).performClick();
		waitFor(() -> follows("1", "2") && !ShadowDialog.getLatestDialog().isShowing()); // the reply is in, not left for the next test
		a.loadUsers(); // what "more" does: after a follow it still asks for the list
		waitFor(() -> a.memberList.getChildCount() == 4);
	}

	@Test
	public void friendsFeedFiltersByKindAndOpensTheRecord() throws Exception {
		String recordid = teacherRecord();
		// xiaoming now follows teacher_li, so the feed of friends covers teacher_li's record and
		// comment.
		backend.store.insert("follows", "id", new JSONObject().put("mid", "1").put("fmid", "2").put("addtime", "2020-01-01 00:00:00"));
		// friendsnum gives a follow count of 1, which matches the follow just seeded.
		MyFriendsDynamicActivity a = open(MyFriendsDynamicActivity.class, new Intent().putExtra("friendsnum", 1));
		waitFor(() -> a.listLayout.getChildCount() == 8); // three shared answers and a comment
		// The comment filter leaves one entry, made of two children, with its text view at child
		// 1.
		click(a, R.id.myfriendsdynamic_comment);
		waitFor(() -> a.listLayout.getChildCount() == 2);
		assertEquals("李老师 点评了 李老师 的录音", text(a.listLayout.getChildAt(1), R.id.circledynamic_item_content));
		a.listLayout.getChildAt(1).performClick();
		// Tapping a comment entry opens the record it was made on, passing the id teacherRecord
		// returned.
		assertEquals(recordid, next(a).getStringExtra("recordid"));
	}

	@Test
	public void memberPageShowsRecordsCommentsLecturesAndMedalsAndOpensAChat() throws Exception {
		teacherRecord();
		// showmid picks whose page to show, here teacher_li's page viewed by xiaoming.
		TutorinfoActivity a = open(TutorinfoActivity.class, new Intent().putExtra("showmid", "2"));
		waitFor(() -> a.listContainer.getChildCount() == 3);
		assertEquals("李老师", a.nameText.getText().toString());
		// Only the one earned medal is shown, along with a spacer child.
		assertEquals(2, a.medalListLayout.getChildCount()); // 初试啼声 and its spacer
		click(a, R.id.tutorinfo_sendcomment);
		waitFor(() -> a.listContainer.getChildCount() == 2);
		assertEquals("发音清楚", text(a.listContainer.getChildAt(0), R.id.userhome_comments_item_content));
		click(a, R.id.tutorinfo_lectures);
		waitFor(() -> a.listContainer.getChildCount() > 2);
		click(a, R.id.tutorinfo_sendmsg);
		// The chat id joins the two mids with the smaller first: viewer 1 and page owner 2 give
		// "1-2".
		assertEquals("1-2", next(a).getStringExtra("pid"));
	}

	/** A guest who logs in from a member's page chats under the id the member's own tap gives, smaller mid first. */
	@Test
	public void guestWhoLogsInOnAMemberPageChatsUnderTheSharedId() throws Exception {
		// Clearing the member preferences logs out, so tapping chat as a guest asks for a login
		// instead.
		app.getSharedPreferences("member", Context.MODE_PRIVATE).edit().clear().commit();
		TutorinfoActivity a = open(TutorinfoActivity.class, new Intent().putExtra("showmid", "1"));
		waitFor(() -> "小明".equals(a.nameText.getText().toString()));
		click(a, R.id.tutorinfo_sendmsg);
		// The login screen is started for a result. Its intent is kept so the reply can be
		// delivered to the page.
		Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
		TestBackend.loginAs(app, "teacher_li");
		// The login is faked by switching the stored member and then returning RESULT_OK, which
		// makes the page carry out the chat tap it had held back.
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
		// Now the viewer is 2 and the page owner is 1, and the id is still "1-2" because the
		// smaller mid goes first.
		assertEquals("1-2", next(a).getStringExtra("pid"));
		click(a, R.id.tutorinfo_sendmsg);
		assertEquals("1-2", next(a).getStringExtra("pid"));
		click(a, R.id.tutorinfo_follow);
		// The follow after the login goes out as teacher_li, so the row is mid 2 following fmid 1.
		waitFor(() -> follows("2", "1") && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void latestDynamicsPageListsWhatMembersDid() throws Exception {
		String recordid = teacherRecord();
		// testednum is a count given to the screen. The list itself comes from the backend.
		NewDynamicActivity a = open(NewDynamicActivity.class, new Intent().putExtra("testednum", "3"));
		// Eight children are four entries. Entry 0 is the newest and opens the record added here.
		waitFor(() -> a.dynamicList.getChildCount() == 8);
		a.dynamicList.getChildAt(0).performClick();
		assertEquals(recordid, next(a).getStringExtra("recordid"));
	}

	@Test
	public void searchesFriendsAndInvitesThemToReviewARecord() throws Exception {
		// A private record of xiaoming (public "0") to invite reviewers for.
		String recordid = backend.store.insert("records", "recordid", new JSONObject().put("mid", "1").put("resid", "101")
				.put("public", "0").put("addtime", "2024-06-01 08:00:00")).getString("recordid");
		// The keyword 李 matches one member, and the recordid extra names the record the invitation
		// is about.
		SearchFriendsActivity a = open(SearchFriendsActivity.class, new Intent().putExtra("keyword", "李").putExtra("recordid", recordid));
		waitFor(() -> a.searchList.getChildCount() == 1);
		// The choice control marks the member, and publish then sends invitations to the marked
		// members.
		a.searchList.getChildAt(0).findViewById(R.id.invatefriends_item_choice).performClick();
		click(a, R.id.invatefriends_publish);
		waitFor(() -> "邀请已发出".equals(ShadowToast.getTextOfLatestToast()));
		// The message sent to teacher_li names the record through its objectid.
		assertEquals(recordid, backend.store.find("messages", "tomid", "2").getString("objectid"));
	}
}
