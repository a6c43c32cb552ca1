/*
 * Sends signed requests through DeviceInfoLogger.reportDeviceInfo to the local backend and checks
 * the replies. send() fills the params and signs them, then waits on the main looper for either
 * callback and parses the text. The tests cover a guest, a member logged in through
 * TestBackend.loginAs, and a tampered signature.
 */
package com.zenlenor.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlenor.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoLoggerTest {

	@Before
	public void setUp() {
		TestBackend.reset();
	}

	/** Sends a signed request (hashkey per the contract, or the given one) and returns the parsed reply. */
	private static JSONObject send(String action, String mid, String sid, String hashkey) throws Exception {
		// A fresh 32-character hex key for each request, so no two signatures repeat.
		String randkey = UUID.randomUUID().toString().replace("-", "");
		RequestParams params = new RequestParams();
		params.put("action", action);
		params.put("mid", mid);
		params.put("sid", sid);
		params.put("randkey", randkey);
		// For a guest home request, the hash is toMd5("home" + "0" + "" + randkey).
		params.put("hashkey", hashkey != null ? hashkey : Md5Util.toMd5(action + mid + sid + randkey));
		final String[] reply = new String[1];
		DeviceInfoLogger.reportDeviceInfo(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				reply[0] = content;
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A failure still yields valid JSON, so the wait ends and the test then fails on
				// the missing "ret" instead of timing out.
				reply[0] = "{\"failure\":\"" + error + "\"}";
			}
		});
		// The callbacks arrive on the main looper, which only runs while idleUntil drives it.
		TestBackend.idleUntil(() -> reply[0] != null, 10000);
		return new JSONObject(reply[0]);
	}

	@Test
	public void aGuestsHomeRequestGetsTheSiteNumbersAndGuestInfo() throws Exception {
		JSONObject reply = send("home", "0", "", null);
		assertEquals(1, reply.getInt("ret"));
		JSONObject retinfo = reply.getJSONObject("retinfo");
		// These numbers come from the seed that reset() restored.
		assertEquals("13", retinfo.getString("task180number"));
		assertEquals("5", retinfo.getString("task40number"));
		assertEquals("游客", retinfo.getJSONObject("userinfo").getString("userid"));
	}

	@Test
	public void aLoggedInMembersSessionGetsTheMembersInfo() throws Exception {
		// The prefs are fetched before loginAs, but the app returns the same instance and commit
		// updates it, so the new mid and sid are visible.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("member", Context.MODE_PRIVATE);
		TestBackend.loginAs(RuntimeEnvironment.getApplication(), "xiaoming");
		JSONObject userinfo = send("home", prefs.getString("mid", "0"), prefs.getString("sid", ""), null)
				.getJSONObject("retinfo").getJSONObject("userinfo");
		assertEquals("小明", userinfo.getString("userid"));
		// The name and the 120 come from the seeded row for xiaoming.
		assertEquals(120, userinfo.getInt("wp"));
	}

	@Test
	public void aWrongHashkeyIsRefused() throws Exception {
		// A hash of an unrelated string cannot match the hash over the request fields, so the
		// backend must answer ret 0 with errorcode "10000".
		JSONObject reply = send("home", "0", "", Md5Util.toMd5("tampered"));
		assertEquals(0, reply.getInt("ret"));
		assertEquals("10000", reply.getJSONObject("retinfo").getString("errorcode"));
	}
}
