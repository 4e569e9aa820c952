/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk) and the WeChat app, a sign-in service that is
 * not rebuilt here: only the members that this app calls. See WXAPIFactory for how it answers.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
