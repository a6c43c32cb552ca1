/*
 * Posts request parameters to ServerUrls.apiUrl through one shared asynchronous HTTP client,
 * logging the OS release and device model on each call; sendRequest just forwards to
 * reportDeviceInfo. Each response handler is also kept in a static list capped at 64 entries,
 * which holds it until newer calls push it out.
 */
package com.zenlenor.tools;

import android.os.Build;
import android.util.Log;

public class DeviceInfoLogger {
    private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
    /** loopj 1.4.4 holds a handler only weakly while its reply waits on the main looper: the latest ones stay here. */
    private static final java.util.LinkedList<Object> recentHandlers = new java.util.LinkedList<Object>();

    public static void reportDeviceInfo(com.loopj.android.http.RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler res) {
        String info = "Product: " + android.os.Build.PRODUCT;
        info += ", CPU_ABI: " + android.os.Build.CPU_ABI;
        info += ", TAGS: " + android.os.Build.TAGS;
        info += ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
        info += ", MODEL: " + Build.MODEL;
        info += ", SDK: " + Build.VERSION.SDK;
        info += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
        info += ", DEVICE: " + Build.DEVICE;
        info += ", DISPLAY: " + Build.DISPLAY;
        info += ", BRAND: " + Build.BRAND;
        info += ", BOARD: " + Build.BOARD;
        info += ", FINGERPRINT: " + Build.FINGERPRINT;
        info += ", ID: " + Build.ID;
        info += ", MANUFACTURER: " + Build.MANUFACTURER;
        info += ", USER: " + Build.USER;
        Log.i("deviceinfo:",android.os.Build.VERSION.RELEASE+"...."+android.os.Build.MODEL);
        // Reapplied to the shared client on every call: up to 25 connections and 5 retries, with
        // 25 passed as the timeout.
        client.setMaxConnections(25);
        client.setMaxRetriesAndTimeout(5, 25);

        // The list is static and shared, so it is locked; the handler is stored before post, and
        // the oldest one is dropped once the list passes 64.
        synchronized (recentHandlers) {
            recentHandlers.add(res);
            if (recentHandlers.size() > 64)
                recentHandlers.removeFirst();
        }
        client.post(ServerUrls.apiUrl, params, res);

    }

    public static void sendRequest(com.loopj.android.http.RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler res) {
        reportDeviceInfo(params, res);
    }

}
