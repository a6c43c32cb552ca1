/*
 * Stand-in for the SMS verification SDK (an SMS service that can't be had here). No SMS is sent:
 * - getVerificationCode makes a 4-digit code, keeps it per phone number (readable through
 *   lastCodeFor(phone) for tests and the start) and reports EVENT_GET_VERIFICATION_CODE /
 *   RESULT_COMPLETE.
 * - submitVerificationCode reports EVENT_SUBMIT_VERIFICATION_CODE with RESULT_COMPLETE when the
 *   code equals the last one made for that phone, else RESULT_ERROR with a Throwable whose message
 *   is a JSON object with a "description", as the app's handlers read it.
 * - getSupportedCountries reports EVENT_GET_SUPPORTED_COUNTRIES / RESULT_COMPLETE with a list
 *   holding the one zone "86".
 * Events go to every registered handler on the calling thread (the app's handlers post them on).
 */
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	/**
	 * Empty here, while the SMS SDK uses the key and secret to register the app with its service.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getSupportedCountries() {
		ArrayList<String> zones = new ArrayList<String>();
		zones.add("86");
		report(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, zones);
	}

	public static void getVerificationCode(String country, String phone) {
		// nextInt(9000) gives 0 to 8999, so the code runs from 1000 to 9999; it is kept locally
		// and never texted, while the SMS SDK sends a code from its server to the phone.
		String code = String.valueOf(1000 + random.nextInt(9000));
		synchronized (SMSSDK.class) {
			codes.put(phone, code);
		}
		report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String expected = lastCodeFor(phone);
		if (expected != null && expected.equals(code)) {
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("{\"description\":\"验证码错误\"}"));
		}
	}

	/** The last code made for this phone number, or null when none was asked for. */
	public static synchronized String lastCodeFor(String phone) {
		return codes.get(phone);
	}

	private static void report(int event, int result, Object data) {
		List<EventHandler> targets;
		synchronized (SMSSDK.class) {
			targets = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : targets) {
			handler.afterEvent(event, result, data);
		}
	}
}
