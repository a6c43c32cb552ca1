/*
 * Replaces ResponseInfo of xUtils 2 (com.lidroid.xutils.http), a library no registry serves:
 * our own code, written from the app's calls. It carries the outcome of a request of HttpUtils:
 * the reply body (send) or the downloaded file (download).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/**
	 * Only result exists here; xUtils' adds the status code.
	 */
	public T result;
}
