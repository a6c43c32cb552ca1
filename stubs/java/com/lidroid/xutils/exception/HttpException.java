/*
 * Replaces HttpException of xUtils 2 (com.lidroid.xutils.exception), a library no registry serves:
 * our own code, written from the app's calls. A failed request of HttpUtils hands one to
 * RequestCallBack.onFailure; the app reads its message.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	/**
	 * Holds no exceptionCode, which xUtils' HttpException carries.
	 */
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
