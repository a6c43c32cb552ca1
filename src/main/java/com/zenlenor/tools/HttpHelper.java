/*
 * Passes the params and handler unchanged to DeviceInfoLogger.reportDeviceInfo, and replies come
 * back through the handler.
 */
package com.zenlenor.tools;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Posts a request to the backend, as DeviceInfoLogger.reportDeviceInfo does.
 */
public class HttpHelper
{
	public static void request(RequestParams params, AsyncHttpResponseHandler handler)
	{
		DeviceInfoLogger.reportDeviceInfo(params, handler);
	}
}
