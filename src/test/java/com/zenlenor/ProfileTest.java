/*
 * Robolectric tests of the account screens: password, mobile number, profile fields and avatar,
 * exam date, exam city and centre, and checking in. Before each test the backend is reset, the SMS
 * SDK's handlers are cleared and xiaoming is logged in. Each test drives a screen through typing
 * and clicks, waits for a toast, a finish or a text, and then checks the member row that loginAs
 * returned. Several tests reopen a screen at the end to show that the change came back from the
 * backend.
 */
package com.zenlenor;

import static com.zenlenor.AccountTest.click;
import static com.zenlenor.AccountTest.WAIT;
import static com.zenlenor.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Password, mobile, profile, exam date, exam place, check-in from the user centre and the daily tasks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private Backend backend;
	private Application app;
	/**
	 * The row loginAs returned. Assertions read it after each change, so they rely on it being the
	 * same object the backend updates.
	 */
	private JSONObject member;

	@Before
	public void setUp() throws Exception {
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		SMSSDK.unregisterAllEventHandler(); // screens of earlier tests stay registered otherwise
		member = TestBackend.loginAs(app, "xiaoming");
	}

	private static void toast(String text) throws InterruptedException {
		// Waits for the latest toast only. A toast shown earlier and then replaced does not count.
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT);
	}

	private static void showsText(Activity a, int id, String text) throws InterruptedException {
		// The view is looked up once and its text is polled until it matches or WAIT runs out.
		TextView view = (TextView) a.findViewById(id);
		TestBackend.idleUntil(() -> text.equals(view.getText().toString()), WAIT);
	}

	@Test
	public void changePasswordRefusesABlankOrWrongOldOne() throws Exception {
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// A single space counts as blank, so the screen refuses it before any request is sent.
		type(a, R.id.changepassword_old, " ");
		click(a, R.id.changepassword_ok);
		assertEquals("旧密码或新密码不能为空", ShadowToast.getTextOfLatestToast());
		// No loading dialog stays up, which shows the refusal happened locally and not after a
		// reply.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(a, R.id.changepassword_old, "000000");
		type(a, R.id.changepassword_new, "newpass");
		click(a, R.id.changepassword_ok);
		// The old password 000000 does not match, so the backend refuses the change and the screen
		// stays open.
		toast("旧密码错误");
		type(a, R.id.changepassword_old, "123456");
		click(a, R.id.changepassword_ok);
		// With the correct old password, 123456, the screen finishes once the change is accepted.
		TestBackend.idleUntil(a::isFinishing, WAIT);
		assertEquals("newpass", member.getString("password"));
	}

	@Test
	public void mobileChangesAfterAnSmsCodeButNotToATakenNumber() throws Exception {
		ModifyPhoneNum a = Robolectric.buildActivity(ModifyPhoneNum.class).setup().get();
		type(a, R.id.modifyphone_telnum, "13800000002");
		click(a, R.id.modifyphone_getcode);
		// The code recorded for this number by the SMS SDK is typed in, so verification passes and
		// only the number check can fail.
		type(a, R.id.modifyphone_code, SMSSDK.lastCodeFor("13800000002"));
		click(a, R.id.modifyphone_commit);
		// 13800000002 belongs to another seeded member, so the change is refused even with a valid
		// code.
		toast("该手机号已被注册");
		type(a, R.id.modifyphone_telnum, "13911112222");
		click(a, R.id.modifyphone_getcode);
		type(a, R.id.modifyphone_code, SMSSDK.lastCodeFor("13911112222"));
		click(a, R.id.modifyphone_commit);
		TestBackend.idleUntil(a::isFinishing, WAIT);
		assertEquals("13911112222", member.getString("mobile"));

		// A new profile screen loads the member again and shows the changed number.
		UserinfoActivity profile = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
		showsText(profile, R.id.userinfo_phonenum_text, "13911112222");
	}

	@Test
	public void profileSavesEmailScoreAndAvatar() throws Exception {
		UserinfoActivity a = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
		showsText(a, R.id.userinfo_name_text, "小明");
		showsText(a, R.id.userinfo_email_text, "xiaoming@example.com");

		click(a, R.id.userinfo_email);
		type(a, R.id.userinfo_changeemail_name, "ming@example.org");
		click(a, R.id.userinfo_changeemai_ok);
		showsText(a, R.id.userinfo_email_text, "ming@example.org");

		// The target score is written in its own dialog and shown in the profile row.
		click(a, R.id.userinfo_write_targetscore);
		type(a, R.id.userinfo_lastscore_write_score, "27");
		click(a, R.id.userinfo_lastscore_write_ok);
		showsText(a, R.id.userinfo_write_targetscore_text, "27");

		ShadowActivity shadow = shadowOf(a);
		// The avatar goes through two chained results: picking an image returns a content URI, and
		// that result starts a crop. The crop's result carries the bitmap in the "data" extra,
		// which is then uploaded.
		click(a, R.id.userinfo_changehead_location);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		toast("头像上传成功");
		// The uploaded image is stored under the backend's file path, and the member's avatar is
		// set to it.
		assertTrue(member.getString("avatar").startsWith(Backend.FILES));

		// A fresh screen reads the profile from the backend, which shows the email and score were
		// saved, not only displayed.
		UserinfoActivity again = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
		showsText(again, R.id.userinfo_email_text, "ming@example.org");
		showsText(again, R.id.userinfo_write_targetscore_text, "27");
	}

	@Test
	public void examDateIsPickedFromTheList() throws Exception {
		// where=true marks the screen as opened from the profile. Picking a date then finishes it
		// with a result as well as saving the date.
		Intent fromProfile = new Intent(app, ExamTimeActivity.class).putExtra("where", true);
		ExamTimeActivity a = Robolectric.buildActivity(ExamTimeActivity.class, fromProfile).setup().get();
		ListView list = (ListView) a.findViewById(R.id.examtime_list);
		TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, WAIT);
		// The date of row 1 is read before the click so both the result and the saved field can be
		// checked against it.
		String date = (String) list.getAdapter().getItem(1);
		shadowOf(list).performItemClick(1);
		TestBackend.idleUntil(a::isFinishing, WAIT);
		assertEquals(date, shadowOf(a).getResultIntent().getStringExtra("newdate"));
		assertEquals(date, member.getString("examdate"));
	}

	@Test
	public void examCityThenTestCentreShowOnTheProfile() throws Exception {
		ExamCityActivity city = Robolectric.buildActivity(ExamCityActivity.class).setup().get();
		ListView cities = (ListView) city.findViewById(R.id.examcity_listview);
		TestBackend.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3, WAIT);
		// The row's own view is clicked, because the screen handles taps on the row views the
		// adapter builds.
		cities.getAdapter().getView(0, null, cities).performClick();
		Intent rooms = shadowOf(city).getNextStartedActivityForResult().intent;
		// The first city's id, "1", is passed on so the room list shows that city's test centres.
		assertEquals("1", rooms.getStringExtra("pid"));

		ExamRoomActivity room = Robolectric.buildActivity(ExamRoomActivity.class, rooms).setup().get();
		ListView list = (ListView) room.findViewById(R.id.examroom_listview);
		TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, WAIT);
		// The second centre is picked. The screen finishes and starts the profile for a result.
		list.getAdapter().getView(1, null, list).performClick();
		TestBackend.idleUntil(room::isFinishing, WAIT);
		Intent profile = shadowOf(room).getNextStartedActivityForResult().intent;
		UserinfoActivity a = Robolectric.buildActivity(UserinfoActivity.class, profile).setup().get();
		// The profile shows the city and the centre joined by a space.
		showsText(a, R.id.userinfo_examroom_text, "北京 北京师范大学考点");
	}

	@Test
	public void checkInFromTheUserCentreThenAgainFromTheDailyTasks() throws Exception {
		// The coin balance before checking in, so the check can look at the change only.
		int coins = member.getInt("wp");
		TestCenterActivity hub = Robolectric.buildActivity(TestCenterActivity.class).setup().get();
		click(hub, R.id.testcenter_bottommycenter);
		View mark = hub.usercenterFragment.getView().findViewById(R.id.usercenter_mark);
		mark.performClick();
		// String.valueOf turns a missing toast into "null", so the startsWith check does not throw
		// before the first toast appears.
		TestBackend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"), WAIT);
		// One check-in adds 5 coins.
		assertEquals(coins + 5, member.getInt("wp"));

		EverydayTasksActivity tasks = Robolectric.buildActivity(EverydayTasksActivity.class).setup().get();
		TestBackend.idleUntil(() -> tasks.taskList.getChildCount() > 0, WAIT);
		// If no task button ends with 签到, checkIn stays null and the click below throws. If
		// several match, the last one is used.
		Button checkIn = null;
		for (int i = 0; i < tasks.taskList.getChildCount(); i++) {
			Button b = (Button) tasks.taskList.getChildAt(i).findViewById(R.id.everydaytasks_item_image);
			if (b.getText().toString().endsWith("签到"))
				checkIn = b;
		}
		checkIn.performClick();
		// A second check-in on the same day is refused. The button shows 已签到 and the balance stays
		// at +5.
		toast("今天已经签到过了，明天再来吧");
		assertEquals("已签到", checkIn.getText().toString());
		assertEquals(coins + 5, member.getInt("wp"));
	}
}
