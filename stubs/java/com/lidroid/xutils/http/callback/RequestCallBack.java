/*
 * Replaces RequestCallBack of xUtils 2 (com.lidroid.xutils.http.callback), a library no registry
 * serves: our own code, written from the app's calls. HttpUtils calls it on the main looper:
 * onStart, then onLoading while a download runs, then onSuccess or onFailure.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/**
	 * No onCancelled here, as requests can't be cancelled; xUtils' callback has one.
	 */
	public void onStart() {
	}

	/** total is the full length in bytes; a call with current == total is the last one. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
