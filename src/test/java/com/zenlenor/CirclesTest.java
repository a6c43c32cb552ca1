/*
 * Exercises the study-circle screens under Robolectric, with the backend reset and the member
 * logged in before every test. Tests add membership and record rows straight into the store to
 * stand for earlier actions, open the screens with a teamid extra, and compare widgets and
 * teamusers rows. The helpers click, open, next, text and waitFor are reused from AccountTest and
 * PeopleTest. CircleActions.clock is static: one test moves it a day ahead, and tearDown puts the
 * system clock back so the shift cannot reach later tests.
 */
package com.zenlenor;

import static com.zenlenor.AccountTest.click;
import static com.zenlenor.PeopleTest.next;
import static com.zenlenor.PeopleTest.open;
import static com.zenlenor.PeopleTest.text;
import static com.zenlenor.PeopleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import backend.Backend;
import backend.CircleActions;

/** Study circles (seed: circle 1 open with teacher_li in it, 2 asks for 2 records listened to, 3 full). */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
	private Backend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		// The logged-in member has mid "1", which is the id that the membership lookups use.
		TestBackend.loginAs(app, "xiaoming");
	}

	@After
	public void tearDown() {
		// Runs even when a test fails, so a shifted clock never leaks into another test.
		CircleActions.clock = Clock.systemDefaultZone();
	}

	private static Intent team(String teamid) {
		return new Intent().putExtra("teamid", teamid);
	}

	/**
	 * Uses the same yyyy-MM-dd HH:mm:ss form as the stored addtime and jointime values.
	 */
	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** xiaoming in circle 1, as grouptojoin leaves it. */
	private void joinCircle1() throws Exception {
		// Added to the table directly with the current time as jointime and an empty examdate.
		backend.store.table("teamusers").add(new JSONObject().put("teamid", "1").put("mid", "1").put("jointime", now()).put("examdate", ""));
	}

	/**
	 * Scans circle teamid for a row with that mid. Null means the member is not in the circle,
	 * which the refusal and leaving tests assert.
	 */
	private JSONObject membership(String teamid, String mid) {
		for (JSONObject u : backend.store.where("teamusers", "teamid", teamid))
			if (u.optString("mid").equals(mid))
				return u;
		return null;
	}

	@Test
	public void moreCirclesOpensAPreview() throws Exception {
		MoreCircleActivity a = open(MoreCircleActivity.class, new Intent().putExtra("whichmore", "recommendcircle"));
		waitFor(() -> a.listLayout.getChildCount() == 6); // three circles, each with its divider
		assertEquals("口语冲刺圈", text(a.listLayout.getChildAt(0), R.id.friendscircle_item_name));
		// Tapping the first circle opens its preview rather than joining it, carrying teamid "1".
		a.listLayout.getChildAt(0).performClick();
		Intent preview = next(a);
		assertEquals(TeamsActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("1", preview.getStringExtra("teamid"));
	}

	@Test
	public void previewShowsMembersAndLeadsToJoining() throws Exception {
		TeamsActivity a = open(TeamsActivity.class, team("1"));
		waitFor(() -> a.gridAdapter != null);
		assertEquals("口语冲刺圈", text(a.getWindow().getDecorView(), R.id.teams_name));
		// Circle 1 has one member out of a capacity of 50, and the grid holds that one member.
		assertEquals("成员 1/50 人", a.numView.getText().toString());
		assertEquals(1, a.gridView.getAdapter().getCount());
		click(a, R.id.teams_to);
		assertEquals(JoinTeamsActivity.class.getName(), next(a).getComponent().getClassName());

		// Circle 3 is full, so its join button is disabled and its label changes.
		TeamsActivity full = open(TeamsActivity.class, team("3"));
		waitFor(() -> full.gridAdapter != null);
		assertFalse(full.toButton.isEnabled());
		assertEquals("圈子已满", full.toButton.getText().toString());
	}

	@Test
	public void joinsWithExamDateAndSeesTheCircleOnTheHelpTab() throws Exception {
		JoinTeamsActivity a = open(JoinTeamsActivity.class, team("1"));
		// The join screen has loaded once biduView has text; the exam date shown then comes from
		// the seed.
		waitFor(() -> a.biduView.getText().length() > 0);
		assertEquals("2030-06-15", a.examTimeView.getText().toString());
		click(a, R.id.enterteams_examtime);
		Intent picker = next(a);
		assertEquals(ExamTimeActivity.class.getName(), picker.getComponent().getClassName());
		// The date picker's result is delivered by hand. Joining afterwards must store the picked
		// date, not the one that was shown.
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("newdate", "2030-07-06"));
		click(a, R.id.enterteams_button);
		waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MyTeamsActivity.class.getName(), next(a).getComponent().getClassName());
		assertEquals("2030-07-06", membership("1", "1").getString("examdate"));

		// The hub opens from an empty Intent. Its friend tab's help fragment should list the
		// circle just joined.
		TestCenterActivity hub = open(TestCenterActivity.class, new Intent());
		click(hub, R.id.testcenter_bottomfriend);
		View help = hub.helpFragment.getView();
		waitFor(() -> text(help, R.id.help_mycircle_text1).length() > 0);
		assertEquals(View.VISIBLE, help.findViewById(R.id.help_mycircle).getVisibility());
		assertEquals("口语冲刺圈", text(help, R.id.help_mycircle_text1));
	}

	@Test
	public void joiningWithoutPickingADateSendsTheExamDateShown() throws Exception {
		JoinTeamsActivity a = open(JoinTeamsActivity.class, team("1"));
		waitFor(() -> a.biduView.getText().length() > 0);
		click(a, R.id.enterteams_button);
		waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		// Without a pick, the date displayed on the screen is the one that gets stored.
		assertEquals("2030-06-15", membership("1", "1").getString("examdate"));
	}

	@Test
	public void joiningIsRefusedWithATipWhileTooFewRecordsWereHeard() throws Exception {
		JoinTeamsActivity a = open(JoinTeamsActivity.class, team("2"));
		waitFor(() -> a.biduView.getText().length() > 0);
		click(a, R.id.enterteams_button);
		waitFor(() -> a.tipsLayout.getVisibility() == View.VISIBLE);
		// Circle 2 needs 2 heard records and the member has 0, so a tip appears, no membership row
		// is written, and OK leads to the listening screen.
		assertTrue(a.tipsTextView.getText().toString().startsWith("加入这个圈子需要先听过2条同学的录音，你已听过0条"));
		assertNull(membership("2", "1"));
		click(a, R.id.enterteams_tips_ok);
		assertEquals(MyListenActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void circlePageShowsRankingsAndFeedAndLeaves() throws Exception {
		joinCircle1();
		// Adds a public-flag-"0" record by member 2, stamped now, before the circle page opens.
		backend.store.insert("records", "recordid", new JSONObject().put("mid", "2").put("resid", "103").put("public", "0").put("addtime", now()));
		MyTeamsActivity a = open(MyTeamsActivity.class, team("1"));
		waitFor(() -> a.dynamicLayout.getChildCount() == 4); // teacher_li's two shared answers, each with a divider
		assertEquals("圈内成员数量:2", a.teamTime.getText().toString());
		assertEquals("圈内点评:0/1   练习数目:0/2", a.todayText.getText().toString());
		// The first feed entry opens record 802. The comment tab then shows a count of zero and no
		// entries.
		a.dynamicLayout.getChildAt(0).performClick();
		assertEquals("802", next(a).getStringExtra("recordid"));
		click(a, R.id.myteams_comment);
		waitFor(() -> "共0条".equals(a.dynamicText.getText().toString()));
		assertEquals(0, a.dynamicLayout.getChildCount());

		// Leaving needs the exit tap plus a confirm. The result carries groupleave=true, and the
		// member's row is removed.
		click(a, R.id.myteams_exit);
		click(a, R.id.myteams_exit_ok);
		waitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(next(a).getBooleanExtra("groupleave", false));
		assertNull(membership("1", "1"));
	}

	@Test
	public void allMembersOpenTheirPages() throws Exception {
		joinCircle1();
		MyteamAllmembers a = open(MyteamAllmembers.class, team("1"));
		waitFor(() -> a.membersAdapter != null);
		assertEquals("成员:2", a.membersNumText.getText().toString());
		GridView grid = a.membersGrid;
		// Position 0 of the members grid is member 2, whose page opens through the showmid extra.
		grid.performItemClick(null, 0, 0);
		assertEquals("2", next(a).getStringExtra("showmid"));
	}

	@Test
	public void todaysHomeworkAnsweredCountsInYesterdaysResults() throws Exception {
		joinCircle1();
		TodayHomeWorkActivity a = open(TodayHomeWorkActivity.class, team("1"));
		waitFor(() -> a.adapter != null);
		assertEquals("共2道", a.difficultText.getText().toString());
		// List position 1 opens questionItems index 0, so the list has one row ahead of the first
		// question.
		a.listView.performItemClick(null, 1, 0);
		String mapid = next(a).getStringExtra("mapid");
		assertEquals(mapid, a.questionItems.get(0).getMapId());
		// the answer as saverec leaves it, then a day passes
		backend.store.insert("records", "recordid", new JSONObject().put("mid", "1").put("resid", a.questionItems.get(0).getResId())
				.put("public", "0").put("addtime", now()));
		// Moving the clock a day ahead makes the answer stored a moment ago count as yesterday's
		// homework.
		CircleActions.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1));

		YesterdayHomeworkActivity y = open(YesterdayHomeworkActivity.class, team("1"));
		waitFor(() -> y.listLayout.getChildCount() == 4); // teacher_li, xiaoming, each with a divider
		// Entries sit at even indices with dividers between, so index 2 is the member's entry. It
		// shows one practice, yet the work is still marked as not finished.
		View mine = y.listLayout.getChildAt(2);
		assertEquals("小明", text(mine, R.id.yestedayhomework_item_name));
		assertEquals("未完成", text(mine, R.id.yestedayhomework_item_work));
		assertEquals("练习:1", text(mine, R.id.yestedayhomework_item_test));
		assertEquals("未做任务", ((TextView) y.listLayout.getChildAt(0).findViewById(R.id.yestedayhomework_item_work)).getText().toString());
	}
}
