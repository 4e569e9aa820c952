/*
 * Calls ReQcallBack.onSuccess directly with a canned ResponseInfo, so no HTTP is used. A one-slot
 * array records which override ran and whether isOk was set at that moment.
 */
package com.vallalor.yoshang.http;

import static org.junit.Assert.assertEquals;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReQcallBackTest {

	@Test
	public void weChatErrorRepliesGoToOnGeterror() {
		// Only a nonzero WeChat errcode goes to onGeterror, with isOk false; errcode 0, an rspCd
		// reply and plain non-JSON text all reach onSuccessed with isOk true.
		assertEquals("error", answer("{\"errcode\":40030,\"errmsg\":\"invalid refresh_token\"}"));
		assertEquals("ok", answer("{\"errcode\":0,\"access_token\":\"A\"}"));
		assertEquals("ok", answer("{\"rspCd\":\"99999\"}"));
		assertEquals("ok", answer("plain text"));
	}

	private static String answer(String reply) {
		final String[] got = new String[1];
		new ReQcallBack<String>(null) {
			@Override
			public void onSuccessed(ResponseInfo<String> responseInfo) {
				got[0] = isOk ? "ok" : "ok without isOk";
			}

			@Override
			public void onFailured(HttpException exception, String message) {
				got[0] = "failed";
			}

			@Override
			public void onGeterror(ResponseInfo<String> responseInfo) {
				got[0] = isOk ? "error with isOk" : "error";
			}
		}.onSuccess(new ResponseInfo<String>(reply));
		return got[0];
	}
}
