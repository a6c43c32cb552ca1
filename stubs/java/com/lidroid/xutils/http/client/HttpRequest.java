/*
 * Replaces HttpRequest of xUtils 2 (com.lidroid.xutils.http.client), a library no registry serves:
 * our own code, written from the app's calls, which only name the request method.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * xUtils also has PUT, DELETE and other methods.
		 */
		GET, POST
	}
}
