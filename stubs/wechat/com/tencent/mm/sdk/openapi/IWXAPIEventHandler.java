/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk) and the WeChat app, a sign-in service that is
 * not rebuilt here: only the members that this app calls. See WXAPIFactory for how it answers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
