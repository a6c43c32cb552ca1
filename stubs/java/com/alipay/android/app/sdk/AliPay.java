/*
 * Stand-in for the AliPay billing SDK (a payment service that can't be had here). pay() takes no
 * money and answers unpaid: "resultStatus={6001};memo={用户取消};result={}" (6001, cancelled by the
 * user). Only a test's own call to setNextResultForTest sets the answer of the next pay() call;
 * nothing in the app calls it.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Returns at once; the SDK's pay blocks while its payment screen is shown.
 */
public class AliPay {
	private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
	private static volatile String nextResult;

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		String result = nextResult;
		nextResult = null;
		return result != null ? result : UNPAID;
	}

	/** Sets the answer of the next pay() call only (tests). */
	public static void setNextResultForTest(String result) {
		nextResult = result;
	}
}
