/*
 * Checks the bean parsers and the request beans' JSON without a network. Each parser test feeds a
 * literal JSON string and checks which getters come back filled and which stay null. The
 * round-trip test sends a response bean through its own toJsonString and back through its parser.
 * The last test requires bad input to surface as JSONException rather than as a half-filled bean.
 */
package com.vallalor.yoshang.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	@Test
	public void tokenParserCopiesPresentKeysOnly() throws Exception {
		TokenBean bean = new TokenParser().getToken("{\"access_token\":\"A\",\"expires_in\":7200,\"refresh_token\":\"R\",\"openid\":\"O\"}");
		assertEquals("A", bean.getAccess_token());
		// expires_in is a JSON number in the input, yet the getter must give the text "7200", so
		// TokenParser has to read it as a string.
		assertEquals("7200", bean.getExpires_in());
		assertEquals("R", bean.getRefresh_token());
		assertEquals("O", bean.getOpenid());
		// scope and unionid are absent from the input, so the parser must leave them null rather
		// than fill in an empty string.
		assertNull(bean.getScope());
		assertNull(bean.getUnionid());
	}

	@Test
	public void userInfoParserKeepsCountryAndHeadImage() throws Exception {
		UserInfoBean bean = new UserInfoParser().getUserInfo(
				"{\"nickname\":\"N\",\"country\":\"CN\",\"headimgurl\":\"http://h/1.png\",\"privilege\":[\"a\",\"b\"]}");
		assertEquals("N", bean.getNickname());
		assertEquals("CN", bean.getCountry());
		assertEquals("http://h/1.png", bean.getHeadimgurl());
		assertArrayEquals(new String[] { "a", "b" }, bean.getPrivilege());
		assertNull(bean.getOpenid());
	}

	@Test
	public void usrAuthRespRoundTripsThroughItsParser() throws Exception {
		UsrAuthRespBean bean = new UsrAuthRespBean();
		bean.setRspCd("00000");
		bean.setTokenId("T");
		bean.setResponseTm(1431054634L);
		bean.setWchNm("W");
		UsrAuthRespBean back = new UsrAuthRespParser().getToken(bean.toJsonString());
		assertEquals("00000", back.getRspCd());
		assertEquals("T", back.getTokenId());
		assertEquals(1431054634L, back.getResponseTm());
		assertEquals("W", back.getWchNm());
		// rspInf was never set and must still be null after passing through toJsonString and the
		// parser.
		assertNull(back.getRspInf());
	}

	@Test
	public void requestJsonLeavesUnsetKeysOut() throws Exception {
		UsrAuthReqBean auth = new UsrAuthReqBean();
		auth.setCode("C");
		JSONObject json = new JSONObject(auth.toJsonString());
		assertEquals("C", json.getString("code"));
		// An unset long requestTm is still written, as 0, while an unset string such as appVersion
		// is left out entirely.
		assertEquals(0, json.getLong("requestTm"));
		assertFalse(json.has("appVersion"));
		UsrTokenReqBean token = new UsrTokenReqBean();
		token.setTokenId("T");
		token.setChannelId("WCH");
		json = new JSONObject(token.toJsonString());
		assertEquals("T", json.getString("tokenId"));
		assertEquals("WCH", json.getString("channelId"));
		assertFalse(json.has("osVersion"));
	}

	@Test
	public void shareParserReadsTypeAsFlag() throws Exception {
		WxShareBean bean = new WxShareParser().getWxshareMsg("{\"title\":\"T\",\"imgUrl\":\"I\",\"type\":2}");
		assertEquals("T", bean.getTitle());
		assertEquals("I", bean.getImgUrl());
		// The reply's key is "type", but the bean exposes it as flag.
		assertEquals(2, bean.getFlag());
		assertNull(bean.getUrl());
	}

	@Test
	public void badInputThrows() {
		try {
			new TokenParser().getToken("not json");
			fail();
		} catch (JSONException expected) {
		}
		try {
			// responseTm must be a number: a text value throws instead of falling back to 0.
			new UsrAuthRespParser().getToken("{\"rspCd\":\"00000\",\"responseTm\":\"soon\"}");
			fail();
		} catch (JSONException expected) {
		}
	}
}
