/*
 * Checks BaseActivity's request signing and session storage under Robolectric against a fresh
 * TestBackend. Each test starts as a guest because setUp resets the backend before it builds the
 * screen. fields parses the parameters' string form into a map so the signature can be checked.
 * send posts parameters through DeviceInfoLogger and waits for the reply. The tests log in through
 * send and saveLoginResult, then check that later requests, and a fragment's saveMember, read and
 * write the same stored member id and token.
 */
package com.zenlenor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlenor.fragment.BasicFragment;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.Md5Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The session rules every request rests on: the signature, guest versus member, logout. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** A screen with nothing of its own. */
	public static class Screen extends BaseActivity {
	}

	/** A fragment with nothing of its own. */
	public static class Part extends BasicFragment {
		/**
		 * Returns the host activity, which is non-null only once the fragment has been added and
		 * the transaction executed.
		 */
		@Override
		protected Context getHostContext() {
			return getActivity();
		}
	}

	private Screen screen;

	@Before
	public void setUp() {
		// The reset comes before the activity is built, so no member is stored and createParams
		// signs as a guest.
		TestBackend.reset();
		screen = Robolectric.buildActivity(Screen.class).setup().get();
	}

	private static Map<String, String> fields(RequestParams params) {
		Map<String, String> fields = new HashMap<String, String>();
		// Splits on '&' and then on the first '=', so "mid=0&sid=" gives mid "0" and sid "".
		for (String pair : params.toString().split("&")) {
			String[] kv = pair.split("=", 2);
			// A pair with no '=' maps to the empty string.
			fields.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return fields;
	}

	/** Posts params through the app's client and returns the retinfo of the reply. */
	private static JSONObject send(RequestParams params) throws Exception {
		// A one-element array lets the anonymous handler hand the reply out of a final local.
		final String[] reply = new String[1];
		DeviceInfoLogger.reportDeviceInfo(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				reply[0] = content;
			}
		});
		// After the reply arrives, ret must be 1; the whole JSON is the failure message.
		TestBackend.idleUntil(() -> reply[0] != null, 10000);
		JSONObject json = new JSONObject(reply[0]);
		assertEquals(json.toString(), 1, json.getInt("ret"));
		return json.getJSONObject("retinfo");
	}

	@Test
	public void aGuestRequestIsSignedAsTheContractSaysAndAccepted() throws Exception {
		// A guest sends mid "0", an empty sid and a 32-character randkey. hashkey is the MD5 of
		// action + mid + sid + randkey, here "home" + "0" + "" + randkey.
		Map<String, String> fields = fields(screen.createParams("home"));
		assertEquals("0", fields.get("mid"));
		assertEquals("", fields.get("sid"));
		assertEquals(32, fields.get("randkey").length());
		assertEquals(Md5Util.toMd5("home" + "0" + "" + fields.get("randkey")), fields.get("hashkey"));

		assertEquals("游客", send(screen.createParams("home")).getJSONObject("userinfo").getString("userid"));
	}

	@Test
	public void aLoginResultMakesLaterRequestsTheMembers() throws Exception {
		JSONObject login = send(loginParams("xiaoming", "123456"));
		screen.saveLoginResult(login);

		assertEquals(login.getString("mid"), screen.getMemberId());
		assertEquals(login.getJSONObject("userinfo").getString("userid"),
				send(screen.createParams("home")).getJSONObject("userinfo").getString("userid"));
	}

	@Test
	public void aFragmentSavingTheReplyOfALogoutMakesTheDeviceAGuest() throws Exception {
		JSONObject login = send(loginParams("xiaoming", "123456"));
		screen.saveLoginResult(login);
		// executePendingTransactions makes the add take effect now, so buildRequest has an
		// activity to work with.
		Part part = new Part();
		screen.getSupportFragmentManager().beginTransaction().add(part, "part").commit();
		screen.getSupportFragmentManager().executePendingTransactions();

		// A reply to a request the fragment built keeps the member signed in ...
		JSONObject home = send(part.buildRequest("home"));
		// The fragment's own memberId and sid still match the login, so saving this reply leaves
		// the member signed in.
		part.saveMember(home.getJSONObject("userinfo"));
		assertEquals(login.getString("mid"), screen.getMemberId());

		// ... while the reply to a logout (a home request sent as mid "0", sid "") signs out.
		part.memberId = "0";
		part.sid = "";
		part.saveMember(home.getJSONObject("userinfo"));
		assertEquals("0", screen.getMemberId());
		assertEquals("", screen.getUserToken());
	}

	private RequestParams loginParams(String username, String password) {
		// The login request carries the guest signature from createParams("login"), plus the
		// credentials.
		RequestParams params = screen.createParams("login");
		params.put("username", username);
		params.put("passwd", password);
		return params;
	}
}
