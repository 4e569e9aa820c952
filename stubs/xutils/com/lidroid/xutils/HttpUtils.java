/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small working
 * replacement holding only the members that this app calls.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Sends the request on a background thread; the callback is told on the main thread: onSuccess
	 * with the reply's text for a 2xx answer, else onFailure.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// Each request gets a new thread, and send returns nothing; xUtils runs requests on a
		// thread pool and returns an HttpHandler that can cancel them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = execute(method, url, params);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Only onSuccess or onFailure is ever called here; xUtils also calls
							// the callback's onStart before sending and onLoading as the data
							// arrives.
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setRequestMethod(method.name());
				if (params != null) {
					writeBody(conn, params);
				}
				int code = conn.getResponseCode();
				if (code < 200 || code >= 300) {
					throw new HttpException(code + " " + conn.getResponseMessage());
				}
				return read(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}

	private void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		HttpEntity entity = params.getBodyEntity();
		byte[] body;
		if (entity != null) {
			if (entity.getContentType() != null) {
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			entity.writeTo(out);
			body = out.toByteArray();
		} else {
			StringBuilder form = new StringBuilder();
			for (String[] pair : params.getBodyParams()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			body = form.toString().getBytes("UTF-8");
		}
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
