/*
 * Drives the user-centre screens against a freshly reset test backend, with setUp logging in
 * xiaoming before every test. Tests insert rows straight into backend.store through row and
 * record, then open an activity with Robolectric. Loads finish after setup returns, so the tests
 * poll the view tree through shows, find or toast until the expected text appears. Navigation is
 * checked through next, which pops the application's queue of started activities, so tests drain
 * that queue before the click they check. Balance checks re-read the member object returned at
 * login, so they expect the backend to update that same object.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The user centre's entries, medals, daily tasks, points and Y币 (buying and earning), tutoring. */
@RunWith(RobolectricTestRunner.class)
public class MyCentreTest {
	/**
	 * Replaced in each setUp by TestBackend.reset; its store receives the seeded rows and answers
	 * lookups of orders and tutoring records.
	 */
	private Backend backend;
	private Application app;
	/**
	 * Login result whose wp field holds the Y币 balance and amount field the 学币 balance, read
	 * before and after each paying action.
	 */
	private JSONObject member;

	@Before
	public void setUp() throws Exception {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		member = TestBackend.loginAs(app, "xiaoming");
	}

	/**
	 * idKey names the id field the store fills in; the returned stored row is how callers learn
	 * that id, as myCommentsReceivedAndSent reads recordid.
	 */
	private JSONObject row(String table, String idKey, String json) throws Exception {
		return backend.store.insert(table, idKey, new JSONObject(json));
	}

	/**
	 * Tests pass mid '1' for the logged-in member's own records and '2' for another member's,
	 * which the screens must tell apart.
	 */
	private JSONObject record(String mid, String resid) throws Exception {
		return row("records", "recordid", "{mid:'" + mid + "',resid:'" + resid + "',public:'1',isrecommendrec:'0',views:3,"
				+ "audio:'@files/silence.mp3',addtime:'2030-01-01 08:00:00'}");
	}

	/**
	 * setup runs the activity through create, start and resume; null is passed for screens that
	 * need no extras.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Waits until some TextView under root shows text (and returns it). */
	private static TextView shows(View root, String text) throws InterruptedException {
		// A one-element array lets the lambda hand back the match, since a lambda can capture only
		// effectively final locals.
		TextView[] found = new TextView[1];
		TestBackend.idleUntil(() -> (found[0] = find(root, text)) != null, 10000);
		return found[0];
	}

	/**
	 * Depth-first search for the first TextView containing the text; a ListView's rows are built
	 * from its adapter with getView for every position, so rows not laid out are searched too,
	 * before its attached children.
	 */
	private static TextView find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return (TextView) v;
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				TextView t = find(list.getAdapter().getView(i, null, list), text);
				if (t != null)
					return t;
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * Matches the newest toast exactly, so an earlier toast with the same text no longer counts
	 * once another has replaced it.
	 */
	private static void toast(String text) throws InterruptedException {
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/**
	 * Returns null once the queue is empty, which is what the drain loops rely on to stop.
	 */
	private String next() {
		Intent i = shadowOf(app).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void userCentreEntriesOpenTheirScreens() throws Exception {
		TestCenterActivity hub = open(TestCenterActivity.class, null);
		hub.findViewById(R.id.testcenter_bottommycenter).performClick();
		// The fragment's view exists only after the bottom tab click and its data load, so the
		// wait needs both the view and the name 小明.
		TestBackend.idleUntil(() -> hub.usercenterFragment.getView() != null
				&& find(hub.usercenterFragment.getView(), "小明") != null, 10000);
		View v = hub.usercenterFragment.getView();
		// ids and screens are parallel: clicking ids[i] must start screens[i], e.g.
		// usercenter_demeal opens AllMedalsActivity.
		int[] ids = { R.id.usercenter_tested, R.id.usercenter_listened, R.id.usercenter_comment, R.id.usercenter_favors,
				R.id.usercenter_demeal, R.id.usercenter_tasks, R.id.usercenter_tutor };
		Class<?>[] screens = { MyTestedActivity.class, MyListenActivity.class, MyCommentActivity.class, MyCollectionActivity.class,
				AllMedalsActivity.class, EverydayTasksActivity.class, MyTutorActivity.class };
		// Clears starts queued while opening the hub, so each next in the loop returns only the
		// start caused by that click.
		while (next() != null)
			;
		for (int i = 0; i < ids.length; i++) {
			v.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), next());
		}
	}

	@Test
	public void practiceRecordsAreMyOwn() throws Exception {
		record("1", "101");
		record("2", "102");
		MyTestedActivity a = open(MyTestedActivity.class, null);
		shows(a.listLayout, "TPO3");
		// Only the record of mid 1 may list, giving one row and the count 共1条.
		assertEquals(1, a.listLayout.getChildCount());
		assertEquals("共1条", a.practiceNumber.getText().toString());
	}

