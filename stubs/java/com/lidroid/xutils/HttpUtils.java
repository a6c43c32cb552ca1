/*
 * Replaces HttpUtils of xUtils 2 (com.lidroid.xutils), a library no registry serves: our own code,
 * written from the app's calls. send posts a RequestParams body and hands the reply text on;
 * download saves a GET into a file. Both run on a background thread through Apache httpclient 4.5
 * and call their RequestCallBack on the main looper. Plain http only: under Robolectric the old
 * org.apache.http.conn.ssl classes of android-all stand in front of httpclient's own, whose TLS
 * socket factory then fails to load.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class HttpUtils {

	/** Sends params as the body of a method request to url; onSuccess gets the reply text. */
	public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
			RequestCallBack<String> callBack) {
		// send returns nothing here, so a request can't be cancelled; xUtils' send returns an
		// HttpHandler for that.
		final String name = method.name();
		run(callBack, new Callable<String>() {
			public String call() throws Exception {
				RequestBuilder request = RequestBuilder.create(name).setUri(url);
				if (params != null) {
					request.setEntity(params.getEntity());
				}
				try (CloseableHttpClient client = client();
						CloseableHttpResponse response = client.execute(request.build())) {
					check(response);
					return EntityUtils.toString(response.getEntity(), "UTF-8");
				}
			}
		});
	}

	/**
	 * Saves url into the file target (its folders are made). With autoResume a partial file is
	 * continued from its length when the server answers the range. onLoading reports each
	 * percent and ends with a call where current == total.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final RequestCallBack<File> callBack) {
		// download returns nothing either, unlike xUtils, whose download returns an HttpHandler
		// that can stop it.
		final Handler main = new Handler(Looper.getMainLooper());
		run(callBack, new Callable<File>() {
			public File call() throws Exception {
				File file = new File(target);
				long have = autoResume && file.exists() ? file.length() : 0;
				HttpGet get = new HttpGet(url);
				if (have > 0) {
					get.setHeader("Range", "bytes=" + have + "-");
				}
				try (CloseableHttpClient client = client();
						CloseableHttpResponse response = client.execute(get)) {
					int status = response.getStatusLine().getStatusCode();
					if (status == 416 && have > 0) {
						// the file is already whole
						loading(main, callBack, have, have);
						return file;
					}
					check(response);
					if (status != 206) {
						have = 0;
					}
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					HttpEntity entity = response.getEntity();
					long total = entity.getContentLength() < 0 ? -1 : have + entity.getContentLength();
					long current = have;
					try (InputStream in = entity.getContent();
							OutputStream out = new FileOutputStream(file, have > 0)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
							if (total > current + n && (current + n) * 100 / total != current * 100 / total) {
								loading(main, callBack, total, current + n);
							}
							current += n;
						}
					}
					loading(main, callBack, current, current);
					return file;
				}
			}
		});
	}

	/** A client for one request, without the TLS socket factory (see above). */
	static CloseableHttpClient client() {
		return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
	}

	private static void check(HttpResponse response) throws HttpException {
		int status = response.getStatusLine().getStatusCode();
		if (status >= 300) {
			throw new HttpException(status + " " + response.getStatusLine().getReasonPhrase(), null);
		}
	}

	private static void loading(Handler main, final RequestCallBack<?> callBack, final long total,
			final long current) {
		main.post(new Runnable() {
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	/** onStart, then work on a background thread, then onSuccess or onFailure, all on the main looper. */
	private static <T> void run(final RequestCallBack<T> callBack, final Callable<T> work) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		// Every request gets a thread of its own, with no limit on how many run at once, where
		// xUtils runs them on a shared thread pool.
		new Thread(new Runnable() {
			public void run() {
				try {
					final ResponseInfo<T> info = new ResponseInfo<T>();
					info.result = work.call();
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e
							: new HttpException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}, "HttpUtils").start();
	}
}
