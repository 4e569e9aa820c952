/*
 * Stand-in for the app's own server and for WeChat's web API, neither of which can be had here:
 * one small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1, at the port of Global's
 * two base settings (the system properties yoshang.server and yoshang.wxapi, which must share one
 * port). It answers at the paths of Global's URLs and reads the bodies that the app sends. The
 * tests and the start run it; nothing here reaches an address off this machine.
 */
package com.vallalor.yoshang.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vallalor.yoshang.sys.Global;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

	private static HttpServer server;

	/** tokenId -> the user it was issued to, with usrNo, usrName and wchNm. */
	private final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
	/** access_token -> openid, refresh_token -> openid. */
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	private final Map<String, String> refreshTokens = new ConcurrentHashMap<String, String>();
	private final AtomicInteger userCount = new AtomicInteger();

	private interface Answer {
		JSONObject answer(String body) throws JSONException, IOException;
	}

	/** Starts the server once; later calls find it running. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		URL base = new URL(Global.mainUrl);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
		final StandInServer s = new StandInServer();
		s.serve(Global.UsrAuthUrl, s::usrAuth);
		s.serve(Global.UsrTokenUrl, s::usrToken);
		s.serve(Global.UsrOutUrl, s::usrOut);
		s.serve(Global.WXToken, s::accessToken);
		s.serve(Global.WXRefreshToken, s::refreshToken);
		s.serve(Global.WXGetUserInfo, s::userInfo);
		server.start();
	}

	/** Stops the server, so that requests fail until the next start. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void serve(String url, final Answer answer) throws IOException {
		server.createContext(new URL(url).getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] reply;
				int status = 200;
				try {
					reply = answer.answer(read(exchange.getRequestBody())).toString().getBytes("UTF-8");
				} catch (JSONException e) {
					status = 400;
					reply = e.getMessage().getBytes("UTF-8");
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(status, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
	}

	private JSONObject usrAuth(String body) throws JSONException {
		String code = new JSONObject(body).optString("code");
		if (code.isEmpty()) {
			return new JSONObject().put("rspCd", "99999").put("rspInf", "缺少授权码");
		}
		int n = userCount.incrementAndGet();
		String tokenId = UUID.randomUUID().toString();
		users.put(tokenId, new JSONObject().put("usrNo", "U" + n).put("usrName", "用户" + n).put("wchNm", "微信用户" + n));
		return userReply(tokenId);
	}

	private JSONObject usrToken(String body) throws JSONException {
		String tokenId = new JSONObject(body).optString("tokenId");
		if (!users.containsKey(tokenId)) {
			return new JSONObject().put("rspCd", "99999").put("rspInf", "令牌无效");
		}
		return userReply(tokenId);
	}

	private JSONObject usrOut(String body) throws JSONException {
		users.remove(new JSONObject(body).optString("tokenId"));
		return new JSONObject().put("rspCd", Global.Succ_Code).put("rspInf", "已退出");
	}

	private JSONObject userReply(String tokenId) throws JSONException {
		JSONObject reply = new JSONObject(users.get(tokenId).toString());
		return reply.put("rspCd", Global.Succ_Code).put("rspInf", "成功").put("tokenId", tokenId)
				.put("responseTm", System.currentTimeMillis() / 1000);
	}

	/**
	 * Any non-empty code is accepted, as often as it is sent, and appid and secret are never read;
	 * WeChat's API takes each code only once and checks the appid and secret.
	 */
	private JSONObject accessToken(String body) throws JSONException, IOException {
		Map<String, String> form = form(body);
		if (!form.containsKey("code") || form.get("code").isEmpty()) {
			return wxError(40029, "invalid code");
		}
		return token(UUID.randomUUID().toString(), "o" + UUID.randomUUID().toString().replace("-", ""));
	}

	private JSONObject refreshToken(String body) throws JSONException, IOException {
		String refresh = form(body).get("refresh_token");
		String openid = refresh == null ? null : refreshTokens.get(refresh);
		if (openid == null) {
			return wxError(40030, "invalid refresh_token");
		}
		return token(refresh, openid);
	}

	private JSONObject token(String refresh, String openid) throws JSONException {
		String access = UUID.randomUUID().toString();
		accessTokens.put(access, openid);
		refreshTokens.put(refresh, openid);
		// Nothing here ever expires this access token, though expires_in says 7200 seconds; WeChat
		// rejects the token once that time has passed.
		return new JSONObject().put("access_token", access).put("expires_in", 7200).put("refresh_token", refresh)
				.put("openid", openid).put("scope", Global.scope);
	}

	private JSONObject userInfo(String body) throws JSONException, IOException {
		Map<String, String> form = form(body);
		String openid = form.get("access_token") == null ? null : accessTokens.get(form.get("access_token"));
		if (openid == null || !openid.equals(form.get("openid"))) {
			return wxError(40001, "invalid credential");
		}
		String name = openid.substring(1, 7);
		return new JSONObject().put("openid", openid).put("nickname", "微信用户" + name).put("sex", 1)
				.put("province", "广东").put("city", "深圳").put("country", "CN")
				.put("headimgurl", Global.mainUrl.replace("index.html", "head/" + name + ".png")).put("privilege", new JSONArray())
				.put("unionid", "u" + openid.substring(1));
	}

	private static JSONObject wxError(int code, String message) throws JSONException {
		return new JSONObject().put("errcode", code).put("errmsg", message);
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
