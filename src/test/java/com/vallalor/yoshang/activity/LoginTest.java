/*
 * Drives the WeChat login paths end to end against StandInServer: a fresh login through the login
 * button and WXEntryActivity, a failed auth request, denied or cancelled answers, a start with a
 * stored token that is refreshed or refused, the login screen's back key and the page's
 * checkLoginStatus call. Results are read from YSApplication's statics, the xUtils database,
 * started intents, toasts and the WXStandIn log.
 */
package com.vallalor.yoshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.lidroid.xutils.DbUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vallalor.yoshang.R;
import com.vallalor.yoshang.YSApplication;
import com.vallalor.yoshang.bean.TokenBean;
import com.vallalor.yoshang.bean.TokenParser;
import com.vallalor.yoshang.bean.UsrAuthRespBean;
import com.vallalor.yoshang.server.StandInServer;
import com.vallalor.yoshang.sys.Global;
import com.vallalor.yoshang.sys.SysTransaction;
import com.vallalor.yoshang.widge.BaseProgressDialog;
import com.vallalor.yoshang.wxapi.WXEntryActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	@Test
	public void weChatLoginKeepsOneRowAndOpensTheWebScreen() throws Exception {
		WXEntryActivity entry = login();
		assertTrue(entry.isFinishing());
		// The auth request is logged under WXStandIn with Global's scope and state.
		assertTrue(ShadowLog.getLogsForTag("WXStandIn").stream()
				.anyMatch(l -> l.msg.equals("auth scope=" + Global.scope + " state=" + Global.state)));
		String first = YSApplication.usrAuthRespBean.getTokenId();
		// A second login must overwrite the first row: one row, id 1, holding the newer tokenId.
		login();
		List<UsrAuthRespBean> rows = rows(UsrAuthRespBean.class);
		assertEquals(1, rows.size());
		assertEquals(1, rows.get(0).getId());
		assertEquals(YSApplication.usrAuthRespBean.getTokenId(), rows.get(0).getTokenId());
		assertNotEquals(first, rows.get(0).getTokenId());
		webScreen();
		// The web screen reports the stored login result as a toast.
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedAuthRequestGivesNetError() throws Exception {
		// With the server stopped the auth request fails; the finally block restarts it even if
		// login() throws.
		StandInServer.stop();
		try {
			login();
		} finally {
			StandInServer.start();
		}
		// NET_ERROR is the code made locally on a failed request, and the web screen maps it to
		// the failure toast.
		assertEquals(Global.NET_ERROR, YSApplication.usrAuthRespBean.getRspCd());
		webScreen();
		assertEquals("获取登录信息失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deniedOrCancelledAnswersOnlyClose() {
		for (int code : new int[] { BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL }) {
			Intent answer = new Intent(app, WXEntryActivity.class).putExtra(WXAPIFactory.EXTRA_ERR_CODE, code)
					.putExtra(WXAPIFactory.EXTRA_TRANSACTION, SysTransaction.AUTHTRANSACTION).putExtra(WXAPIFactory.EXTRA_CODE, "c");
			// Both codes only close WXEntryActivity; no further screen is started.
			assertTrue(start(WXEntryActivity.class, answer).isFinishing());
			assertNull(nextStarted());
		}
	}

	@Test
	public void storedTokenIsRefreshedThenTheUserFetched() throws Exception {
		// Fetches a real token from the server first, so the stored row holds an openid and
		// refresh token the server knows.
		TokenBean stored = new TokenParser().getToken(post(Global.WXToken, "appid=" + Global.AppID + "&code=c1"));
		save(stored);
		start(YSLoginActivity.class, new Intent(app, YSLoginActivity.class));
		// The refresh and user-info requests answer in the background, so the test waits for the
		// next started screen.
		Intent next = waitForStart();
		assertEquals(YSWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(stored.getOpenid(), YSApplication.userinfo.getOpenid());
		assertEquals("CN", YSApplication.userinfo.getCountry());
		assertTrue(YSApplication.userinfo.getHeadimgurl().endsWith(".png"));
		List<TokenBean> rows = rows(TokenBean.class);
		assertEquals(1, rows.size());
		// A refresh keeps the refresh token and replaces the access token in the single row.
		assertEquals(stored.getRefresh_token(), rows.get(0).getRefresh_token());
		assertNotEquals(stored.getAccess_token(), rows.get(0).getAccess_token());
	}

	@Test
	public void refusedRefreshAsksWeChatAgain() throws Exception {
		TokenBean stale = new TokenBean();
		// A refresh token the server never issued makes the refresh answer an error, and the app
		// starts a new WeChat auth instead.
		stale.setRefresh_token("never-issued");
		save(stale);
		start(YSLoginActivity.class, new Intent(app, YSLoginActivity.class));
		Intent next = waitForStart();
		assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(SysTransaction.AUTHTRANSACTION, next.getStringExtra(WXAPIFactory.EXTRA_TRANSACTION));
	}

	@Test
	public void loginScreenBackOpensTheWebScreen() {
		YSLoginActivity screen = start(YSLoginActivity.class, new Intent(app, YSLoginActivity.class));
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(YSWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pageAsksForTheLoginState() throws Exception {
		YSWebViewActivity screen = webScreen();
		pageFinished(screen, Global.mainUrl);
		// Before any login the page gets an empty string.
		assertEquals("", sys(screen).checkLoginStatus("user"));
		login();
		String tokenId = YSApplication.usrAuthRespBean.getTokenId();
		// Clearing the in-memory answer leaves the login only in the database; checkLoginStatus
		// still returns its tokenId at once, then refetches the answer in the background and
		// reloads the page once.
		YSApplication.usrAuthRespBean = null;

		screen = webScreen();
		pageFinished(screen, Global.mainUrl);
		assertEquals(tokenId, sys(screen).checkLoginStatus("user"));
		waitFor(() -> YSApplication.usrAuthRespBean != null);
		assertEquals(tokenId, YSApplication.usrAuthRespBean.getTokenId());
		assertEquals(1, shadowOf(screen.webView).getReloadInvocations());

		// On a page outside SERVER the login state is withheld, and "login" opens the login screen
		// while finishing this one.
		pageFinished(screen, "http://example.com/index.html");
		assertEquals("", sys(screen).checkLoginStatus("user"));
		sys(screen).checkLoginStatus("login");
		assertEquals(YSLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backWhileTheProgressShowsDropsTheAnswer() throws Exception {
		login();
		YSApplication.usrAuthRespBean = null;
		YSWebViewActivity screen = webScreen();
		pageFinished(screen, Global.mainUrl);
		// This request shows a BaseProgressDialog; back on it dismisses the dialog, and the
		// one-second sleep lets the request answer, which must then be dropped: no answer stored
		// and no reload.
		sys(screen).checkLoginStatus("user");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof BaseProgressDialog && progress.isShowing());
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(progress.isShowing());
		Thread.sleep(1000);
		idle();
		assertNull(YSApplication.usrAuthRespBean);
		assertEquals(0, shadowOf(screen.webView).getReloadInvocations());
	}

	/** Taps the login button and lets WeChat's answer reach WXEntryActivity. */
	private WXEntryActivity login() throws InterruptedException {
		// Cleared so the wait below ends only on this login's answer.
		YSApplication.usrAuthRespBean = null;
		YSLoginActivity screen = start(YSLoginActivity.class, new Intent(app, YSLoginActivity.class));
		screen.findViewById(R.id.login_ok).performClick();
		// The click's started intent is WeChat's auth answer, delivered here to WXEntryActivity,
		// which then opens the web screen.
		Intent answer = nextStarted();
		assertEquals(SysTransaction.AUTHTRANSACTION, answer.getStringExtra(WXAPIFactory.EXTRA_TRANSACTION));
		WXEntryActivity entry = start(WXEntryActivity.class, answer);
		waitFor(() -> YSApplication.usrAuthRespBean != null);
		assertEquals(YSWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
		return entry;
	}

	private <T> List<T> rows(Class<T> type) throws Exception {
		// Opens the app's default database and always closes it, even when findAll throws.
		DbUtils db = DbUtils.create(app);
		try {
			return db.findAll(type);
		} finally {
			db.close();
		}
	}

	private void save(Object row) throws Exception {
		DbUtils db = DbUtils.create(app);
		db.save(row);
		db.close();
	}

	private Intent waitForStart() throws InterruptedException {
		final Intent[] next = new Intent[1];
		// The one-slot array keeps the intent, since nextStarted removes it from the queue and a
		// lambda cannot assign a local.
		waitFor(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	private static String post(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes the whole body a single token.
			return s.useDelimiter("\\A").next();
		}
	}
}