	@Test
	public void listeningHistoryShowsRecordsAndLectures() throws Exception {
		// One listen of record 801 and one of lecture 501; the default tab shows the record, and
		// mylisten_lecture switches to the lecture.
		row("listens", "id", "{mid:'1',recordid:'801',price:1,addtime:'2030-01-01 08:00:00'}");
		row("listens", "id", "{mid:'1',lectureid:'501',addtime:'2030-01-01 08:00:00'}");
		MyListenActivity a = open(MyListenActivity.class, null);
		shows(a.listLayout, "Describe a teacher");
		a.findViewById(R.id.mylisten_lecture).performClick();
		shows(a.listView, "三步讲清一个人物");
	}

	@Test
	public void myCommentsReceivedAndSent() throws Exception {
		JSONObject mine = record("1", "101");
		// A comment by member 2 on my record counts as received; the next row, by me on record
		// 801, counts as sent.
		row("comments", "comid", "{recordid:'" + mine.getString("recordid") + "',mid:'2',comment:'发音清楚',addtime:'2030-01-02 08:00:00'}");
		row("comments", "comid", "{recordid:'801',mid:'1',comment:'例子很好',addtime:'2030-01-02 09:00:00'}");
		MyCommentActivity a = open(MyCommentActivity.class, null);
		shows(a.listView, "发音清楚");
		a.findViewById(R.id.mycommend_send).performClick();
		shows(a.listView, "例子很好");
		// After switching to the sent tab, items must hold only my one sent comment.
		assertEquals(1, a.items.size());
	}

	@Test
	public void favouritesShowQuestionsAndRecords() throws Exception {
		// Two favourites of mine and a task favourite of member 2; only my task counts, so the
		// label reads 共收藏了1道题.
		row("favors", "id", "{mid:'1',rtype:'task',contentid:'101',addtime:'2030-01-01 08:00:00'}");
		row("favors", "id", "{mid:'1',rtype:'record',contentid:'801',addtime:'2030-01-01 08:00:00'}");
		row("favors", "id", "{mid:'2',rtype:'task',contentid:'102',addtime:'2030-01-01 08:00:00'}");
		MyCollectionActivity a = open(MyCollectionActivity.class, null);
		TestBackend.idleUntil(() -> a.items.size() == 1, 10000);
		assertEquals("共收藏了1道题", a.goodsCountText.getText().toString());
		a.findViewById(R.id.mycollection_record).performClick();
		shows(a.recordList, "Describe a teacher");
	}

	@Test
	public void medalsShowAndShare() throws Exception {
		// One record by member 1 earns the first-practice medal whose remark and share title are
		// checked below.
		record("1", "101");
		Intent all = new Intent().putExtra("isAll", true);
		AllMedalsActivity a = open(AllMedalsActivity.class, all);
		TestBackend.idleUntil(() -> a.medalAdapter != null, 10000);
		GridView grid = a.medalGrid;
		// The full grid is expected to hold four medals, with the earned one at position 0.
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals("你完成了第一次练习", a.bigMedalRemark.getText().toString());
		assertEquals(View.VISIBLE, a.bigMedalButton.getVisibility());
		a.findViewById(R.id.allmedals_bigmedal_share).performClick();
		a.shareLayout.findViewById(R.id.share_item_wechat).performClick();
		toast("分享成功");
		assertEquals("我获得了「初试啼声」勋章", a.shareItems.get("title"));
	}

	@Test
	public void menuShowsTheTitleOfAnEarnedMedal() throws Exception {
		record("1", "101");
		TestCenterActivity hub = open(TestCenterActivity.class, null);
		ViewGroup titles = hub.findViewById(R.id.usercenter_medals_list);
		TestBackend.idleUntil(() -> titles.getChildCount() == 1, 10000);
		// With an earned medal the title list shows one image and usercenter_honor is hidden.
		assertEquals(View.GONE, hub.findViewById(R.id.usercenter_honor).getVisibility());
		assertNotNull(((ImageView) titles.getChildAt(0)).getDrawable());
	}

	/**
	 * Relies on the name TextView's parent being the whole row; the returned view is the button
	 * tests click to open, claim or exchange.
	 */
	private static View taskButton(EverydayTasksActivity a, String name) throws InterruptedException {
		View row = (View) shows(a.taskList, name).getParent();
		return row.findViewById(R.id.everydaytasks_item_image);
	}

