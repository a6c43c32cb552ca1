/*
 * Drives the account screens in Robolectric against a fresh TestBackend for each test. Tests type
 * into fields, tap views, then idle the main looper until the backend's reply shows as a toast, a
 * finished activity or the stored member id. Login state is read from the member preferences,
 * where mid "0" means logged out, and backend.store is checked for what the server side saved. In
 * the third-party cases the test hands the bind screen's result back to the login screen itself
 * through receiveResult.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Log in, third-party log in, account binding, register, password recovery, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	static final long WAIT = 30000; // ms to wait for a reply
	private Backend backend;
	private Application app;

	@Before
	public void setUp() {
		// Each test starts from the backend's seeded data, so accounts made in one test do not
		// carry into the next.
		backend = TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		SMSSDK.unregisterAllEventHandler(); // screens of earlier tests stay registered otherwise
	}

	/**
	 * Sets the text directly, without key events; watchers on the field still see the change.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs whatever the tap posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String mid() {
		// Falls back to "0" when no member id is stored, the value the tests expect after logging
		// out.
		return app.getSharedPreferences("member", Context.MODE_PRIVATE).getString("mid", "0");
	}

	private static void toast(String text) throws InterruptedException {
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT);
	}

	/** Asks for the SMS code of phone on a screen whose get-code button opens the confirm overlay. */
	private static void smsCode(Activity a, int getCode, int codeInput, String phone) {
		// Order matters: get-code opens the confirm overlay, its OK sends the code, and only then
		// does lastCodeFor have a code for phone.
		click(a, getCode);
		click(a, R.id.register_mobile_ok);
		type(a, codeInput, SMSSDK.lastCodeFor(phone));
	}

	@Test
	public void newUserRegistersLogsOutAndLogsInAgain() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.register_name, "xiaohong");
		type(reg, R.id.register_password, "hong2024");
		type(reg, R.id.register_telnum, "13912345678");
		smsCode(reg, R.id.register_getcode, R.id.register_code, "13912345678");
		click(reg, R.id.register_commit);
		// Waits for the registration reply to store a real member id before reading it.
		TestBackend.idleUntil(() -> !mid().equals("0"), WAIT);
		String newMid = mid();
		assertEquals(TestCenterActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13912345678", backend.store.member(newMid).getString("mobile"));

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Logging out takes the exit button and then its confirmation.
		click(settings, R.id.setting_exit);
		click(settings, R.id.setting_exit_ok);
		toast("账号退出成功");
		assertEquals("0", mid());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, "xiaohong");
		type(login, R.id.login_password, "hong2024");
		click(login, R.id.login_commit);
		// A successful login finishes the screen with RESULT_OK and restores the member id that
		// registration produced.
		TestBackend.idleUntil(login::isFinishing, WAIT);
		assertEquals(newMid, mid());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void loginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, "xiaoming");
		click(login, R.id.login_commit);
		// No wait here, because the empty-field check runs on the device before any request.
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, "654321");
		// A wrong password is only known from the server reply, so this step waits for the toast.
		click(login, R.id.login_commit);
		toast("密码错误");
		assertFalse(login.isFinishing());
		assertEquals("0", mid());
	}

	@Test
	public void registerRefusesATakenPhoneNumber() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.register_name, "another");
		type(reg, R.id.register_password, "pw");
		// This number already belongs to seeded member 1; it is the same number
		// passwordIsResetAfterAnSmsCode uses to reset that member.
		type(reg, R.id.register_telnum, "13800000001");
		smsCode(reg, R.id.register_getcode, R.id.register_code, "13800000001");
		click(reg, R.id.register_commit);
		toast("该手机号已被注册");
		assertEquals("0", mid());
	}

	@Test
	public void weiboLoginBindsANewAccountThenLogsStraightIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_weibo);
		ShadowActivity shadow = shadowOf(login);
		// The third-party login ends by starting the bind screen for a result, which the test
		// waits for.
		TestBackend.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null, WAIT);
		Intent bind = shadow.getNextStartedActivityForResult().intent;
		assertEquals(SettingAccountActivity.class.getName(), bind.getComponent().getClassName());

		// Built from the very intent the login screen started, so it sees the same extras.
		SettingAccountActivity account = Robolectric.buildActivity(SettingAccountActivity.class, bind).setup().get();
		type(account, R.id.register_name, "weibofan");
		type(account, R.id.register_password, "fan123");
		type(account, R.id.register_telnum, "13912340000");
		smsCode(account, R.id.register_getcode, R.id.register_code, "13912340000");
		click(account, R.id.register_commit);
		TestBackend.idleUntil(account::isFinishing, WAIT);
		// olduser_tag "0" marks the new-user tab; the retry in the next test carries "1" for the
		// existing-account tab.
		assertEquals("0", shadowOf(account).getResultIntent().getStringExtra("olduser_tag"));
		// Feeds the bind result back to the login screen as the system would, and the login screen
		// then logs in and finishes.
		shadow.receiveResult(bind, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
		TestBackend.idleUntil(login::isFinishing, WAIT);
		String newMid = mid();
		assertEquals("weibofan", backend.store.member(newMid).getString("username"));

		// Clearing the preferences logs out locally while the binding stays on the backend, so the
		// second third-party login finishes without the bind screen.
		app.getSharedPreferences("member", Context.MODE_PRIVATE).edit().clear().commit();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(again, R.id.login_weibo);
		TestBackend.idleUntil(again::isFinishing, WAIT);
		assertEquals(newMid, mid());
	}

	@Test
	public void bindingAnExistingAccountWithAWrongPasswordReopensTheOldUserTab() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_qq);
		ShadowActivity shadow = shadowOf(login);
		TestBackend.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null, WAIT);
		Intent bind = shadow.getNextStartedActivityForResult().intent;

		SettingAccountActivity account = Robolectric.buildActivity(SettingAccountActivity.class, bind).setup().get();
		// Switches to the existing-account tab.
		click(account, R.id.olduser_accountSetting);
		type(account, R.id.olduser_name, "xiaoming");
		type(account, R.id.olduser_password, "wrong");
		type(account, R.id.olduser_telnum, "13800000001");
		smsCode(account, R.id.olduser_getcode, R.id.olduser_code, "13800000001");
		click(account, R.id.olduser_commit);
		TestBackend.idleUntil(account::isFinishing, WAIT);
		shadow.receiveResult(bind, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
		toast("密码错误");
		// After the wrong password the login screen starts the bind screen again, on the
		// existing-account tab and with the name filled in.
		Intent retry = shadow.getNextStartedActivityForResult().intent;
		assertEquals("1", retry.getStringExtra("olduser_tag"));
		assertEquals("xiaoming", retry.getStringExtra("name"));
		assertEquals("0", mid());
	}

	@Test
	public void bindScreenShowsOneTabAndConfirmsThePhoneInItsPanel() throws Exception {
		// Started without extras, the screen opens on the new-user tab.
		SettingAccountActivity account = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
		assertTrue(account.findViewById(R.id.register_name).isShown());
		assertFalse(account.findViewById(R.id.olduser_name).isShown());
		click(account, R.id.olduser_accountSetting);
		assertFalse(account.findViewById(R.id.register_name).isShown());
		type(account, R.id.olduser_telnum, "13800000001");
		// The confirm overlay stays hidden until get-code is tapped, and register_mobilenum_no
		// closes it again; the overlay ids are the same whichever tab asks.
		assertFalse(account.findViewById(R.id.register_mobile_ok).isShown());
		click(account, R.id.olduser_getcode);
		assertTrue(account.findViewById(R.id.register_mobile_ok).isShown());
		click(account, R.id.register_mobilenum_no);
		assertFalse(account.findViewById(R.id.register_mobilenum_no).isShown());
	}

	@Test
	public void passwordIsResetAfterAnSmsCode() throws Exception {
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(find, R.id.findpassword_account, "13800000001");
		// Unlike smsCode, this screen sends the code without a confirm overlay.
		click(find, R.id.findpassword_getcode);
		type(find, R.id.findpassword_code, SMSSDK.lastCodeFor("13800000001"));
		click(find, R.id.findpassword_next);
		View passwordLayout = find.findViewById(R.id.findpassword_password_layout);
		// The new-password fields appear only after the server accepts the code.
		TestBackend.idleUntil(() -> passwordLayout.getVisibility() == View.VISIBLE, WAIT);
		type(find, R.id.findpassword_newpassword, "reset99");
		click(find, R.id.findpassword_commit);
		toast("密码已经更改，请重新登录");
		// Member 1 owns this phone number, so that member's stored password is the one changed.
		assertEquals("reset99", backend.store.member("1").getString("password"));
	}

	@Test
	public void resetMailGoesOnlyToARegisteredAddress() throws Exception {
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(find, R.id.findpassword_account, "nobody@example.com");
		// An address with no member gets a toast and no mail.
		click(find, R.id.findpassword_next);
		toast("该邮箱未注册");
		type(find, R.id.findpassword_account, "xiaoming@example.com");
		click(find, R.id.findpassword_next);
		View tips = find.findViewById(R.id.findpassword_tips);
		TestBackend.idleUntil(() -> tips.getVisibility() == View.VISIBLE, WAIT);
		// After sending, the next button stays disabled, and the first mails row names member 1.
		assertFalse(find.findViewById(R.id.findpassword_next).isEnabled());
		JSONObject mail = backend.store.table("mails").get(0);
		assertEquals("1", mail.getString("mid"));
	}

	@Test
	public void logOutFromTheUserCentre() throws Exception {
		TestBackend.loginAs(app, "xiaoming");
		TestCenterActivity hub = Robolectric.buildActivity(TestCenterActivity.class).setup().get();
		click(hub, R.id.testcenter_bottommycenter);
		// The exit button lives in the user-centre fragment and is shown once the logged-in member
		// loads; after logging out it hides again.
		View exit = hub.usercenterFragment.getView().findViewById(R.id.usercenter_exit);
		TestBackend.idleUntil(() -> exit.getVisibility() == View.VISIBLE, WAIT);
		exit.performClick();
		toast("账号退出成功");
		assertEquals("0", mid());
		TestBackend.idleUntil(() -> exit.getVisibility() != View.VISIBLE, WAIT);
	}
}