	@Test
	public void dailyTaskRewardIsClaimedOnce() throws Exception {
		// Y币 before the task; a first claim adds exactly 10 and a repeated claim nothing.
		int coins = member.getInt("wp");
		EverydayTasksActivity a = open(EverydayTasksActivity.class, null);
		taskButton(a, "完成一次口语练习").performClick(); // open
		toast("任务开启成功");
		shows(a.taskList, "完成一次口语练习");
		// The record completes the started task; the list is emptied before reloading so
		// taskButton finds the reloaded row.
		record("1", "101");
		a.taskList.removeAllViews();
		a.loadAssignments();
		taskButton(a, "完成一次口语练习").performClick(); // claim
		toast("奖励领取成功");
		assertEquals(coins + 10, member.getInt("wp"));

		// A direct reward call for assignment '3' must be refused and leave wp at coins + 10.
		a.rewardAssignment("3");
		toast("奖励已经领取过了");
		assertEquals(coins + 10, member.getInt("wp"));
		MypointActivity points = open(MypointActivity.class, null);
		// The points screen shows the new balance with two spaces after the colon.
		shows(points.yPointsText, "Y币:  " + (coins + 10));
	}

	@Test
	public void refusedCheckInLeavesTheRowToDo() throws Exception {
		EverydayTasksActivity a = open(EverydayTasksActivity.class, null);
		TextView button = (TextView) taskButton(a, "每日签到");
		String before = button.getText().toString();
		// A check-in row dated today by LocalDate.now makes the server refuse, so the button's
		// label must stay as before.
		row("checkins", "id", "{mid:'1',date:'" + java.time.LocalDate.now() + "',reward:5}");
		button.performClick();
		toast("今天已经签到过了，明天再来吧");
		assertEquals(before, button.getText().toString());
	}

	@Test
	public void exchangeHundredYCoinsForPoints() throws Exception {
		// 100 Y币 buy 10 学币, e.g. a seed balance of 120 Y币 and 30 学币 becomes 20 and 40.
		int coins = member.getInt("wp"), xb = member.getInt("amount");
		EverydayTasksActivity a = open(EverydayTasksActivity.class, null);
		View button = taskButton(a, "100Y币兑换10学币");
		button.performClick();
		toast("兑换成功");
		assertEquals("已兑换", ((TextView) button).getText().toString());
		assertEquals(coins - 100, member.getInt("wp"));
		assertEquals(xb + 10, member.getInt("amount"));
	}

	@Test
	public void startedTaskJumpsToItsScreen() throws Exception {
		EverydayTasksActivity a = open(EverydayTasksActivity.class, null);
		taskButton(a, "点评一条考友的录音").performClick();
		toast("任务开启成功");
		View row = (View) shows(a.taskList, "点评一条考友的录音").getParent();
		// Drains earlier starts so next returns only the start caused by clicking the row.
		while (next() != null)
			;
		// Clicking a started task's row, not its button, opens the screen where recordings are
		// commented on.
		row.performClick();
		assertEquals(TestCenterActivity.class.getName(), next());
	}

	@Test
	public void pointsShowBothBalances() throws Exception {
		MypointActivity a = open(MypointActivity.class, null);
		// The seed gives xiaoming 30 学币 and 120 Y币.
		shows(a.xPointsText, "学币:  30");
		assertEquals("Y币:  120", a.yPointsText.getText().toString());
	}

	@Test
	public void buyingYCoinsEndsUnpaidAndKeepsTheBalance() throws Exception {
		int coins = member.getInt("wp");
		GetYbActivity a = open(GetYbActivity.class, null);
		// Waits for both lists: ways to earn, such as 点评录音, and packs to buy, such as 60Y币.
		shows(a.getYbListLayout, "点评录音");
		shows(a.ybListLayout, "60Y币");
		// findViewById returns the first pack's button, whose text is the price.
		View pack = a.ybListLayout.findViewById(R.id.gety_item_button);
		assertEquals("¥ 6.00", ((TextView) pack).getText().toString());
		pack.performClick();
		// The payment ends with 用户取消, so the Y币 balance must not change and the order the click
		// created stays unpaid.
		toast("用户取消");
		assertEquals(coins, member.getInt("wp"));
		assertEquals("unpaid", backend.store.find("orders", "mid", "1").getString("status"));
	}

	@Test
	public void earnPageChecksIn() throws Exception {
		int coins = member.getInt("wp");
		MakeYbiActivity a = open(MakeYbiActivity.class, null);
		assertEquals("赚取Y币", ((TextView) a.findViewById(R.id.title_title)).getText().toString());
		((View) shows(a.getYbListLayout, "每日签到").getParent()).performClick();
		// The check-in reply arrives asynchronously; the mark overlay appears only once it does.
		TestBackend.idleUntil(() -> a.markLayout.getVisibility() == View.VISIBLE, 10000);
		assertTrue(a.markText.getText().toString().startsWith("签到成功"));
		// Check-in adds 5 Y币.
		assertEquals(coins + 5, member.getInt("wp"));
	}

	@Test
	public void tutoringListsTheOtherSide() throws Exception {
		// As a student the list shows the tutor 李老师; as teacher_li it shows the student 小明.
		Intent student = new Intent().putExtra("isStudent", true).putExtra("title", "我的TUTOR");
		MyTutorActivity s = open(MyTutorActivity.class, student);
		shows(s.listLayout, "李老师");

		TestBackend.loginAs(app, "teacher_li");
		MyTutorActivity t = open(MyTutorActivity.class, new Intent().putExtra("title", "我的学生"));
		((View) shows(t.listLayout, "小明").getParent()).performClick();
		// Read from the activity's shadow, whose queue holds the start made by the row click.
		Intent details = shadowOf(t).getNextStartedActivity();
		assertEquals(DetailsTutorActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("901", details.getStringExtra("showmid"));
	}

	@Test
	public void tutorStartsTheServiceOnce() throws Exception {
		record("1", "101"); // the student's one share
		TestBackend.loginAs(app, "teacher_li");
		Intent intent = new Intent().putExtra("showmid", "901").putExtra("isStudent", false);
		DetailsTutorActivity a = open(DetailsTutorActivity.class, intent);
		// 开启服务 shows while the service has not started.
		shows(a.secondaryButton, "开启服务");
		a.findViewById(R.id.tutor_layout1).performClick(); // clears the list and loads the shares again
		TestBackend.idleUntil(() -> a.commentList.getChildCount() == 1, 10000);
		// The confirm button stays hidden until secondaryButton opens the confirmation.
		assertTrue(!a.findViewById(R.id.tutorservice_startqueren_ok).isShown());
		a.secondaryButton.performClick();
		assertTrue(a.findViewById(R.id.tutorservice_startqueren_ok).isShown());
		a.findViewById(R.id.tutorservice_startqueren_ok).performClick();
		toast("服务开启成功");
		// Starting the service sets state '1' on tutoring record 901.
		assertEquals("1", backend.store.find("tutorrecords", "tutor_record_id", "901").getString("state"));
		// getTextSize returns pixels, so 15sp is converted with the activity's display metrics
		// before comparing.
		float reloaded = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 15, a.getResources().getDisplayMetrics());
		TestBackend.idleUntil(() -> a.secondaryButton.getTextSize() == reloaded, 10000); // the reload after the start is in (its 15sp running state)
		assertEquals(1, a.commentList.getChildCount()); // it replaced the list
		assertTrue(!a.secondaryButton.isEnabled());
	}

	@Test
	public void tutorCommentPictureOpensFullSize() throws Exception {
		JSONObject rec = record("1", "101");
		// The comment carries one image whose thumbnail and full image are both circle.png.
		row("comments", "comid", "{recordid:'" + rec.getString("recordid") + "',mid:'2',comment:'看图',score:'0',score_b:'0',score_c:'0',"
				+ "audio:'0',audioguid:'',imgguids:'p1',images:[{thumb:'@files/circle.png',imgsrc:'@files/circle.png'}],push:'0',addtime:'2030-01-02 08:00:00'}");
		DetailsTutorActivity a = open(DetailsTutorActivity.class, new Intent().putExtra("showmid", "901"));
		ViewGroup pics = (ViewGroup) ((View) shows(a.commentList, "看图").getParent()).findViewById(R.id.comment_item_pic);
		pics.getChildAt(pics.getChildCount() - 1).performClick(); // the picture the screen added
		// Tapping the picture must show the enlarged image layout.
		assertTrue(a.enlargedImageLayout.isShown());
	}

	@Test
	public void tutorPageGetsItsAddressAndJsInterface() throws Exception {
		Intent intent = new Intent().putExtra("url", com.zenlenor.tools.ServerUrls.tutorIndexUrl).putExtra("title", "了解TUTOR");
		TutorWebActivity a = open(TutorWebActivity.class, intent);
		// The page must load exactly the passed url and register a JavaScript interface named
		// android.
		assertEquals(com.zenlenor.tools.ServerUrls.tutorIndexUrl, shadowOf(a.webView).getLastLoadedUrl());
		assertNotNull(shadowOf(a.webView).getJavascriptInterface("android"));
		assertEquals("了解TUTOR", a.titleView.getText().toString());
	}
}
